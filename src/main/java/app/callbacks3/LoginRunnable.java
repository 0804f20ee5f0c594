/*
 * Captures an activity plus an email and a password, and when run calls the activity's login with
 * them, so the call can be posted and run later.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginRunnable implements Runnable {
    public final CommonLoginActivity activity;
    public final String loginEmail;
    public final String loginPassword;

    @Override
    public final void run() {
        CommonLoginActivity activity = this.activity;
        String loginEmail = this.loginEmail;
        String loginPassword = this.loginPassword;
        int code = CommonLoginActivity.CODE;
        activity.login(loginEmail, loginPassword);
    }

    public LoginRunnable(CommonLoginActivity activity, String loginEmail, String loginPassword) {
        this.activity = activity;
        this.loginEmail = loginEmail;
        this.loginPassword = loginPassword;
    }
}
