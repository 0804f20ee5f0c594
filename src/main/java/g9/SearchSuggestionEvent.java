package g9;

/** Bus event: the search found nothing and suggests this query instead (empty: no suggestion). */
public class SearchSuggestionEvent {
    public final String suggestion;

    /**
     * Empty means no suggestion; a null is stored as given, not turned into empty.
     */
    public SearchSuggestionEvent(String suggestion) {
        this.suggestion = suggestion;
    }
}
