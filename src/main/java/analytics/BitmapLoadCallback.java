/*
 * Receives a loaded resource, casts it to Bitmap and hands it, with the stored context and
 * completion task, to AnalyticsUtils.handleBitmap. Any exception from that step is logged at info
 * level and not rethrown. The cast sits outside the try.
 */
package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class BitmapLoadCallback extends s0.g_2 {
    public final Context context;
    public final Runnable onLoaded;

    public BitmapLoadCallback(Context context, Runnable onLoaded) {
        this.context = context;
        this.onLoaded = onLoaded;
    }

    @Override
    public void a(Object resource, r0.c_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            AnalyticsUtils.handleBitmap(this.context, bitmap, this.onLoaded);
        } catch (Exception e) {
            Log.i("exception", e.toString());
        }
    }
}
