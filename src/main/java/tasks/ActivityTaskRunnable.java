package tasks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/**
 * A Runnable over a screen whose mode picks the action. Mode 1: a basket request has answered, so
 * the basket's loading overlay goes.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final Object target;
    public final int mode;

    /**
     * The target's type has to match the mode: CommonBasketActivity for 1, MessageScreenActivity
     * for 4; a mismatch throws ClassCastException in run.
     */
    public ActivityTaskRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                CommonBasketActivity activity = (CommonBasketActivity) target;
                // The overlay may be absent; then nothing is hidden.
                if (activity.loadingLayout != null)
                    activity.loadingLayout.setVisibility(View.GONE);
                return;
            }
            case 4:
                // "Try again" on the message screen's error: the message is sent again.
                ((com.belrito.base.activity.chat.MessageScreenActivity) target).sendMessage();
                return;
            default:
                throw new IllegalStateException("ActivityTaskRunnable mode " + mode);
        }
    }
}
