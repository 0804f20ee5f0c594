package analytics;

import android.view.View;

/** Closes the helper's dialog, then runs the action (if any). */
public final class RunnableClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final Runnable action;

    public RunnableClickListener(AlertHelper owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so the action runs with it already closed; a null action
        // only closes it.
        owner.dialog.alertDialog.dismiss();
        if (action != null)
            action.run();
    }
}
