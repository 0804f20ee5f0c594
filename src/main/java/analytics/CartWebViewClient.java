/*
 * Drives a checkout web view. It hides the progress bar when a page finishes, scrolls once to a
 * configured element, reacts to the thank-you page, and routes store and non-web links to native
 * screens or other apps. While checkoutDone is false, every finished page that is not a thank-you
 * page asks CheckoutGraphQlService for the order by the current cart id. notifyCartReady, which
 * CartPaymentCallback calls, either posts CheckoutFinishedEvent and sets checkoutDone, stopping
 * further lookups, or runs a task on the UI thread.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import callbacks.DelayedAlipayCheck;
import org.greenrobot.eventbus.EventBus;
import events.CheckoutFinishedEvent;
import io.realm.Realm;
import app.shopify.CheckoutGraphQlService;
import app.tasks.TaskRunnable;
import util.CheckoutOrderCallback;
import app.callbacks2.UrlFilter;
import app.urls.UrlMatcher;

public class CartWebViewClient extends WebViewClient {
    public static final int DEFAULT_FLAG = 0;
    public Activity activity;
    public ShopneyProgressBar progressBar;
    /**
     * Set only in notifyCartReady, and only when the checkout event setting is on. Once true,
     * onPageFinished no longer fetches the order.
     */
    public boolean checkoutDone = false;
    public String cartUrl = "https://" + ProductRepository.getStore(Realm.getDefaultInstance()).getDomain() + "/cart";
    /**
     * Counts injected scroll scripts. A scroll runs only while the counter is 0, and it is reset
     * on the payment method step.
     */
    public int scrollAttempts = 0;
    public boolean alipayLaunched = false;
    /**
     * Starts empty and is passed to LinkNavigator. Product and collection links that UrlFilter
     * finds in it stay in the web view.
     */
    public ArrayList<String> allowedUrls = new ArrayList<>();

    public CartWebViewClient(Activity context, ShopneyProgressBar progressBar) {
        this.activity = context;
        this.progressBar = progressBar;
    }

    public final void notifyCartReady() {
        if (ProductRepository.getSettings(Realm.getDefaultInstance()).isCheckoutEventEnabled()) {
            EventBus.getDefault().post(new CheckoutFinishedEvent());
            checkoutDone = true;
        } else {
            activity.runOnUiThread(new TaskRunnable(this, 6));
        }
    }

    public final void showLoadingThenFinish() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Shows the progress bar, then posts a runnable to the main looper with a 2000 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new com.appsflyer.internal.r_2(this, 5), 2000);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The payment method page resets the counter each time it finishes, so it scrolls again.
        // Other pages scroll only while the counter is still 0.
        if (url.contains("step=payment_method")) {
            scrollAttempts = 0;
        }
        // Scrolls once to the configured element (".class" or "#id").
        if (scrollAttempts == 0) {
            String scrollTo = ProductRepository.getSettings(Realm.getDefaultInstance()).getCheckoutScrollSelector();
            if (scrollTo != null && !TextUtils.isEmpty(scrollTo)) {
                String jsScroll = "";
                // Example: ".summary" gives getElementsByClassName('summary')[0], and "#total"
                // gives getElementById('total'). A bare "total" also reaches the id branch
                // unchanged. replaceFirst takes a regex, so "." drops the first character, which
                // here is the dot.
                if (scrollTo.startsWith(".")) {
                    jsScroll = "javascript:scrollTo(0," +
                            "document.getElementsByClassName('"+
                            scrollTo.replaceFirst(".", "")+
                            "')[0].offsetTop);";
                } else {
                    jsScroll = "javascript:scrollTo(0,document.getElementById('"+
                            scrollTo.replaceFirst("#", "")+
                            "').offsetTop);";
                }
                view.loadUrl(jsScroll);
                // Counts only when a script was loaded, so an empty or null selector leaves the
                // counter at 0 and is checked again on the next page.
                scrollAttempts++;
            }
        }

        // A thank-you URL takes precedence over the order lookup. The lookup needs a cart with a
        // non-null id.
        if (url.contains("thank_you") || url.contains("thank-you")) {
            showLoadingThenFinish();
        } else if (BelritoApplication.instance.cart != null && BelritoApplication.instance.cart.getId() != null && !checkoutDone) {
            CheckoutGraphQlService.fetchOrderByCheckoutId(BelritoApplication.instance.cart.getId(), new CheckoutOrderCallback(this, 4));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.contains("https://mclient.alipay.com")) {
            alipayLaunched = true;
            // new Handler() with no looper argument binds to the calling thread's looper. The
            // check runs 5000 ms later.
            new Handler().postDelayed(new DelayedAlipayCheck(this, 6), 5000);
        }
        if (url.equals(cartUrl)) {
            activity.finish();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This branch opens the app link but returns the default result. Once alipayLaunched is
        // true, the same link is handled by the next branch, which returns true.
        if (UrlMatcher.urlContains(request, "alipays://platformapi/startApp") && !alipayLaunched) {
            Uri uri = request.getUrl();
            try {
                Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
                alipayIntent.setData(uri);
                activity.startActivity(alipayIntent);
            } catch (Exception ignored) { }
        } else if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
            Uri uri = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception ignored) { }
            return true;
        } else if (ProductRepository.getSettings(Realm.getDefaultInstance()).isLinkRoutingEnabled()) {
            if (AppUtils.hasPathSegment(request.getUrl(), "products") && !UrlFilter.containsUrl(request, allowedUrls)) {
                String handle = request.getUrl().getLastPathSegment();
                LinkNavigator.openProduct(activity, handle, request.getUrl().toString(), allowedUrls, null, false);
                return true;
            } else if (AppUtils.hasPathSegment(request.getUrl(), "collections") && !UrlFilter.containsUrl(request, allowedUrls)) {
                String handle = request.getUrl().getLastPathSegment();
                LinkNavigator.openCollection(activity, handle, request.getUrl().toString(), allowedUrls, null, false);
                return true;
            } else if (UrlMatcher.urlContains(request, "/account/login")) {
                LinkNavigator.openLogin(activity);
                return true;
            } else if (UrlMatcher.urlContains(request, "/account/register")) {
                LinkNavigator.openRegister(activity);
                return true;
            } else if (UrlMatcher.urlContains(request, "/blogs")) {
                AppUtils.openBlog(request.getUrl(), activity, false);
                return true;
            }
        }
        // Network URLs that match no rule fall back to the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
