package events;

import model.MenuItem;

/** Bus event: open the menu item as if its drawer row was tapped. */
public class MenuItemSelectedEvent {
    public final MenuItem item;

    /**
     * The item is passed on as it is, with no copy made.
     */
    public MenuItemSelectedEvent(MenuItem item) {
        this.item = item;
    }
}
