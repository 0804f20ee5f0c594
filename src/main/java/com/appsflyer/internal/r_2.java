package com.appsflyer.internal;

import analytics.CartWebViewClient;

/** A delayed step chosen by kind; kind 2: a review was sent, its write screen closes; kind 5: the web checkout's thank-you page was shown, the order is finished. */
public final class r_2 implements Runnable {
    public final Object target;
    public final int kind;

    public r_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // the review was sent: its success alert closed, the write screen closes too
                ((app.callbacks3.ReviewDialogCallback) target).activity.finish();
                break;
            // Kind 5 hands over to the web checkout client. The target must be the type its kind
            // expects, or the cast throws; any other kind does nothing.
            case 5:
                ((CartWebViewClient) target).notifyCartReady();
                break;
        }
    }
}
