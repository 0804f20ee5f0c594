package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import analytics.AppUtils;
import app.R;
import app.callbacks3.DetailTabWebClient;
import model.Product;

/**
 * A product tab's page (opened by BaseProductDetailActivity.showTab): the "title" extra above the
 * tab's HTML ("description"); DetailTabWebClient routes the store links in it to the app's screens
 * (the "linkType" extra, when given, is the kind of link the tab came from). MultiActionRunnable2 0
 * hides its loading view and hands it the product found by handle.
 */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
    public View loadingView;
    public Product product;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tab_description);
        ((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra("title"));
        loadingView = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // "linkType" may be absent; the client is then given null.
        webView.setWebViewClient(new DetailTabWebClient(this, getIntent().getStringExtra("linkType")));
        String html = getIntent().getStringExtra("description");
        // A missing description gives an empty page. With a null base URL the page's base is
        // about:blank, so relative links in the HTML do not resolve.
        webView.loadDataWithBaseURL(null, AppUtils.prepareHtml(html != null ? html : ""), "text/html", "utf-8", null);
    }

    public void showProduct(Product product) {
        this.product = product;
        // With no product nothing opens, but the field is still cleared.
        if (product != null)
            openProduct(product);
    }

    /** Opens the product's detail screen. */
    public void openProduct(Product product) {
        Intent intent = new Intent(this, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        startActivity(intent);
    }

    /** The product can't be added with one tap: its variants are chosen on the choose-variant screen. */
    public void showVariantSelection(String title, String productId, int position) {
        Intent intent = new Intent(this, ChooseVariantActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    public Context getmContext() {
        return this;
    }
}
