/*
 * Handles three different clicks, chosen by the mode given at construction: mode 0 opens the
 * forgot-password screen from the login screen, mode 1 closes the message screen, and any other
 * mode checks the edit-profile form and, if both names are filled, sends a customer update
 * mutation. Each branch casts target to its own type, so a target that does not match the mode
 * throws ClassCastException on click. The update result goes to an UpdateCustomerCallback that
 * reports to a CallbackAdapter wrapping the fragment.
 */
package app.callbacks3;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;

import analytics.AppUtils;
import analytics.BasketUtils;
import api.ApiCall;
import api.ApiModels;
import app.callbacks2.CallbackAdapter;
import app.shopify.UpdateCustomerCallback;
import shop.graphql.Input;
import io.realm.Realm;
import calls.ApiCallTask;

// Clicks
public final class ActionClickListener3 implements View.OnClickListener {
    public final Object target;
    /**
     * Picks the branch in onClick; 0 and 1 are explicit cases and every other value falls to the
     * edit-profile branch.
     */
    public final int mode;

    public ActionClickListener3(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonLoginActivity activity = (CommonLoginActivity) target;
                activity.getClass();
                activity.startActivity(new Intent(activity, CommonForgotPasswordActivity.class));
                return;

            case 1:
                MessageScreenActivity activity2 = (MessageScreenActivity) target;
                activity2.finish();
                return;

            default:
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
                fragment.focusView.requestFocus();
                // Set to 1 when a name field is empty; both fields are checked before deciding, so
                // each empty field is marked red, not just the first.
                int i3 = 0;
                if (TextUtils.isEmpty(fragment.firstNameEditText.getText().toString())) {
                    fragment.firstNameLabel.setTextColor(Color.RED);
                    fragment.firstNameLine.setBackgroundColor(Color.RED);
                    i3 = 1;
                }
                if (TextUtils.isEmpty(fragment.lastNameEditText.getText().toString())) {
                    fragment.lastNameLabel.setTextColor(Color.RED);
                    fragment.lastNameLine.setBackgroundColor(Color.RED);
                    i3 = 1;
                }
                if (i3 == 0) {
                    String firstName = String.valueOf(fragment.firstNameEditText.getText());
                    String lastName = String.valueOf(fragment.lastNameEditText.getText());
                    String phone = String.valueOf(fragment.phoneEditText.getText());
                    String formattedPhone;
                    // An empty phone is passed on as null through Input.ofNullable; otherwise
                    // phoneCountryCode is prefixed to the normalized number, e.g. code "+1" and a
                    // normalized "5550100" give "+15550100".
                    if (TextUtils.isEmpty(phone)) {
                        formattedPhone = null;
                    } else {
                        formattedPhone = fragment.phoneCountryCode + fragment.normalizePhoneNumber(phone);
                    }
                    CallbackAdapter callbackAdapter = new CallbackAdapter(fragment);

                    // The token belongs to the current customer stored in the default Realm; the
                    // mutation is only built and sent when this token is non-null.
                    String accessToken = BasketUtils.getCurrentCustomer(Realm.getDefaultInstance()).getAccessToken();

                    ApiModels.CustomerUpdateInput apiRequest = new ApiModels.CustomerUpdateInput();
                    apiRequest.firstName = Input.of(firstName);
                    apiRequest.lastName = Input.of(lastName);
                    apiRequest.phone = Input.ofNullable(formattedPhone);
                    if (accessToken != null) {
                        // The mutation carries the request directives and a ProductLoadCallback
                        // holding the token and the input; it is then enqueued, and the cast
                        // relies on mutateGraph returning an ApiCallTask.
                        ApiModels.MutationQuery mutation = ApiModels.mutation(AppUtils.getRequestDirectives(), new ProductLoadCallback(accessToken, apiRequest));
                        ApiCall apiCall = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
                        ((ApiCallTask) apiCall).enqueue(new UpdateCustomerCallback(mutation, callbackAdapter));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
