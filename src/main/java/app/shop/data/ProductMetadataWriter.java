/*
 * Bundles several unrelated callbacks in one stateless class: writing a shop query for shipping
 * countries and an order-totals field, supplying a single Matroska extractor, wrapping a
 * SpecificKey in a primitive, building event keys from cursor rows, and writing a product variant
 * fragment. That fragment's metafield identifiers come from pre-order and size-chart JSON
 * settings, which are parsed on every call before any query text is written. The four constants
 * differ only in the stored type number.
 */
package app.shop.data;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.gson.GsonBuilder;
import com.uxcam.internals.dq;
import com.uxcam.internals.ga_2;

import analytics.CartWebViewClient;
import analytics.PreOrderTypeToken;
import analytics.SizeChartTypeToken;
import api.ApiModels;
import codec.TypeMapper;
import model.FeatureFlags;
import extractors.ExtractorFactory;
import shop.graphql.GraphQlWriter;
import keyformats.SpecificKey;
import keys.Key;
import metafields.MetafieldEntry;
import metafields.SizeChartInfo;
import preorder.PreOrderItem;
import primitives.KeyPrimitive;
import records.DefaultEventKey;
import records.EventKey;
import transport.Logger;
import types.DateTypes;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ProductMetadataWriter implements EventDatabase.DbFunction, ExtractorFactory, com.google.crypto.tink.internal.p_2.a_2, ApiModels.ApiCallback2, ApiModels.FragmentWriter, ApiModels.ResponseListener, dq.aa_2 {
    public static final ProductMetadataWriter TYPE_TWO = new ProductMetadataWriter(2);
    public static final ProductMetadataWriter TYPE_THREE = new ProductMetadataWriter(3);
    public static final ProductMetadataWriter TYPE_NINE_OPT = new ProductMetadataWriter(9);
    public static final ProductMetadataWriter TYPE_THIRTEEN = new ProductMetadataWriter(13);
    public final int type;

    public ProductMetadataWriter(int value) {
        this.type = value;
    }

    @Override
    public final void writeShop(ApiModels.ApiRequestBuilder apiRequestBuilder) {
        apiRequestBuilder.appendField("shop");
        apiRequestBuilder.builder.append('{');
        new ApiModels.ShopFields(apiRequestBuilder.builder).appendField("shipsToCountries");
        apiRequestBuilder.builder.append('}');
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return createMatroskaExtractors();
    }

    public final Extractor[] createMatroskaExtractors() {
        // A new array and extractor are created on every call, with no optional Matroska flags.
        return new Extractor[]{new MatroskaExtractor(0)};
    }

    @Override
    public final void a(Bitmap bitmap) {
        ga_2.b(bitmap);
    }

    @Override
    public final Object b(Key key) throws GeneralSecurityException {
        // A Key that is not a SpecificKey fails with ClassCastException rather than
        // GeneralSecurityException.
        return new KeyPrimitive((SpecificKey) key);
    }

    // Builds event keys from rows of name, type value and Base64 extras.
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Logger logger = EventDatabase.LOG;
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            EventKey.EventKeyBuilder builder = EventKey.builder();
            // Column 0 is not read; columns 1 to 3 hold the name, the type number and the optional
            // extras.
            builder.setName(cursor.getString(1));
            builder.setType(TypeMapper.fromValue(cursor.getInt(2)));
            String string = cursor.getString(3);
            // A null column gives null extras. Otherwise default Base64 decoding applies, and
            // malformed text throws IllegalArgumentException out of apply.
            byte[] extras = string == null ? null : Base64.decode(string, 0);
            // Assumes that EventKey.builder() returns a DefaultEventKey.Builder, whose extras
            // field is set directly.
            DefaultEventKey.Builder keyBuilder = (DefaultEventKey.Builder) builder;
            keyBuilder.extras = extras;
            // Keys keep the cursor's row order, and an empty cursor gives an empty list.
            arrayList.add(keyBuilder.build());
        }
        return arrayList;
    }

    /**
     * Writes the same order-totals selection as the checkout fragment, but as a plain order field
     * with no fragment around it.
     */
    @Override
    public void writeOrder(ApiModels.FieldBuilder field) {
        int i = CartWebViewClient.DEFAULT_FLAG;
        field.appendField("order");
        field.builder.append('{');
        StringBuilder sb = field.builder;
        ApiModels.OrderWriter order = new ApiModels.OrderWriter(sb);
        androidx.concurrent.futures.a_2.b(order, "totalPrice", sb, '{', "amount");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "currencyCode", '}');
        androidx.concurrent.futures.a_2.b(order, "totalShippingPrice", sb, '{', "amount");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "currencyCode", '}');
        androidx.concurrent.futures.a_2.b(order, "totalTax", sb, '{', "amount");
        androidx.constraintlayout.core.state.i_2.b(sb, ',', "currencyCode", '}');
        field.builder.append('}');
    }

    // Collects product variant metafield identifiers from the pre-order and size chart settings.
    public void appendMetafieldsQuery(ApiModels.FragmentBuilder fragmentBuilder) {
        // Collects identifiers from both sources, pre-order first and size chart second;
        // duplicates are kept.
        ArrayList arrayList = new ArrayList();
        String preOrderJson = FeatureFlags.getConfigJson("pre-order", "preOrders");
        new ArrayList();
        // TextUtils.isEmpty covers both null and empty JSON, and either one skips parsing.
        if (!TextUtils.isEmpty(preOrderJson)) {
            try {
                Type type = new PreOrderTypeToken().type;
                GsonBuilder gsonBuilder = new GsonBuilder();
                Type dateTimeType = DateTypes.DATE_TIME;
                // Registers the Joda DateTime adapter so that date fields in the settings parse.
                gsonBuilder.registerTypeAdapter(DateTypes.DATE_TIME, new DateTimeConverter());
                // Any exception while parsing or walking this list ends this source at once, but
                // keeps identifiers already added; the size-chart source is still read.
                Iterator it = ((ArrayList) gsonBuilder.create().fromJson(preOrderJson, type)).iterator();
                while (it.hasNext()) {
                    PreOrderItem preOrderItem = (PreOrderItem) it.next();
                    // An item's own metafield needs an exact PRODUCTVARIANT owner type, while the
                    // entries below match it ignoring case.
                    if (preOrderItem.getMetafield() != null && "PRODUCTVARIANT".equals(preOrderItem.getMetafield().getOwnerType())) {
                        ApiModels.MetafieldIdentifier metafieldIdentifier = new ApiModels.MetafieldIdentifier(preOrderItem.getMetafield().getKey());
                        metafieldIdentifier.setNamespace(preOrderItem.getMetafield().getNamespace());
                        arrayList.add(metafieldIdentifier);
                    }
                    if (preOrderItem.getEntries() != null && !preOrderItem.getEntries().isEmpty()) {
                        for (MetafieldEntry metafieldEntry : preOrderItem.getEntries()) {
                            // Only entries of type metafield count. Such an entry without a
                            // metafield throws NullPointerException, which the catch turns into
                            // the early stop described above.
                            if ("metafield".equals(metafieldEntry.getType()) && "PRODUCTVARIANT".equalsIgnoreCase(metafieldEntry.getMetafield().getOwnerType())) {
                                ApiModels.MetafieldIdentifier metafieldIdentifier2 = new ApiModels.MetafieldIdentifier(metafieldEntry.getMetafield().getKey());
                                metafieldIdentifier2.setNamespace(metafieldEntry.getMetafield().getNamespace());
                                arrayList.add(metafieldIdentifier2);
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        // Size charts contribute only through their entries, using the same case-insensitive owner
        // check.
        String sizeChartJson = FeatureFlags.getSettingsJson("sizechart", "sizeCharts");
        new ArrayList();
        if (!TextUtils.isEmpty(sizeChartJson)) {
            try {
                Type type2 = new SizeChartTypeToken().type;
                GsonBuilder gsonBuilder2 = new GsonBuilder();
                Type dateTimeType2 = DateTypes.DATE_TIME;
                gsonBuilder2.registerTypeAdapter(DateTypes.DATE_TIME, new DateTimeConverter());
                Iterator it2 = ((ArrayList) gsonBuilder2.create().fromJson(sizeChartJson, type2)).iterator();
                while (it2.hasNext()) {
                    SizeChartInfo sizeChartInfo = (SizeChartInfo) it2.next();
                    if (sizeChartInfo.getEntries() != null && !sizeChartInfo.getEntries().isEmpty()) {
                        for (MetafieldEntry metafieldEntry2 : sizeChartInfo.getEntries()) {
                            if ("metafield".equals(metafieldEntry2.getType()) && "PRODUCTVARIANT".equalsIgnoreCase(metafieldEntry2.getMetafield().getOwnerType())) {
                                ApiModels.MetafieldIdentifier metafieldIdentifier3 = new ApiModels.MetafieldIdentifier(metafieldEntry2.getMetafield().getKey());
                                metafieldIdentifier3.setNamespace(metafieldEntry2.getMetafield().getNamespace());
                                arrayList.add(metafieldIdentifier3);
                            }
                        }
                    }
                }
            } catch (Exception unused2) {
            }
        }
        fragmentBuilder.appendField("metafields");
        fragmentBuilder.builder.append("(identifiers:");
        fragmentBuilder.builder.append('[');
        // The separator gives identifiers:[a,b] with commas only between items, or identifiers:[]
        // when nothing was collected.
        String str = "";
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            fragmentBuilder.builder.append(str);
            ((ApiModels.MetafieldIdentifier) it3.next()).appendTo(fragmentBuilder.builder);
            str = ",";
        }
        fragmentBuilder.builder.append(']');
        fragmentBuilder.builder.append(')');
        fragmentBuilder.builder.append('{');
        // Each returned metafield selects key, type, description, value and namespace.
        GraphQlWriter<ApiModels.MetafieldFields> fields = new ApiModels.MetafieldFields(fragmentBuilder.builder);
        fields.appendField("key");
        fields.appendField("type");
        fields.appendField("description");
        fields.appendField("value");
        fields.appendField("namespace");
        fragmentBuilder.builder.append('}');
        fragmentBuilder.appendField("sku");
        fragmentBuilder.appendField("quantityAvailable");
        // price, compareAtPrice and unitPrice each get a braced selection, written by the same
        // helper call with amount and currencyCode.
        fragmentBuilder.appendField("price");
        fragmentBuilder.builder.append('{');
        StringBuilder sb = fragmentBuilder.builder;
        androidx.constraintlayout.core.state.j_2.d(sb, "amount", ',', "currencyCode");
        sb.append('}');
        fragmentBuilder.appendField("compareAtPrice");
        fragmentBuilder.builder.append('{');
        StringBuilder sb2 = fragmentBuilder.builder;
        androidx.constraintlayout.core.state.j_2.d(sb2, "amount", ',', "currencyCode");
        sb2.append('}');
        fragmentBuilder.appendField("unitPrice");
        fragmentBuilder.builder.append('{');
        StringBuilder sb3 = fragmentBuilder.builder;
        androidx.constraintlayout.core.state.j_2.d(sb3, "amount", ',', "currencyCode");
        sb3.append('}');
        fragmentBuilder.appendField("unitPriceMeasurement");
        fragmentBuilder.builder.append('{');
        StringBuilder sb4 = fragmentBuilder.builder;
        androidx.constraintlayout.core.state.k_2.c(sb4, "measuredType", ',', "quantityUnit", ',');
        androidx.constraintlayout.core.state.k_2.c(sb4, "quantityValue", ',', "referenceUnit", ',');
        // referenceValue is appended directly as the last measurement field, just before the
        // closing brace.
        sb4.append("referenceValue");
        fragmentBuilder.builder.append('}');
        fragmentBuilder.appendField("title");
        fragmentBuilder.appendField("image");
        fragmentBuilder.builder.append('{');
        ApiModels.IdFields fields2 = new ApiModels.IdFields(fragmentBuilder.builder);
        fields2.appendField("id");
        fields2.appendImageFields();
        fragmentBuilder.builder.append('}');
        fragmentBuilder.appendField("availableForSale");
        fragmentBuilder.appendField("selectedOptions");
        fragmentBuilder.builder.append('{');
        StringBuilder sb5 = fragmentBuilder.builder;
        // Each selected option returns its name and value.
        androidx.constraintlayout.core.state.j_2.d(sb5, "name", ',', "value");
        sb5.append('}');
    }
}
