package app.retry;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The retry of a no-internet dialog: a Runnable over a screen and the URL it was loading, whose
 * mode picks the action. Mode 2: the shipping step loads its form again.
 */
public final class RetryRunnable implements Runnable {
    public final Object target;
    public final String url;
    public final int mode;

    public RetryRunnable(Object target, String url, int mode) {
        this.target = target;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            // Mode 2 reloads the shipping form.
            case 2:
                ((CommonShippingFragment) target).reload();
                return;
            default:
                // Any other mode throws, so a retry built with a wrong mode fails at once.
                throw new IllegalStateException("RetryRunnable mode " + mode);
        }
    }
}
