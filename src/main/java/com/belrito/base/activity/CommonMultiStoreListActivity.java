package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import app.callbacks3.MultiStoreResultCallback;
import app.shopify.ResultCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.StoreDto;

/**
 * The store list of a multi-store app, shown at the start while no store is chosen: the stores of
 * the app's initial data; the chosen one is kept ("multiStoreSelectedStore") and the app starts
 * again in it.
 */
public class CommonMultiStoreListActivity extends BelritoBaseActivity {
    public List<StoreDto> stores = new ArrayList<>();
    public ListView storeList;
    public AlertDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeList = new ListView(this);
        // The position indexes stores, the list the adapter was built from, so both must change
        // together.
        storeList.setOnItemClickListener((parent, view, position, id) -> chooseStore(stores.get(position)));
        setContentView(storeList);
        progress = AppUtils.createProgressDialog(this);
        progress.show();
        // The progress dialog stays up until showStores dismisses it.
        fetchStores(new MultiStoreResultCallback(this));
    }

    /** The initial data through the app's client (the access token /authenticate gave); the callback gets (true, stores) or (false). */
    static void fetchStores(final ResultCallback callback) {
        try {
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
            // The token is set on the shared client before every request.
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            api.d(AppUtils.getLanguage(), new ApiCallback<InitialDataConfigDto>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(InitialDataConfigDto data, int statusCode, Map<String, List<String>> responseHeaders) {
                    // A missing store config or store list still counts as success, with an empty
                    // list.
                    List<StoreDto> found = data.getStoreConfig() != null && data.getStoreConfig().getStores() != null ? data.getStoreConfig().getStores() : new ArrayList<>();
                    callback.onResult(true, found);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
                }
            });
        } catch (ApiException e) {
            // An exception thrown before the call is queued reaches the callback the same way as a
            // failed response.
            callback.onResult(false);
        }
    }

    /** Lists the stores (args[0], a list, on success). */
    @SuppressWarnings("unchecked")
    public void showStores(boolean success, Object[] args) {
        progress.dismiss();
        stores.clear();
        // On failure or an unexpected argument the list stays empty. ArrayAdapter shows each
        // StoreDto's toString.
        if (success && args != null && args.length > 0 && args[0] instanceof List)
            stores.addAll((List<StoreDto>) args[0]);
        storeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, stores));
    }

    /** Keeps the chosen store and starts the app again in it. */
    public void chooseStore(StoreDto store) {
        // commit rather than apply writes the choice synchronously, so it is stored before the app
        // restarts.
        BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", store.id).commit();
        AppUtils.restartApplication(this);
    }
}
