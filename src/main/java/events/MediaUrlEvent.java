package events;

/** Bus event: show the product media whose URL (query string ignored) is url. */
public class MediaUrlEvent {
    public final String url;

    /**
     * Matching ignores the query string, so "a.jpg?v=2" and "a.jpg" show the same media.
     */
    public MediaUrlEvent(String url) {
        this.url = url;
    }
}
