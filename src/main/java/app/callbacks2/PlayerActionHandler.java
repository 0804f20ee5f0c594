/*
 * Dispatches on the type given at construction and casts target to match. invoke uses type 0 to
 * pass a value built by i_2.h0 from target to k0 on a player listener; any other type calls o0
 * with target on an analytics listener. onResult handles type 3 as a basket activity and every
 * other type as a CartWebViewClient.
 */
package app.callbacks2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

import analytics.CartWebViewClient;
import analytics.ConditionalRunnable;
import app.shopify.ValueCallback2;

public final class PlayerActionHandler implements i6.a_2.a_3, x4.n_2.a_2, ValueCallback2 {
    public final int type;
    public final Object target;

    public PlayerActionHandler(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((Player.c_2) obj).k0(com.google.android.exoplayer2.i_2.h0((l3.u0_2) this.target));
                return;
            default:
                ((AnalyticsListener) obj).o0((AnalyticsListener.a_2) this.target);
                return;
        }
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        switch (this.type) {
            case 3: {
                Activity activity = (CommonBasketActivity) this.target;
                Objects.requireNonNull(activity);
                // Runs a d0_2 built from the activity with argument 1 on the activity's UI thread.
                // success and results are ignored for this type.
                activity.runOnUiThread(new com.google.android.exoplayer2.ui.d0_2(activity, 1));
                return;
            }
            default: {
                CartWebViewClient client = (CartWebViewClient) this.target;
                Objects.requireNonNull(client);
                // Posting to the main looper makes the ConditionalRunnable, which receives
                // success, run on the UI thread even when onResult is called from another thread.
                new Handler(Looper.getMainLooper()).post(new ConditionalRunnable(client, success));
                return;
            }
        }
    }
}
