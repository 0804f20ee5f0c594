package app.callbacks2;

import android.os.Bundle;

import app.shopify.ValueCallback2;

/**
 * Two separate instances with identical behaviour; onOutcome ignores its result and arguments.
 */
public final class DefaultInstanceFactory implements com.google.android.exoplayer2.f_2.a_2, z9.o_2.h4_2, ValueCallback2 {
    public static final DefaultInstanceFactory DEFAULT_INSTANCE = new DefaultInstanceFactory();
    public static final DefaultInstanceFactory ALT_INSTANCE = new DefaultInstanceFactory();

    @Override
    public final void onOutcome(boolean result, Object[] args) {
    }

    @Override
    public final com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        // A missing int reads as -1, which never equals 0.
        x4.a_2.a(bundle.getInt(com.google.android.exoplayer2.n_2.a(0), -1) == 0);
        return bundle.getBoolean(com.google.android.exoplayer2.n_2.a(1), false)
                ? new com.google.android.exoplayer2.n_2(bundle.getBoolean(com.google.android.exoplayer2.n_2.a(2), false))
                : new com.google.android.exoplayer2.n_2();
    }

    @Override
    public final void f(z9.o_2.g4_2 query) {
        query.b("id");
        query.b("defaultAddress");
        // The brace opened for defaultAddress closes after zip; every address field must be
        // written in between on the same builder.
        query.a.append('{');
        z9.o_2.j6_2 addressQuery = new z9.o_2.j6_2(query.a);
        androidx.constraintlayout.core.state.m_2.c(addressQuery, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "firstName", "lastName", "name", "phone");
        addressQuery.b("zip");
        query.a.append('}');
    }
}
