package handlers;

import androidx.fragment.app.Fragment;

import analytics.AlertHelper;
import app.R;

/**
 * Shows a failed request's message on a form fragment; the mode names the fragment: 2 the edit
 * profile form, 3 the checkout review step. args[0], when present, is the message.
 */
public final class AddressResultRunnable implements Runnable {
    public final Object target;
    public final Object[] args;
    public final int mode;

    public AddressResultRunnable(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 1 needs an Activity as target, modes 2 and 3 a Fragment; a wrong target type fails
        // the cast.
        switch (mode) {
            case 1: {
                // A failed choice of address on the address book: args[0], when present, says why.
                android.app.Activity activity = (android.app.Activity) target;
                // No args, no first arg or a non-String first arg falls back to the generic error
                // text.
                String message = args != null && args.length > 0 && args[0] instanceof String
                        ? (String) args[0] : activity.getString(R.string.ann_error_has_occured);
                new AlertHelper(activity).showWarningDialog(message,
                        activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            }
            case 2:
            case 3:
                Fragment fragment = (Fragment) target;
                // A detached fragment shows nothing, since getString and the dialog need an
                // attached activity.
                if (fragment.getActivity() == null)
                    return;
                String message = args != null && args.length > 0 && args[0] instanceof String
                        ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured);
                new AlertHelper(fragment.getActivity()).showWarningDialog(message,
                        fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                // Any other mode fails loudly instead of silently showing nothing.
                throw new IllegalStateException("AddressResultRunnable mode " + mode);
        }
    }
}
