/*
 * Applies a finished result for one of two targets, chosen by the action code. Code 0 handles the
 * order note screen, where flag means success and second holds the results array. Any other code
 * handles a SessionInitializer, where a false flag saves the second value as a String before
 * onAppOpen() runs.
 */
package app.callbacks3;

import analytics.AlertHelper;
import app.shopify.SessionInitializer;
import com.belrito.base.activity.CommonOrderNoteActivity;
import model.FeatureFlags;
import app.R;

public final class OrderNoteResultRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final boolean flag;
    public final Object second;

    public OrderNoteResultRunnable(Object target, boolean flag, Object second, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonOrderNoteActivity target = (CommonOrderNoteActivity) this.target;
                boolean success = this.flag;
                Object[] results = (Object[]) this.second;
                // The progress view is hidden for both outcomes. On success the screen returns -1,
                // which is Activity.RESULT_OK, and closes itself.
                target.progressView.setVisibility(8);
                if (success) {
                    target.setResult(-1);
                    target.finish();
                } else {
                    // The warning shows results[0] when the array is non-null, non-empty and its
                    // first element is non-null; otherwise it shows the generic error. For
                    // example, {null} falls back to the generic error just as an empty array does.
                    new AlertHelper(target).showWarningDialog((results == null || results.length <= 0 || results[0] == null) ? target.getString(R.string.ann_error_has_occured) : (String) results[0], target.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                return;
            }
            default: {
                SessionInitializer target = (SessionInitializer) this.target;
                boolean flag = this.flag;
                String extra = (String) this.second;
                if (!flag) {
                    FeatureFlags.saveValue(extra);
                }
                target.onAppOpen();
                return;
            }
        }
    }
}
