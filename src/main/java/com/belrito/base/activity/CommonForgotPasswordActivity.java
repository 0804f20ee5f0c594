/*
 * Sends a password reset request for the typed email. The button reads and trims the field;
 * resetPassword either warns about an empty value or builds a mutation and enqueues it on the
 * application's graph client, leaving the answer to the callback.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;

import analytics.AlertHelper;
import api.ApiModels;
import app.R;
import app.shopify.PasswordResetOrAddressesCallback;
import app.shopify.ValueMutationDefinition;
import com.belrito.BelritoApplication;

/** Asks for a password reset mail: customerRecover for the typed email, answered through PasswordResetOrAddressesCallback (kind 0). */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public EditText emailEditText;
    public View resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailEditText = findViewById(R.id.emailEditText);
        resetButton = findViewById(R.id.resetButton);
        // The email is trimmed before the check, so input made only of spaces arrives empty and is
        // refused.
        resetButton.setOnClickListener(v -> resetPassword(emailEditText.getText().toString().trim()));
    }

    /** Sends customerRecover; an empty email is refused before anything is sent. */
    public void resetPassword(String email) {
        // TextUtils.isEmpty is true for both null and a zero-length string; the dialog's OK label
        // is upper-cased.
        if (TextUtils.isEmpty(email)) {
            new AlertHelper(this).showWarningDialog(getString(R.string.application_alert_message_please_fill),
                    getString(R.string.button_title_ok).toUpperCase(), null, false);
            return;
        }
        // The same request object goes to mutateGraph and to the callback, so the callback works
        // with the request that was sent.
        ApiModels.ApiRequest request = ApiModels.mutation(Collections.emptyList(), new ValueMutationDefinition(email));
        BelritoApplication.instance.graphClient().mutateGraph(request).enqueue(new PasswordResetOrAddressesCallback(request, new app.callbacks3.PlaceSelectionHandler(this), 0));
    }

}
