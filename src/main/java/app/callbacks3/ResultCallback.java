package app.callbacks3;

import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Hands a loaded result to a screen on the UI thread; the mode names the screen. Mode 0: the
 * customer's addresses reach the address list.
 */
public final class ResultCallback implements Runnable {
    public final Object target;
    public final Object[] args;
    public final int mode;

    public ResultCallback(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ((CommonChooseAdressActivity) target).showAddresses(args);
                return;
            default:
                // Any other mode throws, so a task built with a wrong mode fails at once.
                throw new IllegalStateException("ResultCallback mode " + mode);
        }
    }
}
