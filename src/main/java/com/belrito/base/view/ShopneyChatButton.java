package com.belrito.base.view;

import android.app.Activity;
import android.widget.ImageView;

import app.R;

/** The chat/feedback button of the toolbars. */
public final class ShopneyChatButton {
    /**
     * Only static helpers; no instances.
     */
    private ShopneyChatButton() {
    }

    /** Shows the icon of the configured chat type in the image view (the app's chat icon). */
    public static void setImageDrawableByType(Activity activity, ImageView view) {
        // The same drawable is set whatever the activity.
        view.setImageResource(R.drawable.ic_chat_theme1);
    }
}
