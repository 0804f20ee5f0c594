package callbacks;

import analytics.CartWebViewClient;

/** Kind 6: a while after the Alipay page opened, the web checkout may hand the Alipay app link over again. */
public final class DelayedAlipayCheck implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAlipayCheck(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * kind is not checked: the target must always be a CartWebViewClient, and its flag is cleared.
     */
    @Override
    public void run() {
        ((CartWebViewClient) target).alipayLaunched = false;
    }
}
