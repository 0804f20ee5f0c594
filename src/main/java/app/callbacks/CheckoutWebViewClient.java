/*
 * Reacts to page loads in the checkout web view according to the step named in the URL. On the
 * payment or shipping-method step it hides the activity's progress view and posts a NavigateEvent
 * for "shipping". On the contact-information step it runs a script that clicks the delivery-pickup
 * element, then hands the result to a runnable on the UI thread. URL overriding and page starts
 * keep the default WebViewClient behaviour.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import events.NavigateEvent;

public class CheckoutWebViewClient extends WebViewClient {

    public final CommonShippingFragment fragment;

    public CheckoutWebViewClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // An exception thrown anywhere in this body is caught and dropped, which also skips
        // super.onPageFinished.
        try {
            // Matching is by substring, so any URL containing step=payment, such as one ending in
            // ?step=payment, takes this branch.
            if (url.contains("step=payment") ||
                    url.contains("step=shipping_method")) {
                // With no attached activity there is no progress view to hide. The method returns
                // before the event is posted and before super.onPageFinished.
                if (fragment.getActivity() == null) {
                    return;
                }
                ((CommonCheckoutActivity) fragment.getActivity()).progressView.
                        setVisibility(View.GONE);
                org.greenrobot.eventbus.EventBus.getDefault().
                        post(new NavigateEvent("shipping"));
            } else if (url.contains("step=contact_information")) {
                if (fragment.webView != null) {
                    // The script's result arrives later in onReceiveValue, where the activity is
                    // checked again because the fragment may have detached by then.
                    fragment.webView.evaluateJavascript(
                            "document.querySelector(\"#checkout_id_delivery-pickup\").click()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    if (fragment.getActivity() != null) {
                                        fragment.getActivity().runOnUiThread(
                                                new com.appsflyer.internal.r_2(this, 4));
                                    }
                                }
                            });
                }
            }
            super.onPageFinished(view, url);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
