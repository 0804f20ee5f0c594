package com.belrito.base.activity;

import android.view.View;

import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Shows the preview login's answer on the login screen: refused credentials show the error, an
 * accepted login hands the preview code back to ScanActivity.
 */
public final class LoginResultRunnable implements Runnable {
    public final CommonPreviewLoginActivity.LoginResponseHandler handler;
    public final ShopneyMobileLoginSuccessDto result;
    public final Exception error;

    public LoginResultRunnable(CommonPreviewLoginActivity.LoginResponseHandler handler, ShopneyMobileLoginSuccessDto result, Exception error) {
        this.handler = handler;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        CommonPreviewLoginActivity activity = handler.activity;
        // The loading view is hidden on every outcome, before the error or the hand-back.
        activity.loadingView.setVisibility(View.GONE);
        // An answer without a preview token is refused just like an error. Only a non-null token
        // finishes the login.
        if (error != null || result == null || result.getPreviewToken() == null)
            activity.showError(activity.getString(app.R.string.preview_login_failed));
        else
            activity.finishWithPreviewCode(result.getPreviewToken());
    }
}
