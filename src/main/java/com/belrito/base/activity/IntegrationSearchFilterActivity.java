package com.belrito.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import analytics.ProductListCallback;
import api.ApiModels;
import app.R;
import app.callbacks3.MenuClickListener;
import app.callbacks3.ProductHost;
import app.callbacks3.SearchQueryListener;
import app.callbacks3.SearchResultCallback;
import app.callbacks3.SearchResultCallback2;
import app.shopify.ListRequest;
import app.shopify.SessionInitializer;
import filters.FilterItem;
import model.FeatureFlags;
import model.Product;
import model.QueryOptions;
import searchevents.SearchEvent;
import searchevents.SearchResultEvent;

/**
 * The search screen of an external search provider, with its filters and sort. Typing shows the
 * live suggestions (SearchQueryListener); submitting shows the result list (the product list
 * fragment in search mode, which asks this screen for its pages); the filters screen answers
 * with the chosen filters under request code 100.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements ProductHost {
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
    /** The search field (the search view), focused when the search is submitted from the keyboard row. */
    public SearchView searchInput;
    public QueryOptions sortKey;

    /** The page the next provider request asks for; reset by each text change. */
    public int pageIndex;
    public int page;
    /** True while the live suggestions show (typing), false while the results show. */
    public boolean searchMode;
    /** The search provider's endpoint (the integration setting "search.endpoint"). */
    public String searchEndpoint;
    public String searchQuery;
    public JSONObject searchResponse;
    public ArrayList<Product> products;
    /** The filters the last result offered, and the version (total count) it came with. */
    public List<ApiModels.ProductOptionModel> filters;
    public int filterVersion;
    /** The filter options the provider's answers offer when they are kept (stored facets). */
    public List<ApiModels.ProductOptionModel> facets;
    public LinearLayout suggestionsLayout;
    public View resultContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search_filter);
        // extras comes from the base screen and is null when the screen was started without
        // extras, so categoryId is then null.
        categoryId = extras != null ? extras.getString("categoryId") : null;
        selectedFilters = new ArrayList<>();
        searchEndpoint = FeatureFlags.getIntegrationSetting("search", "endpoint");
        suggestionsLayout = findViewById(R.id.suggestionsLayout);
        resultContainer = findViewById(R.id.searchResultContainer);
        searchView = findViewById(R.id.searchView);
        // searchInput and searchView are the same object, so focusing either one focuses the
        // search field.
        searchInput = searchView;
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        findViewById(R.id.filterButton).setOnClickListener(new MenuClickListener(this, 3));
        // Opened for a text (a scanned barcode): its results show at once.
        String query = extras != null ? extras.getString("query") : null;
        // A "query" extra is submitted at once, because setQuery with submit true goes through the
        // same listener as the keyboard. Without one, focusing is posted so that it runs after
        // layout.
        if (!android.text.TextUtils.isEmpty(query))
            searchFor(query);
        else
            searchView.post(new app.callbacks3.SearchFocusRunnable(this, 0));
    }

    /** Shows the suggestions in place of the results. */
    public void enterSearchMode() {
        searchMode = true;
        suggestionsLayout.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    /** Shows the results of searchQuery: a new list fragment, which asks loadSearchResults for its pages. */
    public void startSearch() {
        // page restarts at 1 so that the new list's first provider request asks for the first
        // page.
        searchMode = false;
        page = 1;
        suggestionsLayout.removeAllViews();
        suggestionsLayout.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        products = new ArrayList<>();
        Bundle arguments = new Bundle();
        arguments.putString("from", "SEARCH");
        // commitNow puts the fragment in place before this returns, so its page requests already
        // see the reset page and the cleared products.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.searchResultContainer, AppUtils.createFragment("PRODUCT", false, this, arguments))
                .commitNow();
    }

    /**
     * A page of searchQuery's results for the list: from the search provider when one is enabled
     * (its endpoint, asked for this.page), else from the storefront's search with the chosen filters.
     */
    @Override
    public void loadSearchResults(int page, String cursor, QueryOptions sortOption, ProductListCallback callback) {
        // A null sort keeps the last chosen sortKey, so later pages keep the same order.
        if (sortOption != null)
            sortKey = sortOption;
        // A provider integration takes precedence over the JSON, simple and legacy searches and
        // over the storefront search.
        if (FeatureFlags.isIntegrationActive("searchSpring") || FeatureFlags.isIntegrationActive("boostSearch")) {
            loadProviderResults(callback);
            return;
        }
        if (FeatureFlags.isJsonSearchEnabled() || FeatureFlags.isSimpleSearchEnabled() || FeatureFlags.isLegacySearchEnabled()) {
            String url = ListRequest.buildSearchUrl(searchQuery, AppUtils.getBaseUrl(searchEndpoint));
            // The page sent is this.page, which onSearchLoaded advances, not the page argument.
            ListRequest.execute(Uri.parse(url).buildUpon().appendQueryParameter("page", String.valueOf(this.page)).build().toString(),
                    new SearchResultCallback(this, searchQuery, callback));
            return;
        }
        // The storefront search pages by cursor and applies sortKey and selectedFilters. The
        // provider paths use neither.
        SessionInitializer.searchByQuery(this, searchQuery, null, null, cursor, sortKey,
                new SearchResultCallback2(this, searchQuery, callback), null, selectedFilters);
    }

    @Override
    public void searchFor(String query) {
        searchView.setQuery(query, true);
    }

    /** The filters of the last result are new: offered to the filters screen, whose max price is worked out again when it opens. */
    public void refreshFilters() {
        recalculateMaxValue = Boolean.TRUE;
        // When filters is null, shopifyFilters keeps its previous list, but the count and the
        // recalculation flag are still updated.
        totalSearchCount = filterVersion;
        if (filters == null)
            return;
        shopifyFilters = new ArrayList<>();
        for (ApiModels.ProductOptionModel filter : filters) {
            ApiModels.SearchFilter searchFilter = new ApiModels.SearchFilter();
            // Only the option values are carried over into each SearchFilter.
            searchFilter.values.putAll(filter.values);
            shopifyFilters.add(searchFilter);
        }
    }

    /** A provider's page of results arrived. */
    public void onSearchLoaded() {
        // Each page that arrives moves the next provider request one page on. For example, after
        // pages 1 and 2 load, the next request asks for page 3.
        page++;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // A null query means the field was cleared, so the old suggestions go.
        if (event.query == null)
            suggestionsLayout.removeAllViews();
    }

    /** Live suggestions: the suggested queries, then the matching products' titles; a tap searches for it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchResultEvent event) {
        // Suggestions that arrive after a submit are dropped, so they cannot refill the hidden
        // list while the results show.
        if (!searchMode)
            return;
        List<String> texts = new ArrayList<>();
        if (event.predictiveSearch != null) {
            // predictiveSearch is used when present and jsonResult is ignored. With neither, the
            // list is emptied. Queries come before products.
            addTexts(texts, (List<?>) event.predictiveSearch.get("queries"), "text");
            addTexts(texts, (List<?>) event.predictiveSearch.get("products"), "title");
        } else if (event.jsonResult != null) {
            JSONArray suggestions = event.jsonResult.optJSONArray("suggestions");
            for (int i = 0; suggestions != null && i < suggestions.length(); i++)
                texts.add(suggestions.optJSONObject(i).optString("text"));
            JSONArray found = event.jsonResult.optJSONArray("products");
            for (int i = 0; found != null && i < found.length(); i++)
                texts.add(found.optJSONObject(i).optString("title"));
        }
        // The rows are replaced rather than appended, so each answer shows only its own
        // suggestions.
        suggestionsLayout.removeAllViews();
        for (String text : texts) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_search_suggestion, suggestionsLayout, false);
            row.setText(text);
            // A tapped suggestion is submitted through the search view, just as a typed query is.
            row.setOnClickListener(view -> searchFor(text));
            suggestionsLayout.addView(row);
        }
    }

    private static void addTexts(List<String> texts, List<?> models, String field) {
        if (models == null)
            return;
        for (Object model : models)
            texts.add((String) ((ApiModels.Model) model).get(field));
    }

    /** The filters screen's answer (request code 100): the chosen filters; the results are searched again with them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filters screen, or any other request, leaves selectedFilters and the results
        // unchanged.
        if (requestCode != 100 || resultCode != RESULT_OK || data == null)
            return;
        ArrayList<FilterItem> chosen = (ArrayList<FilterItem>) data.getSerializableExtra("selectedFilterList");
        // An answer without a list clears the chosen filters instead of keeping the old ones.
        selectedFilters = chosen != null ? chosen : new ArrayList<>();
        // The search is repeated only when a query was already submitted. Before that, the filters
        // just wait for the first search.
        if (searchQuery != null)
            startSearch();
    }

    /**
     * A page (this.page) of searchQuery's results from the external search provider whose integration
     * is active: SearchSpring (its siteId) before Boost (the shop's domain). Each is asked at its own
     * search URL, or at the integration's "endpoint" setting when one is set.
     */
    public void loadProviderResults(ProductListCallback callback) {
        SearchResultCallback results = new SearchResultCallback(this, searchQuery, callback);
        com.android.volley.toolbox.JsonObjectRequest request;
        // When both integrations are active, SearchSpring is asked and Boost is not.
        if (FeatureFlags.isIntegrationActive("searchSpring")) {
            String siteId = FeatureFlags.getIntegrationSetting("searchSpring", "siteId");
            String endpoint = FeatureFlags.getIntegrationSetting("searchSpring", "endpoint");
            String url = Uri.parse(endpoint != null ? endpoint : "https://" + siteId + ".a.searchspring.io/api/search/search.json").buildUpon()
                    .appendQueryParameter("siteId", siteId).appendQueryParameter("q", searchQuery).appendQueryParameter("resultsFormat", "native")
                    .appendQueryParameter("page", String.valueOf(page)).appendQueryParameter("resultsPerPage", "24").build().toString();
            // Method 0 is Volley's GET. No request body is sent.
            request = new com.android.volley.toolbox.JsonObjectRequest(0, url, null, new app.shopify.SearchSpringListener(results, searchQuery),
                    new app.shopify.SearchSpringErrorListener(searchQuery, results));
        } else {
            // When no shop settings are stored, the shop parameter gets a null domain.
            entities.ShopEntity shop = analytics.BasketUtils.getShopSettings(io.realm.Realm.getDefaultInstance());
            String endpoint = FeatureFlags.getIntegrationSetting("boostSearch", "endpoint");
            String url = Uri.parse(endpoint != null ? endpoint : "https://services.mybcapps.com/bc-sf-filter/search").buildUpon()
                    .appendQueryParameter("shop", shop != null ? shop.getShopDomain() : null).appendQueryParameter("q", searchQuery)
                    .appendQueryParameter("page", String.valueOf(page)).appendQueryParameter("limit", "24").build().toString();
            request = new com.android.volley.toolbox.JsonObjectRequest(0, url, null, new app.shopify.BoostSearchResponseListener(results, searchQuery),
                    new com.facebook.login.m_2(url, results));
        }
        // The tag marks this as a search request on the shared queue, where Volley can cancel
        // requests by tag.
        request.setTag(app.callbacks2.RequestTags.SEARCH_TAG);
        ListRequest.getQueue().add(request);
    }
}
