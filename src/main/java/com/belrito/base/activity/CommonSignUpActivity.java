package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import analytics.AppUtils;
import api.ApiModels;
import app.R;
import app.callbacks3.ActivityFinishRunnable;
import app.callbacks3.ErrorDialogRunnable;
import app.callbacks3.MenuClickListener;
import app.callbacks3.ResultRunnable;
import app.shopify.CheckoutGraphQlService;
import app.shopify.SignUpOrOrdersCallback;
import com.belrito.BelritoApplication;

/**
 * The customer sign-up screen: names, email and password; the button (MenuClickListener 2) sends
 * customerCreate ("signUpShopify", SignUpOrOrdersCallback); the new customer is then logged in
 * and the screen closes with RESULT_OK (ResultRunnable 0), or the error is shown (ErrorDialogRunnable 0).
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public static final int CODE = 0;
    public View progressView;
    public View signUpButton;
    /** The progress shown while the sign-up request runs. */
    public android.view.View progressLayout;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText emailEditText;
    public EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        firstNameEditText = findViewById(R.id.firstNameEditText);
        lastNameEditText = findViewById(R.id.lastNameEditText);
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        // One view is held in three fields (progressView, progressLayout and progressBar); showing
        // or hiding any of them acts on the same view.
        progressView = progressLayout = progressBar = findViewById(R.id.progressLayout);
        signUpButton = findViewById(R.id.signUpButton);
        signUpButton.setOnClickListener(new MenuClickListener(this, 2));
    }

    /** Sends the sign-up form; every field is required. */
    public void signUp() {
        // Names and email are trimmed, but the password is kept exactly as typed, surrounding
        // spaces included.
        String firstName = firstNameEditText.getText().toString().trim(), lastName = lastNameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim(), password = passwordEditText.getText().toString();
        // A field that is empty after trimming stops the sign-up: the fill-in message shows and no
        // request is sent.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            runOnUiThread(new ErrorDialogRunnable(this, new Object[]{getString(R.string.application_alert_message_please_fill)}, 0));
            return;
        }
        // An anonymous subclass whose initializer fills entries; it captures the trimmed values
        // above.
        ApiModels.InputObject input = new ApiModels.InputObject() {
            {
                entries.put("firstName", firstName);
                entries.put("lastName", lastName);
                entries.put("email", email);
                entries.put("password", password);
            }
        };
        ApiModels.ApiRequest request = ApiModels.mutation(AppUtils.getContextDirectives(), new ApiModels.ApiCallback2() {
            @Override
            public void define(ApiModels.ApiRequestBuilder builder) {
                builder.startField("customerCreate");
                // Produces
                // customerCreate(input:{...}){customer{id,email},customerUserErrors{code,field,message}}.
                builder.queryBuilder.append("(input:");
                input.appendTo(builder.queryBuilder);
                builder.queryBuilder.append("){customer{id,email},customerUserErrors{code,field,message}}");
            }
        });
        // The callback may run off the main thread, so every UI step in it is posted with
        // runOnUiThread.
        BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new SignUpOrOrdersCallback(request, (created, args) -> {
            if (!created) {
                // args holds the failure's details, which ErrorDialogRunnable shows.
                runOnUiThread(new ErrorDialogRunnable(this, args, 0));
                return;
            }
            // The new customer is logged in with the same credentials.
            CheckoutGraphQlService.updateCheckoutCustomerInfo(email, password, (loggedIn, loginArgs) -> {
                runOnUiThread(new ActivityFinishRunnable(this, 0));
                runOnUiThread(new ResultRunnable(this, loggedIn));
            });
        }, 1));
    }

    /** The progress while the request runs (ActionRunnable 2 hides it); the same view as progressLayout. */
    public View progressBar;
}
