/*
 * Receives the result of the initial-data config request for a SessionInitializer and handles each
 * outcome by posting a task to the main looper. Method a gets an ApiException and status and posts
 * an InitialDataFailureTask with the label and status. Method c casts the result to
 * InitialDataConfigDto and posts a ShowDialogTask with it and the number 4. Methods b and d do
 * nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.callbacks2.ShowDialogTask;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.Map;

public class InitialDataCallback2 implements ApiCallback {

    public final SessionInitializer owner;
    public final String label;

    public InitialDataCallback2(SessionInitializer cr, String label) {
        this.owner = cr;
        this.label = label;
    }

    @Override
    public void a(ApiException exception, int status, Map responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new InitialDataFailureTask(this, exception, label, status));
    }

    @Override
    public void c(Object result, int status, Map responseHeaders) {
        InitialDataConfigDto configData = (InitialDataConfigDto) result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowDialogTask(this, configData, 4));
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {

    }
}
