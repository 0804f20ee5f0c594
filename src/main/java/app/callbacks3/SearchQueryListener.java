/*
 * Listens to the search box of the search-filter activity. Each text change resets the page to 0
 * and enters search mode if needed. Empty text posts a SearchEvent with a null query; other text
 * starts a suggestion request through the first enabled backend, which is a JSON POST, a simple
 * list request, a legacy list request or a GraphQL predictive search. Every backend reports to one
 * SearchResponseForwarder, which moves the result to the UI thread. Submitting non-empty text
 * stores the query and starts a full search.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import analytics.AppUtils;
import api.ApiModels;
import api.ApiCall;
import app.callbacks2.RequestTags;
import app.shopify.JsonContentRequest;
import app.shopify.ListRequest;
import app.shopify.PredictiveSearchQuery;
import app.shopify.SearchProductsHandler;
import app.shopify.SearchSuggestionListener;
import calls.ApiCallTask;
import org.greenrobot.eventbus.EventBus;
import maps.MapUtils;
import model.FeatureFlags;
import searchevents.SearchEvent;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

	public final IntegrationSearchFilterActivity activity;

	public SearchQueryListener(IntegrationSearchFilterActivity integrationSearchFilterActivity){
		this.activity = integrationSearchFilterActivity;
	}

@Override
public boolean onQueryTextChange(String query) {
	String str = query;
	this.activity.pageIndex = 0;
	if (!this.activity.searchMode) {
		this.activity.enterSearchMode();
	}
	// Empty or null text posts a SearchEvent with a null query instead of sending a request.
	if (TextUtils.isEmpty(str)) {
		SearchEvent e = new SearchEvent();
		e.query = null;
		EventBus.getDefault().post(e);
	} else {
		Context context = this.activity.getActivityContext();


		SearchResponseForwarder response_forwarder = new SearchResponseForwarder(this);
		String url = AppUtils.getBaseUrl(this.activity.searchEndpoint);
		// The flags are checked in this fixed order and only the first enabled one is used; when
		// none is enabled, nothing is sent.
		if (FeatureFlags.isJsonSearchEnabled()) {
			String url2 = ListRequest.buildSearchUrl(str, url);
			HashMap params = MapUtils.createMap("siteId", FeatureFlags.getSiteId(), "query", str);
			// Suggestions are capped at 4 in the request body.
			params.put("suggestionCount", 4);
			JSONObject searchSuggestion = new JSONObject(params);
			JsonContentRequest request = new JsonContentRequest(1, url2, searchSuggestion, new SearchSuggestionListener(response_forwarder, url2), new com.facebook.login.m_2(url2, response_forwarder));
			// Requests tagged SEARCH_TAG are cancelled before the new one is added, so among the
			// tagged requests only the newest stays queued.
			ListRequest.getQueue().cancelAll(RequestTags.SEARCH_TAG);
			ListRequest.getQueue().add(request);
		} else if (FeatureFlags.isSimpleSearchEnabled()) {
			// The simple backend builds its URL from the base URL, while the legacy one uses the
			// raw searchEndpoint.
			ListRequest.execute(ListRequest.buildSearchUrl(str, url), response_forwarder);
		} else if (FeatureFlags.isLegacySearchEnabled()) {
			ListRequest.execute(ListRequest.buildSearchUrl(str, this.activity.searchEndpoint), response_forwarder);
		} else if (FeatureFlags.isGraphqlSearchEnabled()) {
			// The activity context must be an Activity, because the GraphQL handler receives it.
			Activity activity2 = (Activity) context;
			ArrayList<ApiModels.SearchResourceType> resourceTypes = new ArrayList<>();
			resourceTypes.add(ApiModels.SearchResourceType.COLLECTION);
			resourceTypes.add(ApiModels.SearchResourceType.PRODUCT);
			resourceTypes.add(ApiModels.SearchResourceType.QUERY);
			ArrayList<ApiModels.SearchField> fields = new ArrayList<>();
			fields.add(ApiModels.SearchField.TITLE);
			fields.add(ApiModels.SearchField.BODY);
			fields.add(ApiModels.SearchField.PRODUCT_TYPE);
			fields.add(ApiModels.SearchField.AUTHOR);
			fields.add(ApiModels.SearchField.VENDOR);
			fields.add(ApiModels.SearchField.TAG);
			fields.add(ApiModels.SearchField.VARIANTS_TITLE);
			fields.add(ApiModels.SearchField.VARIANTS_SKU);
			fields.add(ApiModels.SearchField.VARIANTS_BARCODE);
			// The request combines the app's API token with a predictive query built from the
			// typed text and the field and resource lists above.
			ApiModels.QueryRequest builder = ApiModels.newSearchRequest(AppUtils.getApiToken(), new PredictiveSearchQuery(str, fields, resourceTypes));
			ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(builder);
			SearchProductsHandler handler = new SearchProductsHandler(builder, activity2, response_forwarder);
			((ApiCallTask) requestHandle).enqueue(handler);
		}
	}
	// Returning true marks the text change as handled by this listener.
	return true;
}

@Override
public boolean onQueryTextSubmit(String query) {
	this.activity.pageIndex = 0;
	if (!TextUtils.isEmpty(query)) {
		this.activity.setSearchQuery(query);
		this.activity.startSearch();
	}
	// Returning true stops SearchView from running its default submit action, so an empty submit
	// has no effect beyond the page reset.
	return true;
}
}
