/*
 * Reports page load start and finish in the footer detail WebView back to its fragment. On each
 * event it runs a task, built with this client and code 5, on the UI thread of the fragment's
 * activity.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.tasks2.DeferredTask;
import app.tasks.PageLoadStartedTask;

import com.belrito.base.fragment.CommonFooterDetailFragment;

public class CommonFooterWebViewClient extends WebViewClient {
    public final CommonFooterDetailFragment fragment;
    public CommonFooterWebViewClient(CommonFooterDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A detached fragment has no activity, so the UI task is skipped. The WebView's base
        // handling still runs.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new DeferredTask(this, 5));
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The same attachment check applies to the start event.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new PageLoadStartedTask(this, 5));
        }
        super.onPageStarted(view, url, favicon);
    }
}
