package app.callbacks3;

import android.view.View;

/** Hides the countdown header when its countdown finishes. */
public class CountdownHideListener {
    public final View view;

    public CountdownHideListener(View view) {
        this.view = view;
    }

    public void onFinished() {
        // GONE rather than INVISIBLE, so the header also gives up its layout space.
        view.setVisibility(View.GONE);
    }
}
