/*
 * Click handler that closes the dialog held inside an AlertHelper and then schedules the stored
 * callback, wrapped in a PostDelayedAction, on the main looper.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Dismisses the alert dialog and runs the callback after a short delay.
 */
public final class DismissDelayedClickListener implements View.OnClickListener {

    public final AlertHelper dialog;
    public final Runnable callback;

    public DismissDelayedClickListener(AlertHelper dialog, Runnable callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        AlertHelper dialog = this.dialog;
        Runnable callback = this.callback;
        dialog.dialog.alertDialog.dismiss();
        // The dismissal happens at once, while the wrapped callback is posted 500 ms later, so it
        // never runs inside this click handler.
        new Handler(Looper.getMainLooper()).postDelayed(new PostDelayedAction(callback), 500L);
    }
}
