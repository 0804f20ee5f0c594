package address;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Drives the address list's hidden checkout page (ActivityActionRunnable 2): on the contact step
 * the page's local pick-up option is clicked; once the page has answered, the pick-up list is
 * shown (on the UI thread, while the screen is still open).
 */
public class CheckoutWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;

    public CheckoutWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs for every page load. Only the contact-information step gets the click, and
        // nothing runs once the web view is gone.
        if (url == null || !url.contains("step=contact_information") || activity.webView == null)
            return;
        activity.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", value -> {
            // The script's answer can arrive after the screen closes, so the list is shown only
            // while it is not finishing. runOnUiThread keeps the view change on the UI thread.
            if (!activity.isFinishing())
                activity.runOnUiThread(() -> activity.pickUpListRv.setVisibility(View.VISIBLE));
        });
    }
}
