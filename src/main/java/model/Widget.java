package model;

/** A product row the basket can show under its items: "FAVORITE", "RECENTLY_VIEWED" or "FEATURED". */
public class Widget {
    public String type;
    public String title;
    /**
     * The constructor always overwrites this initializer, so the initializer never decides
     * visibility.
     */
    public boolean visible = true;

    public Widget(String type, String title, boolean visible) {
        this.type = type;
        this.title = title;
        this.visible = visible;
    }

    public String getType() { return type; }
    public String getTitle() { return title; }
    public boolean isVisible() { return visible; }
}
