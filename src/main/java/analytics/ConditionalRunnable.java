/*
 * Runnable that, when run, calls showLoadingThenFinish on the stored CartWebViewClient only when
 * it was built with show true; otherwise it does nothing.
 */
package analytics;

public final class ConditionalRunnable implements Runnable {
    public final CartWebViewClient presenter;
    public final boolean show;

    public ConditionalRunnable(CartWebViewClient cartWebviewPresenter, boolean show) {
        this.presenter = cartWebviewPresenter;
        this.show = show;
    }

    @Override
    public final void run() {
        CartWebViewClient cartWebviewPresenter = this.presenter;
        boolean show = this.show;
        if (show) {
            cartWebviewPresenter.showLoadingThenFinish();
        }
    }
}
