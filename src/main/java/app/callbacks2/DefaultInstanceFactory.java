/*
 * One stateless object serves three interfaces: an outcome handler that ignores its result, a
 * creator that rebuilds a HeartRating from a Bundle, and a writer that appends a customer's id and
 * default address fields to a query. Both shared instances behave identically because the class
 * holds no state.
 */
package app.callbacks2;

import android.os.Bundle;

import app.shopify.ValueCallback2;

public final class DefaultInstanceFactory implements com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.HeartRating>, api.ApiModels.CustomerQueryDefinition, ValueCallback2 {
    public static final DefaultInstanceFactory DEFAULT_INSTANCE = new DefaultInstanceFactory();
    public static final DefaultInstanceFactory ALT_INSTANCE = new DefaultInstanceFactory();

    @Override
    public final void onOutcome(boolean result, Object[] args) {
    }

    @Override
    public final com.google.android.exoplayer2.HeartRating fromBundle(Bundle bundle) {
        // Keys are field indices in base 36 ("0", "1", "2"). Key "0" must hold 0, or checkArgument
        // throws IllegalArgumentException; when key "1" is true, the heart flag from key "2" is
        // passed on, otherwise the no-argument constructor is used.
        com.google.android.exoplayer2.util.Assertions.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 0);
        return bundle.getBoolean(Integer.toString(1, 36), false)
                ? new com.google.android.exoplayer2.HeartRating(bundle.getBoolean(Integer.toString(2, 36), false))
                : new com.google.android.exoplayer2.HeartRating();
    }

    @Override
    public final void write(api.ApiModels.CustomerQuery query) {
        query.startField("id");
        query.startField("defaultAddress");
        // The address sub-selection is bracketed by the braces appended directly to the shared
        // builder, which addressQuery is also constructed over; the two braces must stay paired.
        query.queryBuilder.append('{');
        api.ApiModels.MailingAddressQuery addressQuery = new api.ApiModels.MailingAddressQuery(query.queryBuilder);
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "firstName", "lastName", "name", "phone");
        addressQuery.startField("zip");
        query.queryBuilder.append('}');
    }
}
