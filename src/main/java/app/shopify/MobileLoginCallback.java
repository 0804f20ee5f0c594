/*
 * Forwards the outcome of the mobile login API call to the login screen. The listener must be a
 * LoginResponseHandler, because both callbacks cast it and use its activity to run a
 * LoginResultRunnable on the UI thread. Exactly one of the success DTO and the exception is
 * non-null. Failures are logged first, with the request and the mobile number.
 */
package app.shopify;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LoginResultRunnable;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

import util.MobileLoginListener;

/**
 * Passes the mobile login response to the login screen on its UI thread.
 */
public class MobileLoginCallback implements ApiCallback {
    public final ShopneyMobileLoginDto request;
    public final String mobile;
    public final MobileLoginListener listener;

    public MobileLoginCallback(ShopneyMobileLoginDto request, String mobile, MobileLoginListener listener) {
        this.request = request;
        this.mobile = mobile;
        this.listener = listener;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // Logging happens on the calling thread, before the switch to the UI thread.
        ShopifyLogger.logError(request, e, "Nimbusly", "/login/mobile", mobile);
        CommonPreviewLoginActivity.LoginResponseHandler handler = (CommonPreviewLoginActivity.LoginResponseHandler) listener;
        // A null DTO together with the exception tells the runnable that the login failed.
        handler.activity.runOnUiThread(new LoginResultRunnable(handler, null, e));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        ShopneyMobileLoginSuccessDto successDto = (ShopneyMobileLoginSuccessDto) result;

        CommonPreviewLoginActivity.LoginResponseHandler handler = (CommonPreviewLoginActivity.LoginResponseHandler) listener;
        // The success DTO with a null exception marks a successful login.
        handler.activity.runOnUiThread(new LoginResultRunnable(handler, successDto, null));
    }

    /**
     * Upload and download progress are ignored.
     */
    @Override
    public void onUploadProgress(long l, long l1, boolean b) {

    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
