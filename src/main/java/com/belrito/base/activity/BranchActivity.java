package com.belrito.base.activity;

import app.callbacks.MultiCallbackHandler;
import io.branch.referral.e_2;

/**
 * The deep-link entry: it starts the Branch session for the link the app was opened with; the
 * session's answer (MultiCallbackHandler) starts the next screen with the link's target as
 * "launchUrl" and finishes this one.
 */
public class BranchActivity extends BelritoBaseActivity {
    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the session is started again for the intent's link each
        // time the screen comes back.
        e_2.initSession(new MultiCallbackHandler(this), getIntent().getData());
    }
}
