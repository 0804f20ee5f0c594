package com.belrito.base.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.shopify.ResultCallback;
import common.LoadStateListener;
import m1.ActionListener;
import filters.FilterItem;
import model.Product;
import model.QueryOptions;

/**
 * Base of the product list screens: the list, its paging state (cursor, page), the chosen sort
 * and filter, and the sort options offered. The "categoryId" argument names the collection shown.
 */
public class BaseListFragment extends BaseFragment {
    public String menuId;
    public String collectionId;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter listAdapter;
    public QueryOptions sortOption;
    public int currentPage;
    /** Where the next page starts (null: from the beginning). */
    public String cursor;
    /** Whether another page can be loaded. */
    public boolean hasNextPage = true;
    public boolean loading;
    public CommonSortListAdapter sortListAdapter;
    public BelritoTextView filterTextView;
    /** The applied filters, passed to the collection product query (null: none). */
    public ArrayList<FilterItem> filterQuery;
    /** The products the applied filters found (null: no filter applied). */
    public List<Product> filteredProducts;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so it is set before the view is made.
        if (getArguments() != null)
            collectionId = getArguments().getString("categoryId");
    }

    public Context obtainContext() {
        return getFragmentContext();
    }

    /**
     * Whether the list is served by a filter integration (search filter or advanced search, which
     * page by number) rather than the storefront's cursor paging; the quick sort shows otherwise.
     */
    public boolean isFilterable() {
        // Either flag alone makes the list filterable.
        return model.FeatureFlags.isSearchFilterEnabled() || model.FeatureFlags.isAdvancedSearchEnabled();
    }

    /**
     * The sort options, each with the sort key enum of its query: a collection's products
     * (CollectionSortKey: featured = the collection's own order, best selling, title A-Z, price
     * low-high, price high-low, newest), all products (ProductSortKeys, featured = relevance) or a
     * search (SortKey: relevance, price low-high, price high-low).
     */
    public ArrayList<QueryOptions> buildSortList(boolean allProducts, boolean search) {
        ArrayList<QueryOptions> list = new ArrayList<>();
        // Search is checked first, so a search gets these three options even when allProducts is
        // true.
        if (search) {
            list.add(option(R.string.sort_relevance, api.ApiModels.SortKey.RELEVANCE, false));
            list.add(option(R.string.sort_price_ascending, api.ApiModels.SortKey.PRICE, false));
            list.add(option(R.string.sort_price_descending, api.ApiModels.SortKey.PRICE, true));
            return list;
        }
        if (allProducts) {
            list.add(option(R.string.sort_featured, api.ApiModels.ProductSortKeys.RELEVANCE, false));
            list.add(option(R.string.sort_best_selling, api.ApiModels.ProductSortKeys.BEST_SELLING, false));
            list.add(option(R.string.sort_title_ascending, api.ApiModels.ProductSortKeys.TITLE, false));
            list.add(option(R.string.sort_price_ascending, api.ApiModels.ProductSortKeys.PRICE, false));
            list.add(option(R.string.sort_price_descending, api.ApiModels.ProductSortKeys.PRICE, true));
            // Newest means creation date reversed, latest first.
            list.add(option(R.string.sort_newest, api.ApiModels.ProductSortKeys.CREATED_AT, true));
            return list;
        }
        list.add(option(R.string.sort_featured, api.ApiModels.CollectionSortKey.COLLECTION_DEFAULT, false));
        list.add(option(R.string.sort_best_selling, api.ApiModels.CollectionSortKey.BEST_SELLING, false));
        list.add(option(R.string.sort_title_ascending, api.ApiModels.CollectionSortKey.TITLE, false));
        list.add(option(R.string.sort_price_ascending, api.ApiModels.CollectionSortKey.PRICE, false));
        list.add(option(R.string.sort_price_descending, api.ApiModels.CollectionSortKey.PRICE, true));
        // The collection query's key here is CREATED, not the CREATED_AT of all products.
        list.add(option(R.string.sort_newest, api.ApiModels.CollectionSortKey.CREATED, true));
        return list;
    }

    private QueryOptions option(int title, Enum<?> sortKey, boolean reverse) {
        QueryOptions option = new QueryOptions();
        // The title is resolved through obtainContext, so it still works while the fragment is
        // detached.
        option.title = obtainContext().getString(title);
        option.sortKey = sortKey;
        option.reverse = reverse;
        // The pagination is built from the same reverse flag as the sort.
        option.pagination = new api.ApiModels.PaginationInput(reverse);
        return option;
    }

    /**
     * Applies the sort to a filterable list: clears the loaded products and loads from the first
     * page with the sort; the progress bar shows while it loads, the callback hears when it is set.
     */
    public void applySort(ShopneyProgressBar progressBar, boolean reset, QueryOptions option, ResultCallback callback) {
        sortOption = option;
        // A reset drops the cursor, so the next load starts from the first page. Without it the
        // new sort takes effect, but paging carries on from the current cursor.
        if (reset) {
            cursor = null;
            hasNextPage = true;
        }
        // Only shown here; hiding it is left to whoever finishes the load.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (callback != null)
            callback.onResult(true, option);
    }

    /** Shows on the filter button whether filters are applied (bold text). */
    public void setFilterBubble(BelritoTextView filterView) {
        if (filterView != null)
            filterView.setSelected(filterQuery != null && !filterQuery.isEmpty());
    }

    /** The title of the category shown (the "title" argument). */
    public String categoryTitle;

    /** Whether a sort or filter is chosen for the list. */
    public boolean hasQueryOptions() {
        return sortOption != null;
    }

    /** The filters the storefront offers for the list (from the last page loaded). */
    public List filters;
    /** Shows on the filter button whether filters are applied. */
    public void updateFilterText(BelritoTextView filterView) {
        setFilterBubble(filterView);
    }
    /** The progress shown while a page loads. */
    public View progressView;
    /** Whether the last page said more follow. */
    public Boolean hasMore;
    /** The product list's adapter. */
    public BaseListAdapter adapter;
    /** The skeleton shown until the first page is in. */
    public ActionListener skeletonScreen;
    /** The list and its header; hidden when the first page is empty. */
    public LinearLayout contentLayout;
    /** Shown when nothing was found. */
    public View emptyView;
    /** The search text of the list (null: not a search). */
    public String query;
    /** The filter bar. */
    public View filterLayout;
    /** The page number of a numeric cursor. */
    public int pageNumber;
    /** Told when a page has been loaded. */
    public LoadStateListener loadStateListener;

    /** The search provider's answer for the last page loaded (its products, pagination and facets). */
    public org.json.JSONObject responseJson;

    /** A product grid adapter over the given items, set afresh on the list (AdapterUpdateTask). */
    public class ItemAdapter extends com.belrito.theme1.adapter.Theme1ItemListAdapter {
        @SuppressWarnings("unchecked")
        public ItemAdapter(List items) {
            // The items are copied into a new list, so later changes to the caller's list are not
            // seen; null gives an empty list. The "from" argument is null when there are no
            // arguments.
            super(obtainContext(), items == null ? new ArrayList<>() : new ArrayList<Product>(items),
                    getArguments() != null ? getArguments().getString("from") : null);
        }
    }
    /** The list screens' log tag. */
    public static final String TAG = BaseListFragment.class.getSimpleName();
}
