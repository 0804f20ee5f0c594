package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;

import app.R;
import app.callbacks3.ButtonClickListener;
import app.shopify.MobileLoginCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;
import util.MobileLoginListener;

/**
 * The preview app's login screen: the app builder account's e-mail and password are sent to
 * /login/mobile (MobileLoginCallback); the answer, the account app's preview code, goes back to
 * ScanActivity as a scanned code would (SCAN_RESULT), which starts the preview. Its login button
 * is ButtonClickListener mode 1.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public EditText emailInput;
    public EditText passwordInput;
    public TextView errorView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        emailInput = findViewById(R.id.previewLoginEmail);
        passwordInput = findViewById(R.id.previewLoginPassword);
        errorView = findViewById(R.id.previewLoginError);
        loadingView = findViewById(R.id.previewLoginLoading);
        findViewById(R.id.previewLoginButton).setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.previewLoginBack).setOnClickListener(new app.callbacks3.ViewClickDispatcher(this, 1));
    }

    /** Logs in to the preview with the entered credentials; an empty field is refused. */
    public void login() {
        // The email is trimmed and the password is kept as typed.
        String email = emailInput.getText().toString().trim(), password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.preview_login_empty_field));
            return;
        }
        // Any earlier error is hidden while the new attempt loads.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ShopneyMobileLoginDto dto = new ShopneyMobileLoginDto();
        dto.setEmail(email);
        dto.setPassword(password);
        // The callback is built before the call, so a synchronous failure can go through the same
        // path as an answered one.
        MobileLoginCallback callback = new MobileLoginCallback(dto, email, new LoginResponseHandler(this));
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).loginMobile(dto, callback);
        } catch (ApiException e) {
            // Status 0 and no headers mark a failure raised before any response.
            callback.onFailure(e, 0, null);
        }
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /** Hands the account app's preview code back to ScanActivity as a scan result. */
    public void finishWithPreviewCode(String code) {
        // The result uses the scanner's SCAN_RESULT key, so ScanActivity treats the code like a
        // scanned one.
        setResult(RESULT_OK, new Intent().putExtra(CaptureActivityPortrait.SCAN_RESULT, code));
        finish();
    }

    /** Receives the login answer (MobileLoginCallback posts LoginResultRunnable with it to the screen). */
    public static class LoginResponseHandler implements MobileLoginListener {
        /**
         * The screen that the login answer is posted to.
         */
        public final CommonPreviewLoginActivity activity;

        public LoginResponseHandler(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }
}
