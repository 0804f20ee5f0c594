package app.callbacks;

import android.webkit.WebViewClient;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The address step's hidden checkout page client; its PageLoadTask's script answer is handled by
 * ValueCallbackHandler.
 */
public class ShippingWebClient extends WebViewClient {
    /**
     * Held strongly, so the fragment stays reachable for as long as this client is.
     */
    public final CommonShippingFragment fragment;

    public ShippingWebClient(CommonShippingFragment fragment) {
        this.fragment = fragment;
    }

    /** A script run on the page once loaded (its answer goes to ValueCallbackHandler). */
    public static final class PageLoadTask {
        /**
         * The task reaches the fragment only through this client.
         */
        public final ShippingWebClient client;

        public PageLoadTask(ShippingWebClient client) {
            this.client = client;
        }
    }
}
