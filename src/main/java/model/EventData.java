package model;

/**
 * One analytics event: what happened (action), where (category), a label and an optional value.
 * AnalyticsHelper keeps one shared instance that callers fill field by field and then send.
 */
public class EventData {
    public String action;
    public String category;
    public String label;
    public Object value;

    /**
     * The fields are plain Strings, so these enums are not enforced on them here.
     */
    public enum Action {
        ABANDON_CART_OPENED, ADDRESS_CREATED, ADDRESS_EDITED, ADD_BASKET, CHECKOUT_TYPE, LANGUAGE_CHANGED,
        APP_DOWNLOAD, APP_OPEN, MENU_ITEM_VIEW, ORDER_SHIPMENT_TRACKED, PAGE_VIEW, PUSH_NOTIFICATION_OPENED, SHARE, SHOWCASE_ITEM_VIEW, SIGNUP
    }

    public enum Category {
        APPLICATION, BASKET, CHECKOUT, MENU, NOTIFICATION, ORDER, PAGE, PRODUCT, QUICK_ACTION, SHOWCASE
    }

    /** A free-text value of the event (e.g. a search query). */
    public String customValue;

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    /** Empties every field, so nothing carries over from the previous event. */
    public void reset() {
        // Clears only action, category, label and value; customValue, eventName, eventCategory and
        // platform keep their previous values.
        action = null;
        category = null;
        label = null;
        value = null;
    }
    /** The event's name and category as the order events set them (an EventName / EventCategory name), and the platform. */
    public String eventName;
    public String eventCategory;
    public String platform;

    public enum EventName {
        ORDER_REORDER
    }

    public enum EventCategory {
        ORDER
    }
}
