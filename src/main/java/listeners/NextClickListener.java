package listeners;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

import app.callbacks3.NavigationRunnable;

/** Click listener whose mode picks the action. Mode 1: the address list's next button goes on to the checkout (NavigationRunnable 0). */
public final class NextClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public NextClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                // Mode 1 requires target to be a CommonChooseAdressActivity, or the cast throws.
                // The runnable is run at once on the click thread, not posted.
                new NavigationRunnable((CommonChooseAdressActivity) target, 0).run();
                return;
            // Other modes ignore the click.
            default:
        }
    }
}
