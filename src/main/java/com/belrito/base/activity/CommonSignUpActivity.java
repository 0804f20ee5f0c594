package com.belrito.base.activity;

import android.view.View;

/** The customer sign-up screen. */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    public View progressView;
    public View signUpButton;

    /** Sends the sign-up form; the form is written with the sign-up screen. */
    public void signUp() {
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
