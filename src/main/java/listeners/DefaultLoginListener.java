package listeners;

import android.app.Activity;

import app.shopify.ResultCallback;

/**
 * Session refresh after a plain login: the login screen returns RESULT_OK to the screen that
 * opened it and closes.
 */
public final class DefaultLoginListener implements ResultCallback {
    public final Activity activity;

    public DefaultLoginListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        // runOnUiThread runs at once on the UI thread and posts otherwise. setResult and finish
        // belong on that thread.
        activity.runOnUiThread(() -> {
            // success and args are not read, so RESULT_OK is returned whatever the outcome.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }
}
