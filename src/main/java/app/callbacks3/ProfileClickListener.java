/*
 * Click handler with three behaviours chosen by an integer action fixed at construction, each
 * casting the stored target to its own screen type. Code 0 moves an address chooser to its review
 * step. Code 1 opens sign-up from the login screen. Any other code validates the message form and
 * sends it.
 */
package app.callbacks3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import analytics.AlertHelper;
import analytics.AppUtils;
import app.R;
import app.tasks.ChatCallbacks;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

public final class ProfileClickListener implements View.OnClickListener {

    /**
     * 0 and 1 have their own branches, and every other value reaches the message-sending branch.
     */
    public final int action;
    public final Object target;

    public ProfileClickListener(BelritoBaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((CommonChooseAdressActivity) this.target).navigateTo("review");
                break;
            case 1:
                CommonLoginActivity activity = (CommonLoginActivity) this.target;
                // Disabled before the sign-up screen starts, so further taps cannot launch it
                // again meanwhile.
                activity.signUpButton.setEnabled(false);
                Intent intent = new Intent(activity, CommonSignUpActivity.class);
                intent.putExtra("from", activity.from);

                // For the serviceManager origin, the product, category, and Shopify product and
                // variant ids are copied from the login screen's own intent. Any extra that is
                // missing there is passed on as null.
                if ("serviceManager".equals(activity.from)) {
                    intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                    intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                    intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                    intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                }

                // Request code 600 tags this sign-up result when it comes back to the login
                // screen.
                activity.startActivityForResult(intent, 600);
                break;
            default:
                MessageScreenActivity activity2 = (MessageScreenActivity) this.target;
                AppUtils.hideKeyboard(activity2);
                // Stored on the screen before validation, so the typed text is kept even if the
                // email check stops the send.
                activity2.messageText = activity2.messageInput.getText().toString();


                // A user who is not logged in must give a valid email first. It is saved under
                // "email", the user is updated, and the chat user is synced with a no-op callback.
                // An invalid address shows the error and returns before any send.
                if (!BelritoApplication.instance.loggedIn) {
                    if (AppUtils.isValidEmail(activity2.emailInput.getText().toString())) {
                        activity2.emailErrorText.setVisibility(View.GONE);

                        String message = activity2.emailInput.getText().toString();
                        BelritoApplication.instance.preferences.edit().putString("email", message).apply();

                        activity2.updateUser();

                        AppUtils.updateChatUser(BelritoApplication.instance.chatUser, ChatCallbacks.NO_OP);
                    } else {
                        activity2.emailErrorText.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                // Body, then subject, must be non-blank after trimming. Either one empty shows the
                // same please-fill warning with an upper-cased OK button instead of sending.
                if (TextUtils.isEmpty(activity2.messageInput.getText().toString().trim())) {
                    new AlertHelper(activity2).showWarningDialog(activity2.getString(R.string.application_alert_message_please_fill), activity2.getString(R.string.button_title_ok).toUpperCase(), null, false);
                } else if (TextUtils.isEmpty(activity2.subjectInput.getText().toString().trim())) {
                    new AlertHelper(activity2).showWarningDialog(activity2.getString(R.string.application_alert_message_please_fill), activity2.getString(R.string.button_title_ok).toUpperCase(), null, false);
                } else {
                    activity2.sendMessage();
                }
                break;
        }
    }
}
