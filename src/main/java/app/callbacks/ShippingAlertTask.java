/*
 * Shows a warning alert on the shipping fragment with an upper-cased title and OK button, using a
 * FragmentRunnable with code 6 as the button action.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import actions.FragmentRunnable;
import app.R;
import analytics.AlertHelper;

public final class ShippingAlertTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShippingAlertTask(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void run() {
        CommonShippingFragment fragment = this.fragment;
        Object[] args = this.args;
        // The message is args[0] when args has at least one entry, otherwise the generic error
        // string; args[0] must then be a String or the cast fails.
        new AlertHelper(fragment.getCurrentContext()).showAlertWithIcon(R.drawable.warning_icon,
                fragment.getString(R.string.alert_title_warning).toUpperCase(),
                args != null && args.length > 0 ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured),
                fragment.getString(R.string.button_title_ok).toUpperCase(),
                new FragmentRunnable(fragment, 6), false);
    }
}
