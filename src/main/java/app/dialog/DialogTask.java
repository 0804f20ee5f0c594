package app.dialog;

import androidx.appcompat.app.AlertDialog;

/**
 * Runs on the UI thread once a request a dialog waited on has answered, chosen by kind; kind 1
 * (ShippingDialogCallback): the address step's dialog is closed.
 */
public final class DialogTask implements Runnable {
    public final Object owner;
    public final Object[] args;
    public final AlertDialog dialog;
    public final int kind;

    public DialogTask(Object owner, Object[] args, AlertDialog dialog, int kind) {
        this.owner = owner;
        this.args = args;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Kind 1 only closes the dialog; the owner and arguments are not read.
                dialog.dismiss();
                return;
            default:
                // Any other kind throws, so a wrongly built task fails at once.
                throw new IllegalStateException("DialogTask kind " + kind);
        }
    }
}
