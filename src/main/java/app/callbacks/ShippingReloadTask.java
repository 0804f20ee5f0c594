/*
 * Handles the result of an email submission for the shipping form. On success it hands the entered
 * email and the preferences to g_2.a under the key "email", marks the fragment's email as updated,
 * and reloads its web view. On failure it shows a warning with the server message, or a generic
 * error, and attaches a RetryAction.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import actions.RetryAction;
import analytics.AlertHelper;
import app.R;

public final class ShippingReloadTask implements Runnable {
    public final CommonShippingFragment.EmailCallback owner;
    public final boolean success;
    public final Object[] args;

    public ShippingReloadTask(CommonShippingFragment.EmailCallback emailCallback, boolean success, Object[] args) {
        this.owner = emailCallback;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment.EmailCallback emailCallback = this.owner;
        boolean success = this.success;
        Object[] args = this.args;
        if (success) {
            String valueOf = String.valueOf(emailCallback.fragment.emailInput.getText());
            com.appsflyer.internal.g_2.a(BelritoApplication.instance.preferences, "email", valueOf);
            CommonShippingFragment commonShippingFragment = emailCallback.fragment;
            // ValueCallbackHandler reads this flag when the reloaded page reports back, and only
            // then shows progress and refreshes the cart.
            commonShippingFragment.emailUpdated = true;
            commonShippingFragment.webView.reload();
            return;
        }
        new AlertHelper(emailCallback.fragment.getFragmentContext()).showWarningDialog((args == null || args.length <= 0) ? emailCallback.fragment.getString(R.string.ann_error_has_occured) : (String) args[0], emailCallback.fragment.getString(R.string.button_title_ok).toUpperCase(), new RetryAction(emailCallback, 4), false);
    }
}
