/*
 * Disables the login button before calling login, so further taps on that button deliver no clicks
 * until it is enabled again.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginButtonListener implements View.OnClickListener {
    public final CommonLoginActivity activity;

    @Override
    public final void onClick(View view) {
        CommonLoginActivity activity = this.activity;
        activity.loginButton.setEnabled(false);
        activity.login();
    }

    public LoginButtonListener(CommonLoginActivity activity) {
        this.activity = activity;
    }
}
