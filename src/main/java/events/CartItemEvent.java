package events;

/** Bus event: the item at this position of a list (with its id) was selected. */
public class CartItemEvent {
    public final int position;
    public final String id;

    /**
     * Carries both the list index and the item's id exactly as the poster gives them.
     */
    public CartItemEvent(int position, String id) {
        this.position = position;
        this.id = id;
    }
}
