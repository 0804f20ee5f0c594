/*
 * Handles the result of an asynchronous authenticate call. On failure it passes the request DTO,
 * the exception and the caller's source tag to AuthErrorReporter under the "/authenticate"
 * endpoint label. On success it casts the result to AuthenticateResponseDto, stores the value of
 * its b() in the application instance's accessToken field and passes the same value to
 * AppUtils.onAuthenticated. The two progress callbacks do nothing.
 */
package app.shopify;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

import analytics.AppUtils;

public class AuthenticateCallback implements ApiCallback {
    public final AuthenticateDto authDto;
    /**
     * Caller-supplied tag, passed unchanged as the last argument of the error report.
     */
    public final String source;

    public AuthenticateCallback(FirebaseMessageService firebaseMessageService, AuthenticateDto authenticateDto, String str) {
        this.authDto = authenticateDto;
        this.source = str;
    }

    @Override
    public void onFailure(ApiException apiException, int i10, Map map) {
        AuthErrorReporter.reportError(this.authDto, apiException, "Shopney", "/authenticate", this.source);
    }

    @Override
    public void onSuccess(Object obj, int i10, Map map) {
        AuthenticateResponseDto authenticateResponseDto = (AuthenticateResponseDto) obj;
        // The value is written to the shared application instance before AppUtils.onAuthenticated
        // is called, so it is already in place when that call starts.
        BelritoApplication.instance.accessToken = authenticateResponseDto.b();
        AppUtils.onAuthenticated(authenticateResponseDto.b(), androidx.constraintlayout.core.state.g_2.k);
    }

    @Override
    public void onUploadProgress(long j10, long j7, boolean z10) {
        // intentionally empty
    }

    @Override
    public void onDownloadProgress(long j10, long j7, boolean z10) {
        // intentionally empty
    }
}
