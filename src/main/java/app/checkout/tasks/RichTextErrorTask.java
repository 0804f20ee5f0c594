package app.checkout.tasks;

import app.shopify.AuthErrorReporter;
import app.shopify.ResultCallback;

/**
 * A failed backend fetch of a product page's rich text (RichTextCallback posts it with kind 1):
 * the error is reported with the product handle and language, then the callback learns it failed
 * (WebViewLoadCallback then shows the product's own HTML).
 */
public final class RichTextErrorTask implements Runnable {
    public final String handle;
    public final Exception exception;
    public final String language;
    public final ResultCallback callback;
    public final int kind;

    public RichTextErrorTask(String handle, Exception exception, String language, ResultCallback callback, int kind) {
        this.handle = handle;
        this.exception = exception;
        this.language = language;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The error is reported before the callback learns of it. Its source is "Backend" and its
        // operation "pdpRichText".
        AuthErrorReporter.reportApiError(handle, exception, "Backend", "pdpRichText", language);
        // false makes the waiting view fall back to the product's own HTML.
        callback.onResult(false);
    }
}
