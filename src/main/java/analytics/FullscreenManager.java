package analytics;

/**
 * Fullscreen web video for a screen or fragment (host); MultiActionRunnable's last branch grants a
 * page's permission requests for it.
 */
public class FullscreenManager {
    /** Read before the manager is used (loads the class); its value is not read. */
    public static final int REQUEST_CODE = 0;

    /** The BaseFragment or BelritoBaseActivity the web view is shown in. */
    public Object host;

    /** Told when the page's video enters (true) or leaves (false) full screen (app.callbacks.FullscreenCallback). */
    public interface FullscreenListener {
        /**
         * The flag is the new state, not a toggle: true after the video enters full screen, false
         * after it leaves.
         */
        void onFullscreenChanged(boolean isFullscreen);
    }
}
