package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

/** Dialog work run on the activity's UI thread; mode 3 (TabbarDialogDismisser) closes the dialog. */
public final class DialogRunnable implements Runnable {
    public final Activity activity;
    public final AlertDialog dialog;
    public final int mode;

    public DialogRunnable(Activity activity, AlertDialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Whatever the mode, the only effect is that the dialog is dismissed.
        dialog.dismiss();
    }
}
