package model;

public class QueryOptions {
    public String title;
    public String sortKey;
    public boolean reverse;
    public String sortLabel;
    public boolean featured;
    public String pagination;
    public boolean defaultSelected;
    public boolean filterApplied;
    public boolean selected;

    public void setDefaultSelected(boolean defaultSelected) { this.defaultSelected = defaultSelected; }
    public void setFilterApplied(boolean filterApplied) { this.filterApplied = filterApplied; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
