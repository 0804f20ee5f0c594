package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AppUtils;

/**
 * Click listener over a screen whose mode picks the action. Mode 2: the toolbar's chat button
 * opens the chat screen (the "SHOPNEY_MESSAGE" screen) when this build has one.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ChatClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 2: {
                // Null when this build has no such screen. The click then does nothing.
                Class<?> chat = AppUtils.getActivityClass("SHOPNEY_MESSAGE", false);
                if (chat != null)
                    activity.startActivity(new Intent(activity, chat));
                return;
            }
            // Modes other than 2 ignore the click.
            default:
        }
    }
}
