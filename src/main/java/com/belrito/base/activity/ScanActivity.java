package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;

import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import analytics.ProductMapper;
import app.R;
import app.callbacks3.AuthPreviewRunnable;
import app.callbacks3.ProfileClickListener2;
import app.callbacks3.PushNotificationClickListener;
import app.callbacks3.ScanButtonClickListener;
import app.callbacks3.ViewUpdateRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import scanner.IntentBuilder;

/**
 * The preview app's start screen: scan the preview code (QR) shown in the app builder, or log in
 * (CommonPreviewLoginActivity). A scanned code is sent to the backend (/authenticate/preview); its
 * answer is stored as the preview session and the preview of that shop starts (PreviewConfigActivity).
 * The help sections (profile, push notifications, messages) open in CommonPreviewWebViewActivity.
 */
public class ScanActivity extends BelritoBaseActivity {
    /** The request code of the preview login, which answers the preview code as a scan would. */
    public static final int LOGIN_REQUEST = 41;
    public View loadingLayout;
    /** The same view as loadingLayout, under the name AuthPreviewRunnable uses. */
    public View loadingView;
    public TextView previewInfoView;
    public View previewButton;
    public SharedPreferences preferences;
    /** The preview access token of the last session (stored again when a code fails). */
    public String previewToken;
    public String themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        preferences = BelritoApplication.instance.sharedPreferences;
        previewToken = preferences.getString("previewAccessToken", null);
        loadingLayout = findViewById(R.id.scanLoadingLayout);
        loadingView = loadingLayout;
        previewInfoView = findViewById(R.id.scanPreviewInfo);
        previewButton = findViewById(R.id.scanPreviewButton);
        findViewById(R.id.scanButton).setOnClickListener(v -> resumeScanning());
        // The login answers under LOGIN_REQUEST, and onActivityResult handles its code exactly
        // like a scan.
        findViewById(R.id.scanLoginButton).setOnClickListener(v -> startActivityForResult(new Intent(this, CommonPreviewLoginActivity.class), LOGIN_REQUEST));
        findViewById(R.id.scanProfileButton).setOnClickListener(new ProfileClickListener2(this));
        findViewById(R.id.scanPushButton).setOnClickListener(new PushNotificationClickListener(this));
        findViewById(R.id.scanMessageButton).setOnClickListener(new ScanButtonClickListener(this));
        // The shop and token are read when the button is tapped, so a session saved later in this
        // screen is the one used.
        previewButton.setOnClickListener(v -> startPreview(this, preferences.getString("previewShopDomain", null), preferences.getString("previewStorefrontToken", null)));
        // When hasPreview is false, the no-shop state shows even if an old domain is still stored.
        updatePreviewState(preferences.getBoolean("hasPreview", false) ? preferences.getString("previewShopDomain", null) : null);
        // a Branch link's target (MultiCallbackHandler) goes to the start-up, whose start page opens it
        if (!TextUtils.isEmpty(getIntent().getStringExtra("launchUrl"))) {
            startActivity(new Intent(this, LiveConfigActivity.class).putExtra("launchUrl", getIntent().getStringExtra("launchUrl")));
            finish();
        }
    }

    /** Opens the barcode capture screen; its result (and the preview login's) comes back in onActivityResult. */
    public void resumeScanning() {
        IntentBuilder builder = new IntentBuilder(this);
        builder.captureActivity = CaptureActivityPortrait.class;
        builder.setOrientationLocked(false);
        builder.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login result must carry its code under CaptureActivityPortrait.SCAN_RESULT.
        // Cancelled results and results without data are ignored.
        if ((requestCode == IntentBuilder.REQUEST_CODE || requestCode == LOGIN_REQUEST) && resultCode == RESULT_OK && data != null)
            new ScanCallback(this).onScanned(data.getStringExtra(CaptureActivityPortrait.SCAN_RESULT));
    }

    /** Sends the preview code to the backend; the answer is handled by PreviewAuthCallback. */
    public void authenticatePreview(String code) {
        // The loading view is shown before the request so that it covers the wait for either
        // answer.
        loadingLayout.setVisibility(View.VISIBLE);
        AuthenticateDto dto = ProductMapper.createAuthenticateDto(code, AuthenticateDto.EnvironmentEnum.PREVIEW, AppUtils.getDeviceInfo());
        PreviewAuthCallback callback = new PreviewAuthCallback(this, dto, code);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).authenticatePreview(dto, callback);
        } catch (ApiException e) {
            // An exception thrown while sending goes down the same failure path as a failed
            // answer, with status 0 and no headers.
            callback.onFailure(e, 0, null);
        }
    }

    /** Shows the previewed shop, or the invalid-code message when there is none. */
    public void updatePreviewState(String shopDomain) {
        TextView status = findViewById(R.id.scanStatus);
        // A null domain shows the no-preview message and hides the shop and preview button.
        status.setText(shopDomain != null ? getString(R.string.preview_status_shop, shopDomain) : getString(R.string.preview_status_none));
        previewInfoView.setText(shopDomain);
        previewInfoView.setVisibility(shopDomain != null ? View.VISIBLE : View.GONE);
        previewButton.setVisibility(shopDomain != null ? View.VISIBLE : View.GONE);
    }

    /** Stores the preview session: the backend token, the shop and its Storefront token, logo and theme. */
    public static void savePreviewSession(ScanActivity activity, String accessToken, String shopDomain, String storefrontToken, String logoUrl, String themeId) {
        activity.previewToken = accessToken;
        // apply writes in the background, but the new values are readable at once from the same
        // preferences. hasPreview is set so the state survives a restart.
        activity.preferences.edit().putString("previewAccessToken", accessToken).putString("previewShopDomain", shopDomain)
                .putString("previewStorefrontToken", storefrontToken).putString("previewLogoUrl", logoUrl)
                .putString("previewThemeId", themeId).putBoolean("hasPreview", true).apply();
        activity.updatePreviewState(shopDomain);
    }

    /** Starts the preview of the shop: the preview splash runs the app's start with the stored session. */
    public static void startPreview(ScanActivity activity, String shopDomain, String storefrontToken) {
        Intent intent = new Intent(activity, PreviewConfigActivity.class);
        intent.putExtra("shopDomain", shopDomain);
        intent.putExtra("storefrontToken", storefrontToken);
        // The theme is the activity's themeId field, not the stored previewThemeId, and it is null
        // unless the field was set.
        intent.putExtra("themeId", activity.themeId);
        activity.startActivity(intent);
    }

    /** Shows a help section of the preview app ("your_profile", "push_notification"). */
    public static void showSection(ScanActivity activity, String section) {
        Intent intent = new Intent(activity, CommonPreviewWebViewActivity.class);
        intent.putExtra("from", section);
        activity.startActivity(intent);
    }

    /** Opens a help section of the preview app ("message"), as showSection. */
    public static void openSection(ScanActivity activity, String section) {
        showSection(activity, section);
    }

    /** Handles a scanned code: a preview code is authenticated; an empty scan asks to scan again. */
    public static class ScanCallback {
        public final ScanActivity activity;

        public ScanCallback(ScanActivity activity) {
            this.activity = activity;
        }

        public void onScanned(String code) {
            // A null or empty scan shows the no-preview state. Any other code is trimmed before it
            // is sent.
            if (TextUtils.isEmpty(code))
                activity.updatePreviewState(null);
            else
                activity.authenticatePreview(code.trim());
        }
    }

    /** The answer of /authenticate/preview, handed to the UI thread (ViewUpdateRunnable on success, AuthPreviewRunnable on failure). */
    public static class PreviewAuthCallback implements ApiCallback<PreviewAuthResponseDto> {
        public final ScanActivity scanActivity;
        public final AuthenticateDto authenticateDto;
        public final String code;

        public PreviewAuthCallback(ScanActivity scanActivity, AuthenticateDto authenticateDto, String code) {
            this.scanActivity = scanActivity;
            this.authenticateDto = authenticateDto;
            this.code = code;
        }

        public ScanActivity getScanActivity() {
            return scanActivity;
        }

        @Override
        public void onSuccess(PreviewAuthResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            // The API answers off the main thread, so both outcomes are posted to the UI thread.
            scanActivity.runOnUiThread(new ViewUpdateRunnable(this, result, 2));
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            scanActivity.runOnUiThread(new AuthPreviewRunnable(this, authenticateDto, e, code));
        }
    }
}
