/*
 * Click listener that dismisses whichever dialog the AlertHelper currently holds, then runs the
 * stored Runnable.
 */
package analytics;

import android.view.View;

public class DismissRunnableListener implements View.OnClickListener {

    public final AlertHelper dialogHelper;
    public final Runnable onDismiss;

    public DismissRunnableListener(AlertHelper dialogHelper, Runnable runnable) {
        this.dialogHelper = dialogHelper;
        this.onDismiss = runnable;
    }

    @Override
    public void onClick(View view) {
        dialogHelper.dialog.alertDialog.dismiss();
        // The Runnable is called without a null check, so it must be non-null.
        this.onDismiss.run();
    }
}
