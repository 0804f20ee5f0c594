package events;

/**
 * Bus event: a nested screen with a back button was opened in the main screen; title is its
 * toolbar title, hideTitle keeps the title shown when going back to the root screen.
 */
public class HeaderTitleEvent {
    public final String title;
    public final boolean hideTitle;

    /**
     * Both values are fixed once the event is built.
     */
    public HeaderTitleEvent(String title, boolean hideTitle) {
        this.title = title;
        this.hideTitle = hideTitle;
    }
}
