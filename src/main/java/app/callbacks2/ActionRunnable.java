/*
 * Runs one of several actions on a target object, chosen by an integer id, so a single Runnable
 * type can be posted for different callers. The constructor stores the target and the id, and run
 * casts the target to the type that id expects before acting on it. Ids 1 and 2 hide progress
 * views, and id 3 starts an asynchronous customer-info request whose outcome goes through a
 * ProfileCallback. Id 4 and every id outside 0–4 finish an Activity's task affinity.
 */
package app.callbacks2;

import io.realm.Realm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonProfileFragment;

import analytics.AlertHelper;
import analytics.BasketUtils;

import app.callbacks.ProfileCallback;
import app.shopify.CustomerInfoCallback;

import models.Customer;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Objects;
import java.util.UUID;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0–4 falls to the default branch, which
     * treats the target as an Activity.
     */
    public final int actionId;
    /**
     * Must be of the type the chosen id casts to, otherwise run throws ClassCastException.
     */
    public final Object target;

    public ActionRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                ((com.google.android.exoplayer2.y_2) this.target).d();
                return;
            case 1:
                ((CommonBasketActivity) this.target).loadingView.setVisibility(8);
                return;
            case 2:
                // The button is re-enabled and the progress bar hidden in the same step, so the
                // form never shows both as active.
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                commonSignUpActivity.signUpButton.setEnabled(true);
                commonSignUpActivity.progressBar.setVisibility(8);
                return;
            case 3:
                CommonProfileFragment commonProfileFragment = (CommonProfileFragment) this.target;
                int requestCode = CommonProfileFragment.requestCode;
                // Fails with NullPointerException before any request is built if the target is
                // null.
                Objects.requireNonNull(commonProfileFragment);
                ProfileCallback profileCallback = new ProfileCallback(commonProfileFragment);
                try {
                    // With no customer returned from the default Realm, the action ends without
                    // contacting the server.
                    Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                    if (customer == null) {
                        return;
                    }
                    BelritoApplication belritoApplication = BelritoApplication.instance;
                    String accessToken = belritoApplication.accessToken;
                    // Nothing is sent without an access token; the request is only built when the
                    // application holds one.
                    if (accessToken != null) {
                        ApiClient apiClient = belritoApplication.apiClient;
                        ApplicationConfigEndpointsApi applicationConfigEndpointsApi = new ApplicationConfigEndpointsApi(apiClient);
                        // The token is set on the application's shared ApiClient, so other calls
                        // through that client carry it too.
                        apiClient.setAccessToken(accessToken);
                        CustomerInfoRequestDto customerInfoRequestDto = new CustomerInfoRequestDto();
                        // TextUtils.isEmpty treats null and empty alike, so each field is copied
                        // only when it has text; a customer with neither sends an empty request
                        // object.
                        if (!TextUtils.isEmpty(customer.getEmail())) {
                            customerInfoRequestDto.setEmail(customer.getEmail());
                        }
                        if (!TextUtils.isEmpty(customer.getPhone())) {
                            customerInfoRequestDto.setPhone(customer.getPhone());
                        }
                        // A fresh random id goes into the client's default header map, and the
                        // same value is handed to CustomerInfoCallback.
                        String uuid = UUID.randomUUID().toString();
                        applicationConfigEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", uuid);
                        // run returns right after starting the call; CustomerInfoCallback receives
                        // the request object, the id and profileCallback.
                        applicationConfigEndpointsApi.customerInfoAsync(customerInfoRequestDto, new CustomerInfoCallback(customerInfoRequestDto, uuid, profileCallback));
                        return;
                    }
                    return;
                } catch (ApiException exception) {
                    return;
                }
            case 4:
                ((Activity) ((AlertHelper) this.target).context).finishAffinity();
                return;
            default:
                ((Activity) ((Context) this.target)).finishAffinity();
                return;
        }
    }
}
