/*
 * Stateless helper whose shared instances fill several unrelated callback roles. It reads one
 * count from a database cursor, supplies an extractor list holding a single FLAC extractor, and
 * writes a Checkout fragment selecting the order's total price, shipping and tax into a GraphQL
 * builder. The class has no fields, so the three constants behave identically and differ only in
 * the name callers use.
 */
package app.shop.data;

import android.database.Cursor;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

import analytics.CartWebViewClient;
import api.ApiModels;
import extractors.ExtractorFactory;
import transport.Logger;

public final class CheckoutQueryWriter implements EventDatabase.DbFunction, ExtractorFactory, com.google.crypto.tink.internal.n_2.a_2, ApiModels.CheckoutProvider {
    public static final CheckoutQueryWriter FLAC_FACTORY = new CheckoutQueryWriter();
    public static final CheckoutQueryWriter ORDER_READER = new CheckoutQueryWriter();
    public static final CheckoutQueryWriter DEFAULT_READER = new CheckoutQueryWriter();

    // Reads the first long of the cursor, or 0 when it is empty.
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Logger logger = EventDatabase.LOG;
        // Only column 0 of the first row is read; any further rows are left unread.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createFlacExtractors();
    }

    public final Extractor[] createFlacExtractors() {
        // A new array and extractor are created on every call, so no extractor instance is reused
        // between calls; flags 0 turns on no optional FLAC behaviour.
        return new Extractor[]{new FlacExtractor(0)};
    }

    @Override
    public void writeCheckout(ApiModels.CheckoutRootWriter checkoutRootWriter) {
        int i = CartWebViewClient.DEFAULT_FLAG;
        checkoutRootWriter.appendFragment("Checkout");
        StringBuilder sb;
        new ApiModels.FieldBuilder(sb = checkoutRootWriter.builder).appendField("order");
        sb.append('{');
        ApiModels.OrderWriter order = new ApiModels.OrderWriter(sb);
        androidx.concurrent.futures.a_2.b(order, "totalPrice", sb, '{', "amount");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "currencyCode", '}');
        androidx.concurrent.futures.a_2.b(order, "totalShippingPrice", sb, '{', "amount");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "currencyCode", '}');
        androidx.concurrent.futures.a_2.b(order, "totalTax", sb, '{', "amount");
        // The tax group is written inline and ends with an extra '}' that closes the selection
        // opened after "order"; the builder's '}' below then ends the Checkout fragment.
        sb.append(',').append("currencyCode").append('}').append('}');
        checkoutRootWriter.builder.append('}');
    }
}
