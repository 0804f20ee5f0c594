package analytics;

import android.app.Activity;

/**
 * The order completion step of a screen: NavigationRunnable's default action leaves it for the
 * main screen.
 */
public class OrderCompletionHandler {
    /**
     * Set once from the constructor; this is the screen that is left for the main screen.
     */
    public final Activity activity;

    public OrderCompletionHandler(Activity activity) {
        this.activity = activity;
    }
}
