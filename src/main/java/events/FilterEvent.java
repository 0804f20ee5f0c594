package events;

/** Bus event: toggle the product list's sort sheet; source is "CATEGORY", "SEARCH" or "FILTER" (then filterData is the filter JSON). */
public class FilterEvent {
    public final String filterData;
    public final String source;
    /** The filters chosen on the search screen, sent with a FILTER event. */
    public java.util.ArrayList<filters.FilterItem> selectedFilters;

    public FilterEvent(String filterData, String source) {
        this.filterData = filterData;
        this.source = source;
    }

    /** An event without filter JSON. */
    public FilterEvent(String source) {
        // filterData stays null, so use this form for CATEGORY and SEARCH.
        this(null, source);
    }
}
