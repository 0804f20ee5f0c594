package com.belrito.base.activity;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import api.ApiModels;
import filters.FilterItem;
import model.QueryOptions;

/** The search screen of an external search provider, with its filters and sort. */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    public String categoryId;
    public ArrayList<FilterItem> selectedFilters;
    /** The provider's last answer, passed on to the filters screen. */
    public Object responseObject;
    public List<ApiModels.SearchFilter> shopifyFilters;
    /** Whether maxValue must be worked out again from the filters. */
    public Boolean recalculateMaxValue = Boolean.TRUE;
    public Float maxValue;
    public int totalSearchCount;
    public SearchView searchView;
    public QueryOptions sortKey;

    // Members are added below this line as the screens and tasks that use them come in.
}
