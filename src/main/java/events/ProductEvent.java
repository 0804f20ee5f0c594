package events;

/** Bus event: open the drawer menu item with the id (item). */
public class ProductEvent {
    public final String item;

    /**
     * Holds the drawer menu item's id as a string.
     */
    public ProductEvent(String item) {
        this.item = item;
    }
}
