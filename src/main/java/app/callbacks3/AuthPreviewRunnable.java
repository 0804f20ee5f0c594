/*
 * Runs after a preview authentication attempt in the scan screen. It hides the loading view and
 * passes the response, exception and token to AuthErrorReporter. It then switches the preview off
 * by saving state to preferences, hiding the preview views and clearing the preview state.
 */
package app.callbacks3;

import com.belrito.base.activity.ScanActivity;

import app.shopify.AuthErrorReporter;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

public final class AuthPreviewRunnable implements Runnable {
    public final ScanActivity.PreviewAuthCallback callback;
    public final AuthenticateDto authenticateDto;
    public final ApiException exception;
    public final String accessToken;

    @Override
    public final void run() {
        ScanActivity.PreviewAuthCallback callback = this.callback;
        AuthenticateDto authenticateDto = this.authenticateDto;
        ApiException exception = this.exception;
        String accessToken = this.accessToken;
        // 8 is View.GONE, so the view is hidden and takes no layout space.
        callback.scanActivity.loadingView.setVisibility(8);
        AuthErrorReporter.report(authenticateDto, exception, "Storefront", "/authenticate/preview", accessToken);
        ScanActivity activity = callback.scanActivity;
        // Saves the activity's current previewToken under previewAccessToken and sets hasPreview
        // to false; apply() writes to disk asynchronously.
        activity.preferences.edit().putString("previewAccessToken", activity.previewToken).putBoolean("hasPreview", false).apply();
        activity.previewInfoView.setVisibility(8);
        activity.previewButton.setVisibility(8);
        // Passes null as the new preview state once the preview views are hidden.
        activity.updatePreviewState(null);
    }

    public AuthPreviewRunnable(ScanActivity.PreviewAuthCallback callback, AuthenticateDto authenticateDto, ApiException exception, String accessToken) {
        this.callback = callback;
        this.authenticateDto = authenticateDto;
        this.exception = exception;
        this.accessToken = accessToken;
    }
}
