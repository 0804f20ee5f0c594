package com.google.android.exoplayer2.ui;

import android.content.Intent;
import android.net.Uri;

import analytics.BasketUtils;
import app.callbacks3.ErrorRetryRunnable;
import io.realm.Realm;

/**
 * App code the shrinker placed in this package: a Runnable whose mode picks the action. Mode 3
 * opens the shop's web store in the browser from the preview splash's error dialog; mode 2 backs
 * out of the customize screen.
 */
public final class o0_2 implements Runnable {
    public final Object target;
    public final int mode;

    public o0_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 2 needs a CustomizeProductDetailActivity target, and mode 3 an ErrorRetryRunnable.
        switch (mode) {
            case 2:
                // the customize screen's lines could not be added (ProductDetailCallback): back out, as its first check does
                ((com.belrito.base.activity.CustomizeProductDetailActivity) target).onBackPressed();
                return;
            case 3: {
                ErrorRetryRunnable dialog = (ErrorRetryRunnable) target;
                // The URL comes from the stored shop settings. startActivity throws
                // ActivityNotFoundException when no installed app can view it.
                String url = BasketUtils.getShopSettings(Realm.getDefaultInstance()).getWebsiteUrl();
                // The dialog's activity is the context that starts the browser.
                dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
            default:
                throw new IllegalStateException("o0_2 mode " + mode);
        }
    }
}
