/*
 * Runnable posted by SmileIOLoadCallback. When refresh is true it reloads the web view of the
 * fragment that callback holds.
 */
package app.loyalty.ui;

public final class SmileIORefreshTask implements Runnable {
    public final SmileIOLoadCallback callback;

    public final boolean refresh;

    public SmileIORefreshTask(SmileIOLoadCallback callback, boolean refresh) {
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (refresh) {
            callback.fragment.loadWebView();
        }
    }
}
