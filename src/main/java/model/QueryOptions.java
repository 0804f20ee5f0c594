package model;

/**
 * Because this is Serializable, sortKey and pagination must hold serializable values, or writing
 * the object fails.
 */
public class QueryOptions implements java.io.Serializable {
    public String title;
    /** The sort key enum of the query kind (ApiModels.ProductSortKeys, CollectionSortKey or SortKey), or null. */
    public Object sortKey;
    public boolean reverse;
    public String sortLabel;
    public boolean featured;
    /** The order the pages are asked in (reverse:), or null. */
    public api.ApiModels.PaginationInput pagination;
    public boolean defaultSelected;
    public boolean filterApplied;
    public boolean selected;

    public void setDefaultSelected(boolean defaultSelected) { this.defaultSelected = defaultSelected; }
    public void setFilterApplied(boolean filterApplied) { this.filterApplied = filterApplied; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
