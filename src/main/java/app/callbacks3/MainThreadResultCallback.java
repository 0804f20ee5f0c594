/*
 * Result callback that moves its work to the main thread, with behaviour picked by kind. Kind 0
 * holds the language-and-currency activity and an AlertDialog, and posts a runnable with them and
 * the result data. Any other kind holds a string and a ValueCallback2, and posts a
 * MultiActionRunnable with the success flag and that string.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.Objects;

import app.shopify.ResultCallback;
import app.shopify.ValueCallback2;

public final class MainThreadResultCallback implements ResultCallback {

    public final int kind;

    public final Object first;

    public final Object second;

    @Override // app.shopify.ResultCallback
    public final void onResult(boolean success, Object[] data) {
        // Kind 0 ignores the success flag and passes only the data on; the other kind passes
        // success but drops the data.
        switch (this.kind) {
            case 0:
                CommonChooseLanguageAndCurrencyActivity activity = (CommonChooseLanguageAndCurrencyActivity) first;
                AlertDialog alertDialog = (AlertDialog) second;
                Objects.requireNonNull(activity);
                // Posts to the main looper so the dialog work runs on the UI thread whatever
                // thread delivered the result.
                new Handler(Looper.getMainLooper()).post(new com.appsflyer.internal.o_2(activity, alertDialog, data, 2));
                break;
            default:
                String string = (String) first;
                ValueCallback2 valueCallback = (ValueCallback2) second;
                new Handler(Looper.getMainLooper()).post(new MultiActionRunnable(success, string, valueCallback));
                break;
        }
    }

    public MainThreadResultCallback(Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

}
