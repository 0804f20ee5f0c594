package outcomes;

import androidx.fragment.app.Fragment;

import analytics.AlertHelper;

/** A Runnable whose mode picks how an outcome is shown; mode 4: a failed step's message (args[0], else the generic one) in a warning. */
public final class OutcomeRunnable implements Runnable {
    public final Object target;
    public final Object[] args;
    public final int mode;

    public OutcomeRunnable(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4: {
                // Mode 4 needs target to be a Fragment that is attached. A different type throws
                // ClassCastException, and getString needs a context.
                Fragment fragment = (Fragment) target;
                // A missing or non-String args[0] falls back to the generic error text.
                String message = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : fragment.getString(app.R.string.ann_error_has_occured);
                new AlertHelper(fragment.getActivity()).showWarningDialog(message, fragment.getString(app.R.string.button_title_ok).toUpperCase(), null, false);
                return;
            }
            default:
                // Any other mode is a caller error and throws.
                throw new IllegalStateException("OutcomeRunnable mode " + mode);
        }
    }
}
