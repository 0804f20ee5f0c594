package com.belrito.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.BooleanCallback;
import app.R;
import app.callbacks3.ProductDetailCallback;
import app.callbacks3.ProductDetailCallbackTask;
import app.callbacks3.CustomizeCompletionCallback;
import app.callbacks3.CustomizeResultCallback;
import app.callbacks3.ProductFetchRunnable;
import app.callbacks3.ShareClickListener;
import app.shopify.SessionInitializer;
import io.realm.Realm;
import model.Product;
import shop.graphql.EntityId;

/**
 * The product detail of a customisable product (Zakeke): the detail screen's customize row and
 * quick add's customize text open it with the "productId" and "chooseVariant" extras (numeric or
 * global ids). It first asks the backend whether the product can be customized
 * (ProductFetchRunnable, /api/integration/mobileZakekeEnableById); then the product's customizer
 * page loads for the chosen variant, else an error is shown and OK closes the screen. The page
 * hands the designed line(s) to its script interface "customizer" (ProductListener); the product
 * is fetched from the store and stored, the line(s) go into the basket
 * (CustomizeAddToBasketTask / CustomizeBasketTask), and the basket opens.
 */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
    /** Service calls still running before the page is complete. */
    public int pendingCount;

    public AlertDialog progressDialog;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_product_detail);
        findViewById(R.id.backButton).setOnClickListener(new ShareClickListener(this, 2));
        progressDialog = AppUtils.createProgressDialog(this);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        ProductListener listener = new ProductListener(this);
        // Only the methods of ProductListener marked @JavascriptInterface can be called from the
        // page's script.
        webView.addJavascriptInterface(listener, "customizer");
        // A missing or unparseable "productId" becomes 0.
        long productId = numericId(getIntent().getStringExtra("productId"));
        // The title is set only when the product is already stored; otherwise the title view stays
        // as the layout has it.
        Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), String.valueOf(productId));
        if (product != null)
            ((TextView) findViewById(R.id.titleView)).setText(product.getTitle());
        // run() is called directly, so the check starts on the UI thread. A missing
        // "chooseVariant" becomes variant 0.
        new ProductFetchRunnable(listener, productId, numericId(getIntent().getStringExtra("chooseVariant"))).run();
    }

    /**
     * The number inside a numeric or global id; 0 when the id is null or extractNumericId finds no
     * number.
     */
    static long numericId(String id) {
        Long numeric = id == null ? null : AppUtils.extractNumericId(new EntityId(id));
        return numeric != null ? numeric : 0;
    }

    /** The product can be customized: its customizer page opens on the chosen variant. */
    public void showCustomizer(long productId, long variantId) {
        Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), String.valueOf(productId));
        // If the product is not stored or has no web URL, nothing loads and the page stays blank.
        if (product != null && product.getWebUrl() != null)
            webView.loadUrl(product.getWebUrl() + "?variant=" + variantId);
    }

    /**
     * One designed line: the product is fetched and stored, then CustomizeAddToBasketTask adds the
     * line. The completion callback takes the variant id first: the task keys the line with its
     * first id and hands both back to onAddToBasketFailed in the other order.
     */
    public void addToBasket(long productId, long variantId, int quantity) {
        progressDialog.show();
        // The numeric id is turned back into a product id before the product is fetched from the
        // store.
        SessionInitializer.fetchProductDetail(new EntityId(AppUtils.toProductId(String.valueOf(productId))),
                new CustomizeCompletionCallback(this, variantId, productId, quantity));
    }

    public void onAddToBasketFailed(long productId, long variantId, int quantity) {
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok), null, false);
    }

    /** Several designed lines of one product (each variant with its quantity), added together. */
    public void addListToBasket(long productId, ArrayList<BasketEntry> entries, int position) {
        progressDialog.show();
        ArrayList<EntityId> ids = new ArrayList<>();
        ids.add(new EntityId(AppUtils.toProductId(String.valueOf(productId))));
        // A batch of a single id: every entry belongs to this one product.
        SessionInitializer.fetchProductsBatch(new CustomizeResultCallback(this, entries, position), ids);
    }

    /** The designed lines (BasketEntry) of this screen's product, added together from the position on. */
    public void showItems(ArrayList entries, int position) {
        // The product id comes from the screen's "productId" extra, not from the page.
        addListToBasket(numericId(getIntent().getStringExtra("productId")), entries, position);
    }

    public void onAddListToBasketFailed(ArrayList entries, int position) {
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured), getString(R.string.button_title_ok), null, false);
    }

    /** A designed line: the variant's numeric id and its quantity. */
    public static class BasketEntry {
        public final String variantId;
        public final int quantity;

        public BasketEntry(String variantId, int quantity) {
            this.variantId = variantId;
            this.quantity = quantity;
        }

        public static String variantIdOf(BasketEntry entry) {
            return entry.variantId;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /** The customizer page's script interface; its calls come on the page's thread. */
    public static class ProductListener {
        public final CustomizeProductDetailActivity activity;

        public ProductListener(CustomizeProductDetailActivity activity) {
            this.activity = activity;
        }

        /** The designed product's line (numeric or global ids) goes into the basket. */
        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            // Script calls arrive on a background thread, so adding to the basket is posted to the
            // UI thread. One tap always adds quantity 1.
            activity.runOnUiThread(() -> activity.addToBasket(numericId(productId), numericId(variantId), 1));
        }

        /** The designed product's lines, a JSON list of {"variantId", "quantity"}, go into the basket. */
        @JavascriptInterface
        public void addListToCart(String productId, String lines) throws JSONException {
            // A malformed list, or a line without "variantId", throws JSONException back to the
            // page and nothing is added.
            JSONArray array = new JSONArray(lines);
            ArrayList<BasketEntry> entries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject line = array.getJSONObject(i);
                // Each variant id is stored as its numeric string ("0" when none is found); a
                // missing quantity counts as 1.
                entries.add(new BasketEntry(String.valueOf(numericId(line.getString("variantId"))), line.optInt("quantity", 1)));
            }
            // asked first whether the product can still be customized (ProductDetailCallback)
            SessionInitializer.enableProductById(String.valueOf(numericId(productId)),
                    enabled -> activity.runOnUiThread(() -> new ProductDetailCallback(this, entries).onResult(enabled)));
        }

        /** The backend's answer whether the product can be customized. */
        public static final class FetchCallback implements BooleanCallback {
            public final ProductListener listener;
            public final long productId;
            public final long variantId;

            public FetchCallback(ProductListener listener, long productId, long variantId) {
                this.listener = listener;
                this.productId = productId;
                this.variantId = variantId;
            }

            /** ProductDetailCallbackTask shows the customizer page, or the error whose OK backs out. */
            @Override
            public void onResult(boolean enabled) {
                listener.activity.progressDialog.dismiss();
                // The progress dialog is dismissed before the page or the error is shown.
                listener.activity.runOnUiThread(new ProductDetailCallbackTask(this, enabled, productId, variantId));
            }
        }
    }
}
