package app.tasks;

import com.belrito.base.fragment.CommonReviewFragment;

import analytics.AlertHelper;
import app.R;

/**
 * Main-thread failure report whose mode picks the screen: 5 tells the checkout review step that
 * its shipping rates could not be loaded (args[0], when a String, is the message).
 */
public final class ReviewFailureTask implements Runnable {
    public final Object target;
    public final Object[] args;
    public final int mode;

    public ReviewFailureTask(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5: {
                CommonReviewFragment fragment = (CommonReviewFragment) target;
                // Falls back to the generic error text when args is null or empty, or its first
                // entry is not a String.
                String message = args != null && args.length > 0 && args[0] instanceof String
                        ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured);
                new AlertHelper(fragment.getActivity()).showWarningDialog(message, null, null, false);
                return;
            }
            default:
                // An unknown mode throws instead of being ignored, so a wrong mode shows at once.
                throw new IllegalStateException("ReviewFailureTask mode " + mode);
        }
    }
}
