/*
 * Runs one of two jobs chosen by the type code, and what first and second hold depends on that
 * code. Type 0 fills a shipping form from saved checkout parameters: it picks the email from the
 * signed-in customer or from stored preferences, then copies each address part that is present.
 * Any other type reads the first checkout user error out of a successful query result. It strips
 * that error of HTML and reports it to a ValueCallback2 as a failed outcome.
 */
package app.callbacks;

import io.realm.Realm;

import android.text.Html;
import android.text.TextUtils;

import analytics.BasketUtils;
import api.ApiModels;
import shopifyapi.QueryResult;
import app.shopify.ValueCallback2;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import models.Constants;
import models.CountryLoader;
import models.Customer;
import shop.graphql.Input;

import java.util.List;

public final class CheckoutFormTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public CheckoutFormTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.first;
                ApiModels.ApiParams params = (ApiModels.ApiParams) this.second;
                Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                // Email precedence is a non-guest customer with a non-empty email, then a
                // non-empty stored "email" preference, else an empty string. During guest checkout
                // the customer record is ignored even if it has an email.
                String email = "";
                if (!BelritoApplication.instance.guestCheckout && customer != null && !TextUtils.isEmpty(customer.getEmail())) {
                    email = customer.getEmail();
                } else if (!BelritoApplication.instance.preferences.getString("email", email).equals("")) {
                    email = BelritoApplication.instance.preferences.getString("email", email);
                }
                commonShippingFragment.emailInput.setText(email);
                // With no saved parameters, only the email is filled in. Each field below is set
                // only when its Input is non-null, so a missing part keeps whatever the form
                // already showed.
                if (params != null) {
                    Input address1 = params.address1;
                    if (address1 != null) {
                        commonShippingFragment.address1Input.setText((CharSequence) address1.value);
                    }
                    Input address2 = params.address2;
                    if (address2 != null) {
                        commonShippingFragment.address2Input.setText((CharSequence) address2.value);
                    }
                    Input city = params.city;
                    if (city != null) {
                        commonShippingFragment.cityInput.setText((CharSequence) city.value);
                    }
                    Input country = params.country;
                    if (!(country == null || country.value == null)) {
                        String countryCode = (String) country.value;
                        commonShippingFragment.countryCode = countryCode;
                        // The code is also written to the shared Constants.countryCode.
                        Constants.countryCode = countryCode;
                        // Only the loader gets the code with each dotted capital İ turned into a
                        // plain I, so "İT" becomes "IT". The picker below gets the code unchanged
                        // and supplies the display name shown in countryText.
                        commonShippingFragment.loadCountry(new CountryLoader(commonShippingFragment.getContext(), commonShippingFragment.countryCode.replace("İ", "I")));
                        commonShippingFragment.countryPicker.setDefaultCountryUsingNameCode(commonShippingFragment.countryCode);
                        String countryName = commonShippingFragment.countryPicker.getDefaultCountryName();
                        commonShippingFragment.countryName = countryName;
                        commonShippingFragment.countryText.setText(countryName);
                    }
                    Input zip = params.zip;
                    if (zip != null) {
                        commonShippingFragment.zipInput.setText((CharSequence) zip.value);
                    }
                    // The name is set only when both parts exist, joined by one space: "Jane" and
                    // "Doe" give "Jane Doe".
                    if (!(params.firstName == null || params.lastName == null)) {
                        commonShippingFragment.nameInput.setInputType(8192);
                        commonShippingFragment.nameInput.setText(String.format("%s %s", params.firstName.value, params.lastName.value));
                    }
                    Input province = params.province;
                    if (province != null) {
                        commonShippingFragment.provinceInput.setText((CharSequence) province.value);
                    }
                    Input phone = params.phone;
                    if (phone != null) {
                        commonShippingFragment.phoneInput.setText((CharSequence) phone.value);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Here second must be a successful QueryResult whose payload holds a non-empty
                // checkoutUserErrors list, and only the first error's message is reported.
                ValueCallback2 callback = (ValueCallback2) this.first;
                callback.onOutcome(false, Html.fromHtml(((ApiModels.UserError) ((List) ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) ((QueryResult) this.second)).response.data).getPayload().get("checkoutUserErrors")).get(0)).getMessage()).toString());
                return;
        }
    }
}
