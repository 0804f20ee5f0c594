package events;

/** Bus event: a collection's product list was opened from a showcase; title is the collection's title for the header. */
public class CollectionEvent {
    public final String title;

    public CollectionEvent(String title) {
        this.title = title;
    }
}
