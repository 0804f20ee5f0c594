/*
 * A stateless object that implements several unrelated callbacks and is exposed as four separate
 * shared instances. c reports which installer put the app on the device. d rebuilds an s_2 from a
 * Bundle. write emits a GraphQL mutation that removes the discount code from the current checkout.
 */
package app.callbacks2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.h_2;

import com.google.firebase.FirebaseCommonRegistrar;
import com.belrito.BelritoApplication;

import app.shopify.CheckoutLineItemsQuery;

public final class DiscountCodeRemoveFactory implements com.google.android.exoplayer2.f_2.a_2, com.google.crypto.tink.internal.l_2.a_2, t6.f_2.a_2, api.ApiModels.ApiRequestWriter {
    public static final DiscountCodeRemoveFactory INSTANCE = new DiscountCodeRemoveFactory();
    public static final DiscountCodeRemoveFactory SECOND_INSTANCE = new DiscountCodeRemoveFactory();
    public static final DiscountCodeRemoveFactory THIRD_INSTANCE = new DiscountCodeRemoveFactory();
    public static final DiscountCodeRemoveFactory FOURTH_INSTANCE = new DiscountCodeRemoveFactory();

    @Override
    public String c(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        x4.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 1);
        float value = bundle.getFloat(Integer.toString(1, 36), -1.0f);
        return value == -1.0f ? new com.google.android.exoplayer2.s_2() : new com.google.android.exoplayer2.s_2(value);
    }

    @Override
    public void write(api.ApiModels.ApiRequest apiRequest) {
        shop.graphql.EntityId id = BelritoApplication.instance.checkout.getId();
        apiRequest.startField("checkoutDiscountCodeRemove");
        apiRequest.builder.append("(checkoutId:");
        shop.graphql.GraphQlWriter.appendQuoted(apiRequest.builder, id.value);
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb = apiRequest.builder;
        CheckoutLineItemsQuery checkoutLineItemsQuery = new CheckoutLineItemsQuery();
        sb.append("checkout");
        sb.append('{');
        h_2.d(sb, checkoutLineItemsQuery, '}', ',', "checkoutUserErrors");
        kb.a_2.b(sb, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "message", '}');
        apiRequest.builder.append('}');
    }
}
