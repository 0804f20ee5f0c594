package searchevents;

/** Posted by the live search on each text change; a null query asks listeners to clear the results. */
public class SearchEvent {
    /**
     * Check for null before using this as search text.
     */
    public String query;
}
