package com.belrito.base.activity;

import android.view.View;

import analytics.AlertHelper;
import app.R;

/**
 * The customer login screen (minimal so far: the members the login result, MultiTaskRunnable 1,
 * and the login button, NavigationRunnable 1, use).
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    /** Where the login was asked from ("serviceManager", "loyalty", ...); empty for a plain login. */
    public String source;
    /** The action that waited for the login, run after the screen closes. */
    public String pendingAction;
    public String productId;
    public View loginButton;
    public View progressLayout;

    /** Sends the entered credentials; the form is written with the login screen. */
    public void login() {
    }

    public void showLoginError() {
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured), null, null, false);
    }
}
