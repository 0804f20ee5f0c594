package analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import java.util.ArrayList;

import com.belrito.BelritoApplication;

import api.ApiModels;
import app.shopify.CheckoutGraphQlService;
import app.shopify.ProductQueryBuilder;
import app.shopify.ResponseForwarder;
import shop.graphql.GraphQlWriter;
import io.realm.Realm;

/**
 * Opens the app's own screen for a store link met in a web page: login, register, a product (by
 * handle) or a collection (by handle). When the product or collection can't be had, the link is
 * remembered as visited and loaded in the web view instead.
 */
public final class LinkNavigator {
    private LinkNavigator() {
    }

    private static Context contextOf(Object host) {
        // A Fragment gives its context through requireContext, which throws when it is detached.
        // Any other host must itself be a Context, or the cast throws.
        return host instanceof Fragment ? ((Fragment) host).requireContext() : (Context) host;
    }

    /** Opens the login screen; host is a fragment or an activity. */
    public static void openLogin(Object host) {
        Context context = contextOf(host);
        context.startActivity(new Intent(context, CommonLoginActivity.class));
    }

    /** Opens the sign-up screen; host is a fragment or an activity. */
    public static void openRegister(Object host) {
        Context context = contextOf(host);
        context.startActivity(new Intent(context, CommonSignUpActivity.class));
    }

    /** Fetches the product of the handle and opens its detail screen (then finishes the activity when finish is set). */
    public static void openProduct(Activity activity, String handle, String url, ArrayList visitedUrls, WebView webView, boolean finish) {
        AlertDialog dialog = AppUtils.createProgressDialog(activity);
        // Shown before the fetch and dismissed first in the callback, so it closes on both the
        // found and not-found paths.
        dialog.show();
        fetchProduct(handle, found -> {
            dialog.dismiss();
            // The callback reports only a flag, so the product is read back from the default Realm
            // by handle. If it is not found there, the link goes to the web view.
            model.Product product = found ? BasketUtils.getProductByHandle(Realm.getDefaultInstance(), handle) : null;
            if (product != null) {
                Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", product.getId());
                activity.startActivity(intent);
                // Finished only after the detail screen has been started.
                if (finish)
                    activity.finish();
            } else {
                loadInWebView(url, visitedUrls, webView);
            }
        });
    }

    /** Fetches the collection of the handle and opens its product list in the activity's container (then finishes the activity when finish is set). */
    public static void openCollection(Activity activity, String handle, String url, ArrayList visitedUrls, WebView webView, boolean finish) {
        AlertDialog dialog = AppUtils.createProgressDialog(activity);
        dialog.show();
        // The handle is passed to fetchCheckoutLineItems. On success the collection is looked up
        // in Realm by the same handle.
        CheckoutGraphQlService.fetchCheckoutLineItems(handle, found -> {
            dialog.dismiss();
            model.Collection2 collection = found ? Realm.getDefaultInstance().where(model.Collection2.class).equalTo("handle", handle).findFirst() : null;
            // Without the activity's container view the link loads in the web view, even when the
            // collection was found.
            if (collection != null && activity.findViewById(app.R.id.container) != null) {
                // The collection's id is passed as both id arguments.
                AppUtils.openProductList(activity, "TYPE1", collection.id, collection.id, collection.getTitle(), null, "PRODUCT");
                if (finish)
                    activity.finish();
            } else {
                loadInWebView(url, visitedUrls, webView);
            }
        });
    }

    /**
     * Fetches and stores the product of the handle (product(handle:) with the product's fields;
     * ProductByHandleTask stores it). SessionInitializer.fetchProduct sends a nodes(ids:) writer
     * (CallbackAdapter) with the handle, which it can't write.
     */
    private static void fetchProduct(String handle, BooleanFlagCallback callback) {
        ApiModels.ApiRequestBuilder request = ApiModels.query(AppUtils.getContextDirectives(), new ApiModels.ApiCallback2() {
            @Override
            public void define(ApiModels.ApiRequestBuilder query) {
                query.startField("product");
                query.queryBuilder.append("(handle:");
                // Written through appendQuoted, not appended raw, so the handle forms one quoted
                // string argument.
                GraphQlWriter.appendQuoted(query.queryBuilder, handle);
                query.queryBuilder.append(')').append('{');
                // The product's fields are written inside the braces, so the product can be stored
                // when the response arrives.
                new ApiModels.NodeQuery(query.queryBuilder).onProduct(new ProductQueryBuilder());
                query.queryBuilder.append('}');
            }
        });
        // Asynchronous. ResponseForwarder passes the outcome to the callback later.
        BelritoApplication.instance.getGraphClient().queryGraph(request).enqueue(new ResponseForwarder(request, callback));
    }

    @SuppressWarnings("unchecked")
    private static void loadInWebView(String url, ArrayList visitedUrls, WebView webView) {
        // The url is recorded as visited even when there is no web view to load it in.
        visitedUrls.add(url);
        if (webView != null)
            webView.loadUrl(url);
    }

    /** Fetches and stores the product of the handle; the callback is told whether it was found. */
    public static void fetchProductByHandle(String handle, BooleanFlagCallback callback) {
        fetchProduct(handle, callback);
    }
}
