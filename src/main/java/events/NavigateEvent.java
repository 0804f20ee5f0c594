package events;

/** Bus event: a nested screen was opened in the main screen; title is its toolbar title. */
public class NavigateEvent {
    public final String title;

    /**
     * The title is shown as given; it may be null.
     */
    public NavigateEvent(String title) {
        this.title = title;
    }
}
