/*
 * One class implements several interfaces, and a type code fixed at construction selects the
 * behavior; the shared static instances cover types 0, 1, 2, 4, 5, 6 and 8. As a Volley
 * RequestFilter it matches every request. Its Bundle method rebuilds one kind of object for type 0
 * and another, from a nested group bundle and an int array, for every other type. Its query method
 * writes selections for types 4 and 5 and delegates for the rest.
 */
package app.callbacks2;

import android.os.Bundle;

import shop.graphql.g_2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Collections;
import java.util.Objects;

public final class ParcelableFactory implements com.google.android.exoplayer2.f_2.a_2,
        com.google.crypto.tink.internal.l_2.a_2, z9.o_2.z7_2, RequestQueue.RequestFilter {
  public static final ParcelableFactory typeZero = new ParcelableFactory(0);
  public static final ParcelableFactory typeOne = new ParcelableFactory(1);
  public static final ParcelableFactory typeTwo = new ParcelableFactory(2);
  public static final ParcelableFactory typeFour = new ParcelableFactory(4);
  public static final ParcelableFactory typeFive = new ParcelableFactory(5);
  public static final ParcelableFactory typeSix = new ParcelableFactory(6);
  public static final ParcelableFactory typeEight = new ParcelableFactory(8);
  /**
   * Read by both d and h; each method sends a value with no case of its own to its default branch.
   */
  public final int type;

  public ParcelableFactory(int type) {
    this.type = type;
  }

  @Override
  public final boolean apply(Request<?> request) {
    // Matches every request, so RequestQueue.cancelAll with this filter cancels all pending
    // requests.
    return true;
  }

  @Override
  public final com.google.android.exoplayer2.f_2 d(Bundle bundle) {
    switch (type) {
      case 0:
        // Type 0 passes x4.a_2.a whether key a(0) holds 3; key a(1) then chooses between the
        // constructor taking key a(2)'s boolean and the no-argument one.
        x4.a_2.a(bundle.getInt(com.google.android.exoplayer2.z_2.a(0), -1) == 3);
        return bundle.getBoolean(com.google.android.exoplayer2.z_2.a(1), false)
                ? new com.google.android.exoplayer2.z_2(bundle.getBoolean(com.google.android.exoplayer2.z_2.a(2), false))
                : new com.google.android.exoplayer2.z_2();
      default:
        com.google.android.exoplayer2.f_2.a_2<v4.k_2.b_2> creator = v4.k_2.b_2.i;
        // Key "0" must hold a nested bundle; requireNonNull throws NullPointerException when it is
        // missing.
        Bundle groupBundle = bundle.getBundle(Integer.toString(0, 36));
        Objects.requireNonNull(groupBundle);
        i4.i0_2 group = (i4.i0_2) ((p1.s_2) i4.i0_2.j).d(groupBundle);
        int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
        // A missing array uses the group-only constructor; an empty array gives
        // Collections.emptyList(), and any other array is wrapped.
        if (intArray == null) {
          return new v4.k_2.b_2(group);
        }
        return new v4.k_2.b_2(group, intArray.length == 0 ? Collections.emptyList() : new c5.a_2.a_3(intArray));
    }
  }

  @Override
  public final void h(z9.o_2.y7 query) {
    switch (type) {
      case 4:
        query.d(j4.a_2.i);
        return;
      case 5:
        // Type 5 writes errorMessage and checkout; after checkout, order and totalPrice, an
        // opening brace starts each nested selection.
        query.c("Payment");
        StringBuilder builder;
        g_2<z9.o_2.t8_2> paymentQuery = new z9.o_2.t8_2(builder = query.a);
        paymentQuery.b("errorMessage");
        paymentQuery.b("checkout");
        builder.append('{');
        g_2<z9.o_2.m2_2> checkoutQuery = new z9.o_2.m2_2(builder);
        checkoutQuery.b("order");
        builder.append('{');
        g_2<z9.o_2.k8_2> orderQuery = new z9.o_2.k8_2(builder);
        orderQuery.b("processedAt");
        orderQuery.b("orderNumber");
        orderQuery.b("totalPrice");
        builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(builder, "amount", ',', "currencyCode", '}');
        // closedOrder is the same builder, so its later append closes the checkout selection after
        // orderStatusUrl and ready.
        StringBuilder closedOrder = builder.append('}');
        checkoutQuery.b("orderStatusUrl");
        checkoutQuery.b("ready");
        closedOrder.append('}');
        // query.a is also the same builder, so this last brace closes the level outside checkout.
        query.a.append('}');
        return;
      default:
        query.e(h2.d_2.k);
        return;
    }
  }
}
