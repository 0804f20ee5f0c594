/*
 * Maps an API address into a payload of name, phone and postal fields. The email does not come
 * from the address: it is taken from the stored customer, or failing that from a saved preference.
 * A null address leaves every field unset.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import models.Customer;

import io.realm.Realm;

import analytics.BasketUtils;

import api.ApiModels;

public class CustomerAddressPayload extends BasePayload {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    @SerializedName("company")
    private String company;
    @SerializedName("city")
    private String city;
    @SerializedName("zip")
    private String zip;
    @SerializedName("region")
    private String region;
    @SerializedName("country")
    private String country;

    public CustomerAddressPayload(ApiModels.Address address) {
        if (address != null) {
            // The stored customer is read through a default Realm instance. Its email is used only
            // outside guest mode and only when it is non-empty.
            Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
            if (!BelritoApplication.instance.guestMode && customer != null && !TextUtils.isEmpty(customer.getEmail())) {
                this.email = customer.getEmail();
            } else if (!BelritoApplication.instance.preferences.getString("email", "").equals("")) {
                this.email = BelritoApplication.instance.preferences.getString("email", "");
            }

            // Address fields are copied exactly as given, so a null part stays null and is left
            // out of the JSON.
            this.firstName = address.getFirstName();
            this.lastName = address.getLastName();
            this.phoneNumber = address.getPhone();
            this.address1 = address.getAddress1();
            this.address2 = address.getAddress2();
            this.company = address.getCompany();
            this.city = address.getCity();
            this.zip = address.getZip();
            this.region = address.getRegion();
            this.country = address.getCountry();
        }
    }
}
