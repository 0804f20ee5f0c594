package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.HashMap;

import analytics.BasketUtils;
import analytics.CartWebViewClient;
import app.R;
import app.callbacks3.WebCheckoutForwardListener;
import io.realm.Realm;
import models.Customer;

/**
 * The web checkout: the basket's checkout page (its webUrl) in a web view; CartWebViewClient
 * detects the order's completion (thank-you page or a completed checkout) and finishes it.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public ShopneyProgressBar progressBar;
    public CartWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_checkout);
        webView = findViewById(R.id.webCheckoutWv);
        progressBar = findViewById(R.id.webCheckoutProgressBar);
        findViewById(R.id.webCheckoutCloseIv).setOnClickListener(v -> finish());
        findViewById(R.id.webCheckoutForwardIv).setOnClickListener(new WebCheckoutForwardListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // Gives the checkout page's scripts access to web storage.
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new CartWebViewClient(this, progressBar);
        webView.setWebViewClient(webViewClient);
        // checkout must already be set on the application before this screen opens.
        String url = BelritoApplication.instance.checkout.getWebUrl();
        // a signed-in customer's checkout opens with the customer's token, a guest's without old cookies
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        // An empty token counts the same as no customer, so the checkout opens as a guest.
        if (customer == null || TextUtils.isEmpty(customer.getAccessToken())) {
            // Cookies are cleared so a guest checkout carries no earlier session.
            CookieManager.getInstance().removeAllCookies(null);
            webView.loadUrl(url);
        } else {
            HashMap<String, String> headers = new HashMap<>();
            // WebView sends these headers only with this first load; later navigations inside the
            // page do not carry the token.
            headers.put("X-Shopify-Customer-Access-Token", customer.getAccessToken());
            webView.loadUrl(url, headers);
        }
    }
}
