package androidx.constraintlayout.helper.widget;

import app.callbacks3.ReviewCallback;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 7
 * answers "YES" to a retry callback (start-up is run again).
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            case 9:
                // Runs the follow-up action of a dismissed dialog, if any.
                if (target != null)
                    ((Runnable) target).run();
                return;
            case 10: {
                // The product detail's order-complete overlay ends: the image goes and the pager shows fully again.
                com.belrito.theme1.activity.Theme1ProductDetailActivity activity = (com.belrito.theme1.activity.Theme1ProductDetailActivity) target;
                activity.animationImage.setVisibility(android.view.View.GONE);
                activity.imagePager.setAlpha(1f);
                return;
            }
            default:
                // An unknown mode fails loudly instead of silently doing nothing.
                throw new IllegalStateException("a_2 mode " + mode);
        }
    }
}
