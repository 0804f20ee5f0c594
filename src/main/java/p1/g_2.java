package p1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

/**
 * App code the shrinker placed here: a Runnable over a target whose mode picks the action. 4: the
 * target is a store page URL (the preview app's, from the forced-update alert); it is opened.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int mode;

    public g_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4: {
                // target must be a String; any other type throws ClassCastException here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) target));
                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    BelritoApplication.instance.startActivity(intent);
                } catch (ActivityNotFoundException noStore) {
                    // nothing on the device opens the link
                }
                return;
            }
            // Other modes do nothing.
            default:
        }
    }
}
