package com.belrito.base.activity;

import java.util.ArrayList;
import java.util.Iterator;

import filters.FilterItem;

/** The product filters screen; each filter type is a fragment that edits selectedFilters. */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /** Whether the selection changed, so the list must be reloaded on return. */
    public boolean filtersChanged;
    /** Set when the screen is closed from the categories filter. */
    public boolean closedFromCategories;

    /** Drops every chosen value of the filter with this key. */
    public void removeFilter(String filterKey) {
        for (Iterator<FilterItem> it = selectedFilters.iterator(); it.hasNext(); ) {
            FilterItem item = it.next();
            if (filterKey != null && filterKey.equals(item.filterKey))
                it.remove();
        }
    }

    /** Drops every chosen value of the option (a filter key). */
    public void clearFilter(String filterOption) {
        removeFilter(filterOption);
        filtersChanged = true;
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
