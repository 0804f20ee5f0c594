/*
 * Holds one untyped value whose meaning depends on the method called: an Intent for onComplete, an
 * email String for f, a v4.l_2 for invoke and a List for a. Each method casts value itself, so
 * calling a method whose type doesn't match the constructor argument throws ClassCastException.
 */
package app.callbacks2;

import android.content.Intent;
import android.support.v4.media.h_2;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.BelritoApplication;
import com.uxcam.internals.gu;

import java.util.List;

import app.shopify.CheckoutLineItemsQuery;

public final class CheckoutEmailUpdateHandler implements x4.n_2.a_2, OnCompleteListener, z9.o_2.w7_2, gu.ab_2 {
    public final Object value;

    public CheckoutEmailUpdateHandler(Object obj) {
        this.value = obj;
    }

    @Override
    public void onComplete(Task task) {
        q6.g0_2.a((Intent) this.value);
    }

    /**
     * Writes a checkoutEmailUpdateV2 mutation with the current checkout id and the email held in
     * value as arguments. The selection asks for the updated checkout's line-item fields plus
     * checkoutUserErrors with code, field and message. The brace opened right after the arguments
     * is closed by the final append. A null email throws NullPointerException at str.toString().
     */
    @Override
    public void f(z9.o_2.v7_2 apiRequest) {
        String str = (String) this.value;
        ca.e_2 id = BelritoApplication.instance.checkout.getId();
        apiRequest.b("checkoutEmailUpdateV2");
        apiRequest.a.append("(checkoutId:");
        ca.g_2.a(apiRequest.a, id.a);
        apiRequest.a.append(",email:");
        ca.g_2.a(apiRequest.a, str.toString());
        apiRequest.a.append(')');
        apiRequest.a.append('{');
        StringBuilder sb = apiRequest.a;
        CheckoutLineItemsQuery checkoutLineItemsQuery = new CheckoutLineItemsQuery();
        sb.append("checkout");
        sb.append('{');
        h_2.d(sb, checkoutLineItemsQuery, '}', ',', "checkoutUserErrors");
        kb.a_2.b(sb, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "message", '}');
        apiRequest.a.append('}');
    }

    @Override
    public void invoke(Object obj) {
        ((Player.c_2) obj).S((v4.l_2) this.value);
    }

    @Override
    public void a(String str) {
        gu.a((List) this.value, str);
    }
}
