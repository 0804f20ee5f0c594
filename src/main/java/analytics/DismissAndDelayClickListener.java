/*
 * Dismisses the owner's alert dialog on click, then runs action, wrapped in DelayedAction, half a
 * second later.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import actions.DelayedAction;

public final class DismissAndDelayClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        Runnable runnable = action;
        // Dismissal comes first so the dialog is gone before the delayed action starts; the
        // main-looper handler keeps that action on the UI thread.
        alertHelper.dialog.alertDialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(runnable, 3),
                                                        500L);
    }

    public DismissAndDelayClickListener(AlertHelper owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

}
