package events;

/**
 * Bus event: a collection's product list was opened from a showcase as a nested screen; title is
 * the collection's title. It is the main screen's HeaderTitleEvent (back button, title).
 */
public class CollectionEvent extends HeaderTitleEvent {
    public CollectionEvent(String title) {
        // hideTitle is false, so this title is not kept when going back to the root screen.
        super(title, false);
    }
}
