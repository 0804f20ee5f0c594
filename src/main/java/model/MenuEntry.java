package model;

/**
 * A drawer row that is not a stored menu item, such as the "LOGOUT_MENU" entry added for a
 * logged-in customer.
 */
public class MenuEntry {
    public String id;
    public String title;

    /**
     * Neither argument is checked, so the id and the title may be null.
     */
    public MenuEntry(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
}
