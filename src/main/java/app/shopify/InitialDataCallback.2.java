package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import io.swagger.client.model.InitialDataConfigDto;

import app.callbacks3.MultiActionRunnable2;

/**
 * Posts the initial-data result to the main thread with the DTO and action code 2.
 */
public class InitialDataCallback implements ResultCallback {
    public final CheckoutRequest checkoutRequest;
    public final InitialDataConfigDto dto;

    public InitialDataCallback(CheckoutRequest checkoutRequest, InitialDataConfigDto dto) {
        this.checkoutRequest = checkoutRequest;
        this.dto = dto;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The callback itself is passed on so the runnable can reach checkoutRequest.
        handler.post(new MultiActionRunnable2(this, success, dto, 2));
    }
}
