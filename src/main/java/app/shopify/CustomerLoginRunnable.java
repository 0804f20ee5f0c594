/*
 * Completes a customer login after the access-token query returns. On a QuerySuccess with data, it
 * clears WebView cookies, saves the token in Realm and in shared preferences, marks the customer
 * as logged in and updates the stored customer info. It then reports the login to the internal
 * analytics helper and to Firebase, Klaviyo, customer tracking, Adjust, Branch and AppsFlyer, each
 * only when its flag is on. The tracking, Adjust and Branch steps read the customer back from
 * Realm and send its numeric Shopify id. Finally the callback gets true with the token, customer
 * and expiry; error paths log under "getCustomerAccessTokenCreate" and pass false with the error
 * object.
 */
package app.shopify;

import android.os.Bundle;
import android.support.v4.media.StringBuilderFactory;
import android.text.TextUtils;
import android.webkit.CookieManager;

import bundles.BundleFactory;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.internal.PreferenceWriter;
import com.belrito.BelritoApplication;

import events.CurrencyCode;
import events.StandardEventType;
import events.TrackedEvent;

import api.ApiModels.ApiRequestBuilder;
import api.ApiModels.Customer;
import api.ApiModels.QueryResponse;
import shopifyapi.QueryResult;

import identity.ExternalUser;

import io.branch.referral.Branch;
import io.branch.referral.Defines;
import io.branch.referral.ServerRequestIdentifyUserRequest;
import io.realm.Realm;

import klaviyo.CustomerProperties;
import klaviyo.EventProperties;
import klaviyo.KlaviyoTracker;

import model.CustomerEntity;
import model.CustomerEvent;
import model.FeatureFlags;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks3.SessionUtils;

import shop.graphql.EntityId;

import tracker.QueryParam;
import tracker.TrackingRequest;

import analytics.AnalyticsHelper;
import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;

import variables.CustomVariableSet;

/**
 * Handles the customer access token response: stores the token, reports the login to the enabled
 * analytics services and hands the customer back to the callback.
 */
public final class CustomerLoginRunnable implements Runnable {
    public final QueryResult result;
    /**
     * Only its hasErrors flag is read, through a QuerySuccess cast made after result is known to
     * be a success; the error list and data come from result.
     */
    public final QueryResult response;
    public final ApiRequestBuilder tracker;
    public final ResultCallback callback;
    /**
     * Slot 0 receives the customer from the response, so the array serves as an output holder.
     */
    public final Customer[] tokens;
    public final String accessToken;
    /**
     * Converted to a Date both for the Realm record and for the success callback.
     */
    public final DateTime expiresAt;

    public CustomerLoginRunnable(QueryResult result, QueryResult response, ApiRequestBuilder tracker, ResultCallback callback, Customer[] tokens, String accessToken, DateTime expiresAt) {
        this.result = result;
        this.response = response;
        this.tracker = tracker;
        this.callback = callback;
        this.tokens = tokens;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    @Override
    public final void run() {
        if (result instanceof QueryResult.QuerySuccess) {
            if (((QueryResult.QuerySuccess) response).response.hasErrors) {
                ShopifyLogger.logError(tracker, result, "Shopify", "getCustomerAccessTokenCreate", null);
                // The first error object itself is passed, not its message.
                callback.onResult(false, ((QueryResult.QuerySuccess) result).response.errors.get(0));
            } else {
                QueryResponse data = (QueryResponse) ((QueryResult.QuerySuccess) result).response.data;
                // When data is null nothing further happens, and the callback is never called.
                if (data != null) {
                    // Passing null to removeAllCookies clears every WebView cookie without waiting
                    // for a completion callback.
                    CookieManager.getInstance().removeAllCookies(null);
                    tokens[0] = data.getCustomer();
                    Customer customerData = data.getCustomer();
                    BasketUtils.saveAccessToken(Realm.getDefaultInstance(), accessToken, expiresAt.toDate());
                    PreferenceWriter.putString(BelritoApplication.instance.preferences, "shopifyToken", accessToken);
                    BelritoApplication.instance.setCustomerLoggedIn(Boolean.TRUE);
                    if (customerData != null) {
                        // Null or empty first and last names are sent as empty strings, the email
                        // is replaced only when empty, and the phone is passed as is.
                        AppUtils.updateCustomerInfo(customerData.getId().value, TextUtils.isEmpty(customerData.getFirstName()) ? "" : customerData.getFirstName(), TextUtils.isEmpty(customerData.getLastName()) ? "" : customerData.getLastName(), customerData.getEmail().isEmpty() ? "" : customerData.getEmail(), customerData.getPhone());
                    }
                    AnalyticsTracker.getInstance();
                    AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
                    AnalyticsHelper variablesHelper = AnalyticsHelper.getInstance();
                    CustomVariableSet customVariables = new CustomVariableSet();
                    // The custom variables are filled, serialized into a TrackingRequest as
                    // visit-scope variables, and left on the helper for later requests.
                    variablesHelper.applyCustomVariables(customVariables);
                    TrackingRequest trackingRequest = new TrackingRequest();
                    trackingRequest.set(QueryParam.VISIT_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
                    variablesHelper.trackingRequest = trackingRequest;
                    // The helper's shared customerEvent object is reused, so action, source,
                    // platform and details are overwritten before each send.
                    CustomerEvent loginEvent = analyticsHelper.customerEvent;
                    loginEvent.action = CustomerEvent.Action.LOGIN.toString();
                    loginEvent.source = CustomerEvent.Source.APPLICATION.toString();
                    loginEvent.platform = "ANDROID";
                    loginEvent.details = null;
                    analyticsHelper.sendEvent(loginEvent);
                    AnalyticsHelper firebaseHelper = AnalyticsHelper.getInstance();
                    if (FeatureFlags.isFirebaseEnabled()) {
                        Bundle bundle = BundleFactory.create("method", "ANDROID");
                        firebaseHelper.firebaseAnalytics.measurement.zza("login", bundle);
                    }
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        JSONObject event;
                        try {
                            // If building the event or its properties throws, event becomes null
                            // and that null is still passed to buildTrackUrl.
                            event = KlaviyoTracker.createEvent("Log Into Account");
                            event.put("properties", KlaviyoTracker.toJson(new EventProperties()));
                            event.put("customer_properties", KlaviyoTracker.toJson(new CustomerProperties()));
                        } catch (Exception e) {
                            event = null;
                        }
                        KlaviyoTracker.send(KlaviyoTracker.buildTrackUrl(event));
                        // The identify payload carries the token and customer properties and is
                        // sent encoded as the data query parameter.
                        JSONObject identify = new JSONObject();
                        try {
                            identify.put("token", "KLAVIYO_PUBLIC_API_KEY");
                            identify.put("properties", KlaviyoTracker.toJson(new CustomerProperties()));
                        } catch (Exception e) {}
                        KlaviyoTracker.send(StringBuilderFactory.create("https://a.klaviyo.com/api/identify?data=")
                                .append(KlaviyoTracker.encode(identify)).toString());
                    }
                    AnalyticsHelper.getInstance();
                    if (FeatureFlags.isCustomerTrackingEnabled()) {
                        CustomerEntity customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                        // Customer tracking, Adjust and Branch each skip their reports when Realm
                        // has no customer or the customer's Shopify id is empty.
                        if (customer != null && !TextUtils.isEmpty(customer.getShopifyId())) {
                            // The same numeric id derived from the Shopify id becomes the external
                            // user id and the customer id in the tracked action.
                            ExternalUser.setUserId(String.valueOf(AppUtils.getNumericId(new EntityId(customer.getShopifyId()))));
                            AnalyticsHelper.getInstance().trackCustomerAction(String.valueOf(AppUtils.getNumericId(new EntityId(customer.getShopifyId()))), CustomerEvent.Action.LOGIN.toString());
                        }
                    }
                    AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
                    // Adjust needs both its flag and a loaded token map, and the event token is
                    // looked up under "login".
                    if (FeatureFlags.isAdjustEnabled() && adjustHelper.adjustEventTokens != null) {
                        AdjustEvent adjustEvent = new AdjustEvent(adjustHelper.adjustEventTokens.get("login"));
                        CustomerEntity customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                        if (customer != null && !TextUtils.isEmpty(customer.getShopifyId())) {
                            String action = CustomerEvent.Action.LOGIN.toString();
                            // Action and customer id are added both as callback parameters and as
                            // partner parameters.
                            adjustEvent.addCallbackParameter("customer_action", action);
                            adjustEvent.addPartnerParameter("customer_action", action);
                            String customerId = String.valueOf(AppUtils.getNumericId(new EntityId(customer.getShopifyId())));
                            adjustEvent.addCallbackParameter("customer_id", customerId);
                            adjustEvent.addPartnerParameter("customer_id", customerId);
                            Adjust.trackEvent(adjustEvent);
                        }
                    }
                    if (SessionUtils.isBranchEnabled()) {
                        CustomerEntity customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                        if (customer != null && !TextUtils.isEmpty(customer.getShopifyId())) {
                            TrackedEvent branchEvent = new TrackedEvent(StandardEventType.LOGIN);
                            branchEvent.addCustomData("customer", String.valueOf(AppUtils.getNumericId(new EntityId(customer.getShopifyId()))));
                            branchEvent.setDescription("login");
                            // Enum valueOf needs the store's currency string to match a
                            // CurrencyCode constant name exactly, or it throws
                            // IllegalArgumentException.
                            branchEvent.setCurrency(CurrencyCode.valueOf(BelritoApplication.instance.getStoreSettings().currency));
                            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
                            Branch branch = Branch.getInstance();
                            String userId = String.valueOf(AppUtils.getNumericId(new EntityId(customer.getShopifyId())));
                            Branch.installDeveloperId = userId;
                            ServerRequestIdentifyUserRequest identifyRequest = new ServerRequestIdentifyUserRequest(branch.context_, null, userId);
                            // The identify request is queued only when it was built without error
                            // and handleErrors reports nothing; otherwise the code checks whether
                            // the same identity is already stored.
                            if (!identifyRequest.constructError_ && !identifyRequest.handleErrors(branch.context_)) {
                                branch.requestQueue_.handleNewRequest(identifyRequest);
                            } else {
                                // The identity may already be set; then the listener gets the install params.
                                int existingIdentity;
                                try {
                                    String identity = identifyRequest.params_.getString(Defines.Jsonkey.Identity.getKey());
                                    // existingIdentity is 1 only when the identity in the request
                                    // params equals the stored one; a JSON read failure counts as
                                    // 0.
                                    if (identity != null && identity.equals(identifyRequest.prefHelper_.getIdentity())) {
                                        existingIdentity = 1;
                                    } else {
                                        existingIdentity = 0;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    existingIdentity = 0;
                                }
                                if (existingIdentity != 0) {
                                    Branch branchInstance = Branch.branchReferral_;
                                    Branch.BranchReferralInitListener initListener = identifyRequest.callback_;
                                    if (initListener != null) {
                                        // With a matching identity, the request's init listener,
                                        // if there is one, receives the stored install params
                                        // parsed into JSON and no error.
                                        JSONObject referringParams = branchInstance.convertParamsStringToDictionary(branchInstance.prefHelper_.getInstallParams());
                                        initListener.onInitFinished(referringParams, null);
                                    }
                                }
                            }
                        }
                    }
                    AnalyticsHelper.getInstance();
                    if (FeatureFlags.isAppsFlyerEnabled()) {
                        AppsFlyerLib.getInstance()
                                .logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
                    }
                    // The customer passed here may be null when the response held none.
                    callback.onResult(true, accessToken, customerData, expiresAt.toDate());
                }
            }
        } else {
            ShopifyLogger.logError(tracker, result, "Shopify", "getCustomerAccessTokenCreate", null);
            // A non-success result is treated as an ErrorResponse, and its error object, not a
            // message, is passed on.
            callback.onResult(false, ((QueryResult.ErrorResponse) result).error);
        }
    }
}
