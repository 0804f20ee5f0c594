package app.callbacks2;

/** Volley request tags, so that pending requests of one kind can be cancelled together. */
public final class RequestTags {
    /**
     * Requests and the matching cancel call must use this same tag.
     */
    public static final String SEARCH_TAG = "search";

    private RequestTags() {
    }
}
