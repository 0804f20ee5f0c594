package com.belrito.base.fragment.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.loyalty.ui.SmileIOLoadCallback;
import app.loyalty.ui.SmileIOOwnerRefreshTask;
import app.loyalty.ui.SmileIOWebViewClient;
import app.shopify.ResultCallback;
import app.shopify.SessionInitializer;
import io.realm.Realm;

/**
 * The Smile.io rewards page: the backend's Smile init gives the signed-in customer's token, then
 * the page with Smile's script loads in the web view. Login and register links open the app's screens.
 */
public class SmileIOFragment extends BaseFragment {
    public WebView webView;
    public View loadingView;
    /** The pages the web view shows itself (store links to them are not opened natively). */
    public ArrayList pageUrl = new ArrayList();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.loyaltyWebView);
        loadingView = view.findViewById(R.id.loyaltyLoading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SmileIOWebViewClient(this));
        // Unlike the LoyaltyLion page, the init is requested even for a guest.
        SessionInitializer.fetchSmileLoyalty(new SmileIOLoadCallback(this));
        return view;
    }

    /** Loads the rewards page for the customer token the init stored. */
    public void loadWebView() {
        // The token is written into the script as a single-quoted literal.
        String page = "<script src=\"https://js.smile.io/v1/smile-shopify.js\"></script>"
                + "<script>SmileShopify.init({customer_auth_token: '" + BelritoApplication.instance.loyaltyToken + "'});</script>";
        loadingView.setVisibility(View.GONE);
        // With the store's domain as base URL, the script runs under that origin and relative
        // links resolve against it.
        webView.loadDataWithBaseURL("https://" + BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getDomain(),
                AppUtils.prepareHtml(getFragmentContext(), page), "text/html; charset=utf-8", "UTF-8", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same login (600) and sign-up (500) request codes as the LoyaltyLion page.
        if ((requestCode == 600 || requestCode == 500) && resultCode == android.app.Activity.RESULT_OK)
            SessionInitializer.fetchSmileLoyalty(new ResultListener(this));
    }

    /** The init's result after a login or sign-up: the page is loaded again when it succeeded. */
    public static final class ResultListener implements ResultCallback {
        public final SmileIOFragment this$0;

        public ResultListener(SmileIOFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onResult(boolean success, @Nullable Object... args) {
            // Dropped when the fragment has no activity. The refresh runs on the UI thread because
            // it touches the web view.
            if (this$0.getActivity() != null)
                this$0.getActivity().runOnUiThread(new SmileIOOwnerRefreshTask(this, success));
        }
    }
}
