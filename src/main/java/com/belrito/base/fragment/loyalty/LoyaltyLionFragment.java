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

import analytics.BasketUtils;
import app.R;
import app.loyalty.ui.LoyaltyLoadCallback;
import app.loyalty.ui.LoyaltyOwnerRefreshTask;
import app.loyalty.ui.LoyaltyResultCallback;
import app.loyalty.ui.LoyaltyWebViewClient;
import app.shopify.ResultCallback;
import app.shopify.SessionInitializer;
import io.realm.Realm;
import models.Customer;

/**
 * The LoyaltyLion rewards page: the backend's LoyaltyLion init gives the signed-in customer's
 * token and secret, then the page with LoyaltyLion's script loads in the web view (a guest's at once). Its login and
 * register links open the app's screens; after one of them the page is set up again.
 */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;
    public View loadingView;
    /** The pages the web view shows itself (store links to them are not opened natively). */
    public ArrayList pageUrl = new ArrayList();
    /** The web view a natively opened store link goes back to. */
    public WebView navigationExtra;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.loyaltyWebView);
        loadingView = view.findViewById(R.id.loyaltyLoading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoyaltyWebViewClient(this));
        // The same web view; the client returns to it after a store link.
        navigationExtra = webView;
        // fetchLoyaltyLion answers only for a signed-in customer: a guest gets the page at once (it offers the log-in link).
        if (BasketUtils.getCustomer(Realm.getDefaultInstance()) != null)
            SessionInitializer.fetchLoyaltyLion(new LoyaltyLoadCallback(this));
        else
            loadWebView();
        return view;
    }

    /** Loads the rewards page for the credentials the init stored (LoyaltyResultCallback puts it in the web view). */
    public void loadWebView() {
        // A guest gets empty id and email in the script.
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        // The token, customer id, email and secret are written into the script as single-quoted
        // literals.
        String page = "<div data-lion-integrated-page=\"rewards\"></div>"
                + "<script src=\"https://sdk.loyaltylion.net/static/2/loader.js\"></script>"
                + "<script>loyaltylion.init({token: '" + BelritoApplication.instance.loyaltyToken + "', customer: {id: '"
                + (customer != null ? customer.getId() : "") + "', email: '" + (customer != null ? customer.getEmail() : "")
                + "'}, auth: {token: '" + BelritoApplication.instance.loyaltySecret + "'}});</script>";
        // Hands the built page to the result callback as a successful result, with the HTML as its
        // one argument.
        new LoyaltyResultCallback(this).onResult(true, new Object[]{page});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the login (600) or sign-up (500) the page opened: set the page up for the customer
        if ((requestCode == 600 || requestCode == 500) && resultCode == android.app.Activity.RESULT_OK)
            SessionInitializer.fetchLoyaltyLion(new ResultListener(this));
    }

    /** The init's result after a login or sign-up: the page is loaded again when it succeeded. */
    public static final class ResultListener implements ResultCallback {
        /**
         * The fragment the init's result goes back to.
         */
        public final LoyaltyLionFragment this$0;

        public ResultListener(LoyaltyLionFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onResult(boolean success, @Nullable Object... args) {
            // A detached fragment has no activity, and the result is then dropped. The web view
            // must only be touched on the UI thread.
            if (this$0.getActivity() != null)
                this$0.getActivity().runOnUiThread(new LoyaltyOwnerRefreshTask(this, success));
        }
    }
}
