package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import analytics.AlertHelper;
import app.R;
import app.callbacks2.LoginCallback;
import app.callbacks3.LoginButtonListener;
import app.shopify.CheckoutGraphQlService;

/**
 * The customer login screen: email and password and the login button (LoginButtonListener). The
 * answer goes to LoginCallback, which hands it to MultiTaskRunnable 1.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    /** Where the login was asked from ("serviceManager", "loyalty", "order", ...): the intent's "from" extra. */
    public String source;
    public String from;
    /** The action that waited for the login, run after the screen closes. */
    public String pendingAction;
    public String productId;
    public View loginButton;
    public View signUpButton;
    public View progressLayout;
    public View progressView;
    public EditText emailEditText;
    public EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // from and source hold the same "from" extra.
        from = source = getIntent().getStringExtra("from");
        pendingAction = getIntent().getStringExtra("pendingAction");
        productId = getIntent().getStringExtra("productId");
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        // progressView and progressLayout are the same view.
        progressView = progressLayout = findViewById(R.id.progressLayout);
        loginButton.setOnClickListener(new LoginButtonListener(this));
        findViewById(R.id.forgotPasswordButton).setOnClickListener(new app.callbacks3.ActionClickListener3(this, 0));
        signUpButton = findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(new app.callbacks3.ProfileClickListener(this, 1));
    }

    /** Sends the entered credentials. */
    public void login() {
        // Only the email is trimmed; the password is sent as typed, spaces included.
        login(emailEditText.getText().toString().trim(), passwordEditText.getText().toString());
    }

    /** Logs in with the credentials; an empty email or password is refused before anything is sent. */
    public void login(String email, String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            // The button is enabled again so another attempt is possible after the warning.
            loginButton.setEnabled(true);
            new AlertHelper(this).showWarningDialog(getString(R.string.application_alert_message_please_fill),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        // The progress layout stays visible until LoginCallback handles the answer; nothing here
        // hides it.
        progressLayout.setVisibility(View.VISIBLE);
        CheckoutGraphQlService.updateCheckoutCustomerInfo(email, password, new LoginCallback(this));
    }

    public void showLoginError() {
        new AlertHelper(this).showWarningDialog(getString(R.string.ann_error_has_occured), null, null, false);
    }

    /** Back from sign-up (request 600): the link works again; a completed sign-up has logged the customer in, so login closes too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-up request (600) is handled; other results stop after super.
        if (requestCode != 600)
            return;
        signUpButton.setEnabled(true);
        if (resultCode == RESULT_OK) {
            // RESULT_OK is passed on, so the screen that asked for login sees the customer logged
            // in.
            setResult(RESULT_OK);
            finish();
        }
    }
}
