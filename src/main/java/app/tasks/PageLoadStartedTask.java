package app.tasks;

import android.view.View;

import app.callbacks.CommonFooterWebViewClient;

/**
 * Posted on the UI thread when the footer page's web view starts a page (kind 5): shows the
 * fragment's footer again, which DeferredTask 5 hides when the page has finished.
 */
public final class PageLoadStartedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PageLoadStartedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing. For kind 5 the target must be a CommonFooterWebViewClient.
        if (kind == 5)
            ((CommonFooterWebViewClient) target).fragment.footer.setVisibility(View.VISIBLE);
    }
}
