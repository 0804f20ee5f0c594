package com.appsflyer.internal;

import analytics.CartWebViewClient;

/** A delayed step chosen by kind; kind 5: the web checkout's thank-you page was shown, the order is finished. */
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
            case 5:
                ((CartWebViewClient) target).notifyCartReady();
                break;
        }
    }
}
