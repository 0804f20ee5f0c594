package com.belrito.base.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import entities.AppConfigEntity;
import entities.InstalmentConfig;
import io.realm.Realm;
import model.Product;

/**
 * Base of the product detail screens: the shared parts of showing a product (description,
 * instalment line, media pager position) and the request queue of its side requests.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    /** Told whether a side load (e.g. the size chart) found something to show. */
    public interface LoadCallback {
        void onLoaded(boolean loaded);
    }

    /** The Volley queue of the screen's side requests, created on first use. */
    public RequestQueue requestQueue;

    public Handler getMainHandler() {
        return getHandler();
    }

    /**
     * The page id a "PAGEREF_METAFIELD" tab names through the product's metafield namespace.key;
     * null when the product does not carry that metafield.
     */
    public String resolveMetafieldPageUrl(Product product, String namespace, String key) {
        if (product.metafields != null)
            for (models.ProductMetafield metafield : product.metafields)
                if (namespace.equals(metafield.namespace) && key.equals(metafield.key))
                    return metafield.value;
        return null;
    }

    /** Shows the product's description (HTML) in the web view, added to the layout. */
    public void loadDescription(Product product, WebView webView, LinearLayout layout) {
        String html = product.getDescription();
        if (TextUtils.isEmpty(html)) {
            layout.setVisibility(View.GONE);
            return;
        }
        // With a null base URL, the description is loaded as data only.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        layout.addView(webView);
    }

    /**
     * Shows the instalment line for the price ("4 x 12.50 EUR" after the configured title) when the
     * app config has instalments enabled with a count; hides the layout otherwise.
     */
    public void bindInstalment(LinearLayout layout, double price, String currency, BelritoTextView title, ImageView image) {
        AppConfigEntity settings = BasketUtils.getSettings(Realm.getDefaultInstance());
        InstalmentConfig config = settings != null ? settings.instalmentConfig : null;
        // A missing count or one below 1 hides the line, which also keeps the division below from
        // using zero. A price of zero or less hides it too.
        if (config == null || !config.enabled || config.count == null || config.count < 1 || price <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // With a count of 4 and a price of 50, this gives "4 x " followed by the formatted 12.5.
        String perInstalment = config.count + " x " + AppUtils.formatPrice(currency, price / config.count);
        // Without a configured title, only the instalment line is shown.
        title.setText(TextUtils.isEmpty(config.title) ? perInstalment : config.title + " " + perInstalment);
        image.setVisibility(View.GONE);
    }

    /** The names joined with commas, for query parameters ("" for none). */
    public String joinNames(List<String> names) {
        // A null list gives "", the same as an empty one.
        return names == null ? "" : TextUtils.join(",", names);
    }

    /** Opens the media pager at the "position" extra (the media item the user came from), when it is in range. */
    public void setupMediaPager(Product product, ViewPager pager) {
        int position = getIntent().getIntExtra("position", 0);
        // Position 0 is skipped because the pager starts there. A position out of range, or a
        // pager with no adapter yet, leaves the pager as it is.
        if (pager.getAdapter() != null && position > 0 && position < pager.getAdapter().getCount())
            pager.setCurrentItem(position, false);
    }

    /** Opens a product tab: its title, HTML body and optional image, on the tab description screen. */
    public void showTab(String title, String html, String image) {
        android.content.Intent intent = new android.content.Intent(this, DetailTabDescriptionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", html);
        intent.putExtra("image", image);
        startActivity(intent);
    }

    /** The screen in front (getCurrentActivity). */
    public android.app.Activity currentActivity() {
        return getCurrentActivity();
    }

    /** A failed add-to-basket product fetch: tried again, counting the attempt (an alert after the third retry). */
    public void retryAddToBasket(String productId, String variantId, int attempt) {
        new app.callbacks3.DialogActionRunnable(analytics.AppUtils.createLoadingDialog(this), false, variantId, this, productId, attempt, 1).run();
    }

    /** A product link's product, found by its handle (ProductOpenRunnable): its detail screen opens; nothing when it is not stored. */
    public void showProduct(Product product) {
        AppUtils.openProduct(this, product, 0, null, "productDetail");
    }

    /** A link whose product was not found (ProductOpenRunnable): it opens in the browser. */
    public void openUri(android.net.Uri uri) {
        AppUtils.openUrl(this, uri.toString());
    }

    /** Opens a description tab (ProductTabClickListener2): its title, HTML body and extra data, as showTab. */
    public void openDescriptionTab(String title, String html, String extraData) {
        showTab(title, html, extraData);
    }
}
