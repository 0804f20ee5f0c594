package app.callbacks3;

import android.view.View;

import analytics.AlertHelper;

/** A click handler whose index picks the action and the kind of target. */
public final class IndexClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public IndexClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 5:
                // The cancel button of the info dialog: closes it.
                ((AlertHelper) target).dialog.alertDialog.dismiss();
                break;
            // Every other index does nothing.
            default:
                break;
        }
    }
}
