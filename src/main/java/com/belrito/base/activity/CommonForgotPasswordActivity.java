package com.belrito.base.activity;

/** Asks for a password reset mail. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
