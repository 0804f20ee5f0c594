package links;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

/**
 * A Runnable over a URL whose mode picks the action: 1 opens the URL in the browser (the shop's
 * web store, from the alert shown when the app is not active).
 */
public final class OpenUrlAction implements Runnable {
    public final String url;
    public final int mode;

    public OpenUrlAction(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                // Uri.parse does not validate the URL. A malformed string surfaces only when no
                // activity can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting from the application context outside any activity requires
                // FLAG_ACTIVITY_NEW_TASK. Without it, Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Failure is swallowed, so the action silently does nothing when no app can
                    // open the link.
                    BelritoApplication.instance.startActivity(intent);
                } catch (ActivityNotFoundException noBrowser) {
                    // nothing on the device opens the link
                }
                return;
            }
            // Modes other than 1 do nothing.
            default:
        }
    }
}
