package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterPriceTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import api.ApiModels;
import app.R;
import filters.FilterItem;

/**
 * The product filters screen; each filter type is a fragment that edits selectedFilters. It lists
 * the filters of the search's last result (extra allShopifyFilterList) with the number of values
 * chosen in each; apply answers the caller with the chosen filters (selectedFilterList).
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    /**
     * One FilterItem per chosen value, matched to its filter by filterKey. Apply returns this list
     * as "selectedFilterList", and the filter fragments edit it.
     */
    public ArrayList<FilterItem> selectedFilters = new ArrayList<>();
    /** Whether the selection changed, so the list must be reloaded on return. */
    public boolean filtersChanged;
    /** Set when the screen is closed from the categories filter. */
    public boolean closedFromCategories;
    /** The filters offered (each with its id, label, type and values). */
    public List<ApiModels.SearchFilter> allFilters = new ArrayList<>();
    /** A provider's filter answer and the filters read from it. */
    public org.json.JSONObject filterJson;
    public List<ApiModels.ProductOptionModel> filters;
    public LinearLayout filterOptionsLayout;
    public View mainLayout;

    /** Drops every chosen value of the filter with this key. */
    public void removeFilter(String filterKey) {
        // The iterator's remove is what allows dropping items during the loop; removing from the
        // list inside a for-each would throw ConcurrentModificationException. A null key matches
        // nothing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        // The caller's earlier choices are the starting selection; without the extra the screen
        // starts with none.
        if (extras != null && extras.getSerializable("selectedFilterList") != null)
            selectedFilters.addAll((ArrayList<FilterItem>) extras.getSerializable("selectedFilterList"));
        if (extras != null && extras.getSerializable("allShopifyFilterList") != null)
            allFilters.addAll((List<ApiModels.SearchFilter>) extras.getSerializable("allShopifyFilterList"));
        mainLayout = findViewById(R.id.filterMainLayout);
        filterOptionsLayout = findViewById(R.id.filterOptionsLayout);
        findViewById(R.id.applyFiltersButton).setOnClickListener(view -> {
            // The current list is returned whether or not filtersChanged is set, so apply always
            // answers RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("selectedFilterList", selectedFilters));
            finish();
        });
        findViewById(R.id.clearFiltersButton).setOnClickListener(view -> {
            // Clearing keeps the screen open and redraws the rows, so every count drops to zero.
            selectedFilters.clear();
            filtersChanged = true;
            showFilters();
        });
        // The filter list shows only while no value fragment is on the back stack. Redrawing on
        // each change makes the counts include edits made in the fragment that just closed.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            mainLayout.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            showFilters();
        });
        showFilters();
    }

    /** One row per list or price filter: its label and how many of its values are chosen; a tap opens its values. */
    public void showFilters() {
        // This runs again after every back stack change and every clear, so the old rows must go
        // first or they would pile up.
        filterOptionsLayout.removeAllViews();
        for (ApiModels.SearchFilter filter : allFilters) {
            boolean price = "PRICE_RANGE".equals(filter.getType());
            // Only LIST and PRICE_RANGE filters get a row; every other type is skipped.
            if (!"LIST".equals(filter.getType()) && !price)
                continue;
            // String.valueOf turns a missing id into "null". Each FilterItem whose filterKey
            // equals the id adds one, so two chosen values show as "Colour (2)".
            String id = String.valueOf(filter.get("id"));
            int chosen = 0;
            for (FilterItem item : selectedFilters)
                if (id.equals(item.filterKey))
                    chosen++;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_search_suggestion, filterOptionsLayout, false);
            row.setText(chosen > 0 ? filter.getLabel() + " (" + chosen + ")" : filter.getLabel());
            // The price range, the colour option and the rating get their own fragments; every other list filter the list of values.
            boolean colour = id.startsWith("filter.v.option.colo");
            boolean rating = id.equals("filter.p.m.reviews.rating");
            // Price is checked first, so a price filter never gets the colour fragment. The id
            // doubles as the fragment's tag.
            row.setOnClickListener(view -> replaceFragment(R.id.filterFragmentContainer, this, price ? FilterPriceTypeFragment.newInstance(id) : colour ? FilterColorTypeFragment.newInstance(id)
                    : rating ? FilterRatingTypeFragment.newInstance(id) : FilterVendorTypeFragment.newInstance(id), id, (short) 0));
            filterOptionsLayout.addView(row);
        }
    }

    /** The offered filter with the id (null if none). */
    public ApiModels.SearchFilter findFilter(String id) {
        // The id must not be null, because equals is called on it.
        for (ApiModels.SearchFilter filter : allFilters)
            if (id.equals(String.valueOf(filter.get("id"))))
                return filter;
        return null;
    }

    /** A filter load's lists (FilterApplyTask): the items, the categories and their options, the sort order, the query and its flag. */
    public java.util.List items;
    public java.util.List categories;
    public ArrayList<filters.FilterOption> parsedCategories;
    public int sortOrder;
    public String query;
    public Boolean flag;
    /** The hierarchical filters' options, and the last filter answer their values are counted in. */
    public ArrayList<filters.FilterOption> filterOptions = new ArrayList<>();
    public org.json.JSONObject filterResponse;
}
