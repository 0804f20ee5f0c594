package events;

/** Bus event: a showcase opened the product list of a stored collection; id is the collection's id. */
public class CategorySelectedEvent {
    public final String id;

    /**
     * Holds only the id; receivers look the collection up themselves.
     */
    public CategorySelectedEvent(String id) {
        this.id = id;
    }
}
