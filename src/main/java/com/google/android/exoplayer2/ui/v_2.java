package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.net.Uri;

import com.belrito.base.activity.LiveConfigActivity;

import analytics.BasketUtils;
import io.realm.Realm;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 2
 * opens the shop's web store in the browser from the live splash.
 */
public final class v_2 implements Runnable {
    public final Object target;
    public final int mode;

    public v_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Each mode needs its own target type, and any mode other than 2 to 4 throws.
        switch (mode) {
            case 2: {
                LiveConfigActivity activity = (LiveConfigActivity) target;
                // The URL here comes from findAppConfig, not from the shop settings that o0_2
                // reads. startActivity throws when no app can open it.
                String url = BasketUtils.findAppConfig(Realm.getDefaultInstance()).getWebsiteUrl();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
            case 3: {
                // A message was added to the chat: the list scrolls to it.
                com.belrito.base.activity.chat.ChatScreen screen = (com.belrito.base.activity.chat.ChatScreen) target;
                // With 5 messages it scrolls to position 4, the last one; an empty adapter gives
                // -1.
                screen.recyclerView.scrollToPosition(screen.chatAdapter.getItemCount() - 1);
                return;
            }
            case 4:
                // A backend request without a body (account deletion) succeeded.
                ((app.shopify.ResultCallback) target).onResult(true);
                return;
            default:
                throw new IllegalStateException("v_2 mode " + mode);
        }
    }
}
