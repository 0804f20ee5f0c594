package app.tasks;

import android.view.View;

import app.callbacks.CommonFooterWebViewClient;

/**
 * Posted on the UI thread when the footer page's web view has finished a page (kind 5): hides the
 * fragment's footer. It carries DeferredTask.kt's branch 5 (DeferredTask stays out of the build).
 */
public final class PageLoadFinishedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PageLoadFinishedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5)
            ((CommonFooterWebViewClient) target).fragment.footer.setVisibility(View.GONE);
    }
}
