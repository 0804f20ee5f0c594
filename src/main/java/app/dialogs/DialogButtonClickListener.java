package app.dialogs;

import android.view.View;

import analytics.AlertHelper;

/**
 * A button of an AlertHelper's dialog; the mode picks what a tap does. Mode 1: the dialog closes
 * and the action runs.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final AlertHelper helper;
    public final Runnable action;
    public final int mode;

    public DialogButtonClickListener(AlertHelper helper, Runnable action, int mode) {
        this.helper = helper;
        this.action = action;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                // The dialog closes before the action runs; a null action only closes it.
                helper.dialog.dismiss();
                if (action != null)
                    action.run();
                return;
            default:
                // Any other mode throws rather than leaving the button silent.
                throw new IllegalStateException("DialogButtonClickListener mode " + mode);
        }
    }
}
