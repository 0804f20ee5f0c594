package app.callbacks3;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.view.BelritoTextView;

import analytics.BasketUtils;
import analytics.BooleanCallback;
import app.R;
import io.realm.Realm;
import model.BlogPage;
import model.Product;
import models.ProductPageConfig;
import models.ProductTab;

/**
 * The end of the product tab lookups (pages and tab contents fetched): fills the tabs layout with
 * the product's description (in the web view) and a row per configured tab whose page is stored;
 * a row opens its tab.
 */
public final class PageServicesCallback implements BooleanCallback {
    public final BaseProductDetailActivity activity;
    public final Product product;
    public final WebView webView;
    public final LinearLayout layout;

    public PageServicesCallback(BaseProductDetailActivity activity, Product product, WebView webView, LinearLayout layout) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.layout = layout;
    }

    @Override
    public void onResult(boolean value) {
        onComplete(value);
    }

    public void onComplete(boolean done) {
        if (activity.isFinishing())
            return;
        activity.loadDescription(product, webView, layout);
        ProductPageConfig config = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig();
        if (config == null || config.getProductTabs() == null)
            return;
        for (ProductTab tab : config.getProductTabs()) {
            if (!"PAGEID".equals(tab.getType()) || tab.getValue() == null || tab.getValue().getPageId() == null)
                continue;
            BlogPage page = BasketUtils.findPage("gid://shopify/Page/" + tab.getValue().getPageId());
            if (page == null)
                continue;
            String title = !TextUtils.isEmpty(tab.getTitle()) ? tab.getTitle() : page.getTitle();
            BelritoTextView row = (BelritoTextView) LayoutInflater.from(activity).inflate(R.layout.item_product_tab, layout, false);
            row.setText(title);
            row.setOnClickListener(new ProductTabClickListener(activity, title != null ? title : "",
                    page.description != null ? page.description : "", null));
            layout.addView(row);
        }
    }
}
