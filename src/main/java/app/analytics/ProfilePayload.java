/*
 * Identifies the current user for the customer_properties part of an event. It holds an email, a
 * device-based id written under two keys, and the default time zone id. It does not extend
 * BasePayload, so it carries no source, locale or channel.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import models.Customer;

import io.realm.Realm;

import java.util.TimeZone;

import analytics.AppUtils;
import analytics.BasketUtils;

public class ProfilePayload {

    @SerializedName("$email")
    public String email;
    @SerializedName("$id")
    public String deviceId;
    @SerializedName("$anonymous")
    private String anonymousId;
    @SerializedName("Mobile Timezone")
    private String mobileTimezone;

    public ProfilePayload() {
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        // The stored customer's email is used only when it is non-empty. Otherwise the email stays
        // null and Gson omits it.
        if (customer != null && !TextUtils.isEmpty(customer.getEmail())) {
            this.email = customer.getEmail();
        }

        // Both ids get the same prefix, so a device id abc gives Android:abc for each of them.
        this.deviceId = "Android:" + AppUtils.getDeviceId();
        this.anonymousId = "Android:" + AppUtils.getDeviceId();
        this.mobileTimezone = TimeZone.getDefault().getID();
    }

    public ProfilePayload(String email) {
        // The email is taken as given, with no local lookup, but the ids and time zone are filled
        // the same way as in the other constructor.
        this.email = email;
        this.deviceId = "Android:" + AppUtils.getDeviceId();
        this.anonymousId = "Android:" + AppUtils.getDeviceId();
        this.mobileTimezone = TimeZone.getDefault().getID();
    }
}
