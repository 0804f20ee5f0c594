package actions;

import app.callbacks3.ReviewCallback;

/**
 * A Runnable whose mode picks the action: 1 answers "YES" to a retry callback (start-up is run
 * again); 2 hides the address step's loading view after an email update (ValueCallbackHandler).
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The mode is fixed when the action is built. Only modes 1 and 2 do anything; any other
        // mode throws, so a new mode needs its own case here.
        switch (mode) {
            case 1:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            case 2:
                // a second after the checkout's email was changed: the address step's loading view is hidden
                android.app.Activity activity = ((app.callbacks.ValueCallbackHandler) target).owner.client.fragment.getActivity();
                // getActivity() is null once the fragment is detached, so the hide is skipped when
                // the screen has already gone.
                if (activity != null)
                    ((com.belrito.base.activity.CommonCheckoutActivity) activity).progressView.setVisibility(android.view.View.GONE);
                return;
            default:
                throw new IllegalStateException("DelayedAction mode " + mode);
        }
    }
}
