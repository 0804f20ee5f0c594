package app.callbacks3;

import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AlertHelper;
import app.R;

/**
 * Reports a failed shipping step on the shipping form; the mode names the step. Mode 1: no
 * shipping rate could be had for the address. args[0], when present, is the message.
 */
public final class ShippingTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;
    public final int mode;

    public ShippingTask(CommonShippingFragment fragment, Object[] args, int mode) {
        this.fragment = fragment;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // The button may be missing; it is re-enabled so the form can be sent again.
                if (fragment.continueButton != null)
                    fragment.continueButton.setEnabled(true);
                // A missing or non-string first argument falls back to the generic error text.
                String message = args != null && args.length > 0 && args[0] instanceof String
                        ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured);
                new AlertHelper(fragment.getBaseActivity()).showWarningDialog(message,
                        fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                // Any other mode throws rather than failing silently.
                throw new IllegalStateException("ShippingTask mode " + mode);
        }
    }
}
