package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket screen's layout settings: whether it shows product widgets (homeEnabled), its header
 * (null when not configured) and the widgets in order.
 */
public class PostDelayedAction {
    public boolean homeEnabled;
    /**
     * The header may be null, so check it before reading navigationEnabled.
     */
    public Header header;
    /**
     * The list starts empty, so callers can iterate it unless it is reassigned to null.
     */
    public List<Widget> widgets = new ArrayList<>();

    /** The basket header; navigationEnabled shows widgets only while the basket is empty. */
    public static class Header {
        public boolean navigationEnabled;

        public boolean isNavigationEnabled() { return navigationEnabled; }
    }

    public boolean isHomeEnabled() { return homeEnabled; }
    public Header getHeader() { return header; }
    public List<Widget> getWidgets() { return widgets; }
}
