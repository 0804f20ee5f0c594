package com.google.android.exoplayer2.ui;

import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import app.callbacks3.ReviewCallback;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 1
 * answers "YES" to a retry callback (start-up is run again).
 */
public final class f0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public f0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Every mode casts target to a different type, so the target must match its mode or the
        // cast throws.
        switch (mode) {
            // The callback receives exactly "YES".
            case 1:
                ((ReviewCallback) target).onConfirm("YES");
                return;
            case 2:
                // The chat message was sent (ChatApiCallback): the user's chats open.
                ((com.belrito.base.activity.chat.MessageScreenActivity) target).onMessageSent();
                return;
            case 3:
                // The profile was saved: the edit screen shows it saved and closes.
                ((CommonEditProfileFragment) target).onProfileSaved();
                return;
            case 4:
                // The review step's update succeeded: the order summary is redrawn.
                ((CommonReviewFragment) target).updateSummary();
                return;
            // Any mode other than 1 to 4 throws on its first run.
            default:
                throw new IllegalStateException("f0_2 mode " + mode);
        }
    }
}
