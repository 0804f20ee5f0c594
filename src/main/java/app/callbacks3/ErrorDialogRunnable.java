/*
 * Reports a failed operation on one of two screens selected by mode: sign-up (0) or the shipping
 * fragment (any other value). The optional args array carries the message in its first slot. When
 * args is null or empty, a generic error string is shown instead.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AlertHelper;
import app.R;

/**
 * Helper runnable to display an error dialog
 */
public final class ErrorDialogRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final Object[] args;

    public ErrorDialogRunnable(Object obj, Object[] objArr, int i) {
        this.mode = i;
        this.target = obj;
        this.args = objArr;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final CommonSignUpActivity signUpActivity = (CommonSignUpActivity) this.target;
                final Object[] objArr = this.args;
                String message;
                if (objArr != null && objArr.length > 0) {
                    message = (String) objArr[0];
                } else {
                    message = signUpActivity.getString(R.string.ann_error_has_occured);
                }
                // Hides the progress view and re-enables the button, so the form can be submitted
                // again after the alert.
                signUpActivity.progressLayout.setVisibility(View.GONE);
                signUpActivity.signUpButton.setEnabled(true);
                // A first slot holding null leaves message null, so the login error text is shown;
                // an empty array yields the generic error instead. For example, {null} shows the
                // login error and {} shows the generic one.
                String str = message != null ? message : signUpActivity.getString(R.string.login_alert_message_error);
                new AlertHelper(signUpActivity).showAlert(str, signUpActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                break;
            default:
                final CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                final Object[] objArr_2 = this.args;
                new AlertHelper(fragment.getCurrentContext()).showAlertWithIcon(R.drawable.warning_icon, fragment.getString(R.string.alert_title_warning).toUpperCase(), (objArr_2 == null || objArr_2.length <= 0) ? fragment.getString(R.string.ann_error_has_occured) : (String) objArr_2[0], fragment.getString(R.string.button_title_ok).toUpperCase(), new com.appsflyer.internal.k_2(fragment, 1), false);

        }
    }
}
