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
 * the product's description (in the web view), a row per configured tab (a page by id, or the page
 * a product metafield names) whose page is stored and a row per "__tab:" tag of the product whose
 * page is stored; a row opens its tab.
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
        // The calls may end after the screen is closing; nothing is inflated into it then.
        if (activity.isFinishing())
            return;
        activity.loadDescription(product, webView, layout);
        ProductPageConfig config = BasketUtils.getThemeConfig(Realm.getDefaultInstance()).getProductPageConfig();
        // With no config or no tabs, only the description and the tag rows are added.
        for (ProductTab tab : config != null && config.getProductTabs() != null ? config.getProductTabs() : new java.util.ArrayList<ProductTab>()) {
            // A "PAGEID" tab names its page; a "PAGEREF_METAFIELD" tab names the product metafield that holds it.
            String pageId = null;
            if ("PAGEID".equals(tab.getType()) && tab.getValue() != null && tab.getValue().getPageId() != null)
                pageId = "gid://shopify/Page/" + tab.getValue().getPageId();
            else if ("PAGEREF_METAFIELD".equals(tab.getType()) && tab.getValue() != null && tab.getValue().getNamespace() != null && tab.getValue().getKey() != null)
                pageId = activity.resolveMetafieldPageUrl(product, tab.getValue().getNamespace(), tab.getValue().getKey());
            // Only a page already stored locally gives a row; a tab whose page is not found is
            // skipped.
            BlogPage page = pageId != null ? BasketUtils.findPage(pageId) : null;
            if (page == null)
                continue;
            // An empty tab title falls back to the page's own title.
            String title = !TextUtils.isEmpty(tab.getTitle()) ? tab.getTitle() : page.getTitle();
            BelritoTextView row = (BelritoTextView) LayoutInflater.from(activity).inflate(R.layout.item_product_tab, layout, false);
            row.setText(title);
            // Null titles and descriptions are passed on as empty strings.
            row.setOnClickListener(new ProductTabClickListener(activity, title != null ? title : "",
                    page.description != null ? page.description : "", null));
            layout.addView(row);
        }
        // A tag "<name>__tab:<page id>" adds the page (fetched by the detail screen) as a tab named <name>.
        for (String tag : product.getTags()) {
            // A tag needs both "__tab" and ':' to count.
            if (!tag.contains("__tab") || !tag.contains(":"))
                continue;
            // For example, "Care__tab:456" gives id "456" and name "Care". Text after a second ':'
            // is dropped.
            String id = tag.split(":")[1];
            BlogPage page = BasketUtils.findPage("gid://shopify/Page/" + id);
            if (page == null)
                continue;
            String name = tag.substring(0, tag.indexOf("__tab"));
            // A tag with nothing before "__tab" uses the page title.
            String title = !TextUtils.isEmpty(name) ? name : page.getTitle();
            BelritoTextView row = (BelritoTextView) LayoutInflater.from(activity).inflate(R.layout.item_product_tab, layout, false);
            row.setText(title);
            row.setOnClickListener(new ProductTabClickListener2(activity, title != null ? title : "",
                    page.description != null ? page.description : "", null));
            layout.addView(row);
        }
    }
}
