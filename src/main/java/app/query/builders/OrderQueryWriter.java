/*
 * Builds GraphQL selection text and also rebuilds ExoPlayer objects from a Bundle. The write
 * methods append field names, argument lists and braces to the StringBuilder each writer object
 * exposes as builder, so the text grows in call order and every '{' must later be matched by a '}'
 * on the same builder. writeOrderFields writes an order's selection and nests the discount
 * selection by calling writeDiscounts on the shared discountKind instance. As a
 * Bundleable.Creator, the kind passed to the constructor picks what fromBundle returns: kind 1
 * gives an ad group and every other kind gives a VideoSize.
 */
package app.query.builders;

import android.net.Uri;
import android.os.Bundle;

import androidx.constraintlayout.core.state.i_2;
import androidx.constraintlayout.core.state.j_2;
import androidx.constraintlayout.core.state.k_2;
import androidx.constraintlayout.core.state.m_2;
import androidx.constraintlayout.core.state.n_2;
import androidx.constraintlayout.core.state.o_2;

import shop.graphql.GraphQlWriter;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.uxcam.internals.gu;

import java.util.ArrayList;
import java.util.HashSet;

import app.shopify.ProductFragmentBuilder;
import shop.FieldSelections;

import analytics.EventKeys;

import definitions.QueryDefinitions;

import app.querytext.QueryText;

import api.ApiModels;

public final class OrderQueryWriter implements Bundleable.Creator, ApiModels.QueryDefinition, gu.ab_2 {
    /**
     * Shared instances that differ only in kind; the switch in fromBundle uses kind 1 for ad
     * groups and treats 4, 7, 9 and 12 alike through its default branch.
     */
    public static final OrderQueryWriter adPlaybackKind = new OrderQueryWriter(1);
    public static final OrderQueryWriter mediaKind = new OrderQueryWriter(4);
    public static final OrderQueryWriter shippingKind = new OrderQueryWriter(7);
    public static final OrderQueryWriter orderKind = new OrderQueryWriter(9);
    public static final OrderQueryWriter discountKind = new OrderQueryWriter(12);
    /**
     * Fixed at construction; fromBundle is the only method here that reads it, so the write
     * methods produce the same text for every instance.
     */
    public final int kind;

    public OrderQueryWriter(int i) {
        this.kind = i;
    }

    /**
     * Writes three inline fragments into the caller's builder, one per discount application type,
     * each closed by the '}' appended to discountWriter.builder after its fields; builder,
     * builder2 and builder3 are all that same StringBuilder, so appends to any of them land in one
     * text.
     */
    public void writeDiscounts(ApiModels.DiscountApplicationQuery discountWriter) {
        discountWriter.appendFragment("DiscountCodeApplication");
        StringBuilder builder = discountWriter.builder;
        k_2.c(builder, "applicable", ',', "targetType", ',');
        k_2.c(builder, "code", ',', "targetSelection", ',');
        builder.append("allocationMethod");
        builder.append(',');
        builder.append("value");
        // Opens the value selection, inside which the PricingPercentageValue and MoneyV2 fragments
        // choose between a percentage and an amount with currency.
        builder.append('{');
        GraphQlWriter<ApiModels.PricingValueWriter> pricingValueWriter = new ApiModels.PricingValueWriter(builder);
        pricingValueWriter.appendFragment("PricingPercentageValue");
        builder.append("percentage");
        builder.append('}');
        pricingValueWriter.appendFragment("MoneyV2");
        k_2.c(builder, "currencyCode", ',', "amount", '}');
        // Closes value; the next line closes the DiscountCodeApplication fragment, and dropping
        // either one would leave the following fragment nested inside this one.
        builder.append('}');
        discountWriter.builder.append('}');
        discountWriter.appendFragment("ManualDiscountApplication");
        StringBuilder builder2 = discountWriter.builder;
        k_2.c(builder2, "allocationMethod", ',', "description", ',');
        builder2.append("targetType");
        builder2.append(',');
        builder2.append("value");
        builder2.append('{');
        GraphQlWriter<ApiModels.PricingValueWriter> pricingValueWriter2 = new ApiModels.PricingValueWriter(builder2);
        pricingValueWriter2.appendFragment("PricingPercentageValue");
        builder2.append("percentage");
        builder2.append('}');
        pricingValueWriter2.appendFragment("MoneyV2");
        k_2.c(builder2, "currencyCode", ',', "amount", '}');
        builder2.append('}');
        discountWriter.builder.append('}');
        // Automatic discounts select title instead of code or description, and list the MoneyV2
        // fragment before the percentage one, unlike the two fragments above.
        discountWriter.appendFragment("AutomaticDiscountApplication");
        StringBuilder builder3 = discountWriter.builder;
        k_2.c(builder3, "title", ',', "targetType", ',');
        k_2.c(builder3, "targetSelection", ',', "allocationMethod", ',');
        builder3.append("value");
        builder3.append('{');
        ApiModels.PricingValueWriter pricingValueWriter3 = new ApiModels.PricingValueWriter(builder3);
        pricingValueWriter3.appendFragment("MoneyV2");
        k_2.c(builder3, "amount", ',', "currencyCode", '}');
        o_2.b(pricingValueWriter3, "PricingPercentageValue", builder3, "percentage", '}');
        builder3.append('}');
        discountWriter.builder.append('}');
    }

    /**
     * Appends one inline fragment per media type (ExternalVideo, Model3d, Video, MediaImage), each
     * closed by a '}' on mediaWriter.builder, which all the local builders share.
     */
    public void writeMedia(ApiModels.MediaWriter mediaWriter) {
        mediaWriter.appendFragment("ExternalVideo");
        StringBuilder builder = mediaWriter.builder;
        GraphQlWriter<ApiModels.ExternalVideoWriter> externalVideoWriter = new ApiModels.ExternalVideoWriter(builder);
        externalVideoWriter.appendField("embeddedUrl");
        externalVideoWriter.appendField("mediaContentType");
        externalVideoWriter.appendField("previewImage");
        // previewImage opens a nested selection holding the image id plus the fields appendFields
        // adds; the '}' after it closes previewImage and the next one closes the ExternalVideo
        // fragment.
        builder.append('{');
        ApiModels.ImageFragment idWriter = new ApiModels.ImageFragment(builder);
        idWriter.appendField("id");
        idWriter.appendFields();
        builder.append('}');
        mediaWriter.builder.append('}');
        mediaWriter.appendFragment("Model3d");
        StringBuilder builder2 = mediaWriter.builder;
        GraphQlWriter<ApiModels.Model3dWriter> model3dWriter = new ApiModels.Model3dWriter(builder2);
        model3dWriter.appendField("previewImage");
        builder2.append('{');
        FieldSelections.appendAndClose(new ApiModels.ImageFragment(builder2), "id", builder2, '}');
        // A 3D model's sources select url and format; the Video sources below also ask for height
        // and width.
        model3dWriter.appendField("sources");
        i_2.b(builder2.append('{').append("url"), ',', "format", '}');
        mediaWriter.builder.append('}');
        mediaWriter.appendFragment("Video");
        StringBuilder builder3 = mediaWriter.builder;
        GraphQlWriter<ApiModels.VideoWriter> videoWriter = new ApiModels.VideoWriter(builder3);
        videoWriter.appendField("previewImage");
        builder3.append('{');
        FieldSelections.appendAndClose(new ApiModels.ImageFragment(builder3), "id", builder3, '}');
        videoWriter.appendField("sources");
        builder3.append('{');
        builder3.append("url");
        QueryText.append(builder3, ',', "height", ',', "width");
        i_2.b(builder3, ',', "format", '}');
        mediaWriter.builder.append('}');
        mediaWriter.appendFragment("MediaImage");
        StringBuilder builder4 = mediaWriter.builder;
        GraphQlWriter<ApiModels.MediaImageWriter> mediaImageWriter = new ApiModels.MediaImageWriter(builder4);
        mediaImageWriter.appendField("previewImage");
        builder4.append('{');
        FieldSelections.appendAndClose(new ApiModels.ImageFragment(builder4), "id", builder4, '}');
        // MediaImage selects two images, previewImage and image, each with its own braced id
        // selection.
        mediaImageWriter.appendField("image");
        builder4.append('{');
        FieldSelections.appendAndClose(new ApiModels.ImageFragment(builder4), "id", builder4, '}');
        mediaWriter.builder.append('}');
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 1 restores an ad group; every other kind restores playback parameters.
        switch (this.kind) {
            case 1:
                // Keys are the field indices 0 to 6 written with Util.intToStringMaxRadix, so a
                // bundle from the matching toBundle uses the same strings.
                long timeUs = bundle.getLong(Util.intToStringMaxRadix(0));
                // A missing count reads as -1 rather than the getInt default of 0.
                int i = bundle.getInt(Util.intToStringMaxRadix(1), -1);
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Util.intToStringMaxRadix(2));
                int[] intArray = bundle.getIntArray(Util.intToStringMaxRadix(3));
                long[] longArray = bundle.getLongArray(Util.intToStringMaxRadix(4));
                // Missing arrays become empty arrays rather than null. The argument order (key 3
                // array, then the URIs from key 2, then the key 4 array) differs from the key
                // order, so keep them aligned with the constructor.
                // (The group's constructor is private to ExoPlayer: the values read above are
                // handed to its public AdGroup.CREATOR under the same keys.)
                Bundle adGroup = new Bundle();
                adGroup.putLong(Util.intToStringMaxRadix(0), timeUs);
                adGroup.putInt(Util.intToStringMaxRadix(1), i);
                adGroup.putIntArray(Util.intToStringMaxRadix(3), intArray == null ? new int[0] : intArray);
                adGroup.putParcelableArrayList(Util.intToStringMaxRadix(2), parcelableArrayList == null ? new ArrayList<Uri>() : parcelableArrayList);
                adGroup.putLongArray(Util.intToStringMaxRadix(4), longArray == null ? new long[0] : longArray);
                // Keys 5 and 6 are copied through; when absent, Bundle's defaults give 0 and
                // false.
                adGroup.putLong(Util.intToStringMaxRadix(5), bundle.getLong(Util.intToStringMaxRadix(5)));
                adGroup.putBoolean(Util.intToStringMaxRadix(6), bundle.getBoolean(Util.intToStringMaxRadix(6)));
                return AdPlaybackState.AdGroup.CREATOR.fromBundle(adGroup);
            default:
                // Arguments are width, height, unapplied rotation degrees and pixel
                // width-to-height ratio; an empty bundle yields a 0x0 size with no rotation and a
                // ratio of 1.0.
                return new VideoSize(bundle.getInt(Util.intToStringMaxRadix(0), 0), bundle.getInt(Util.intToStringMaxRadix(1), 0), bundle.getInt(Util.intToStringMaxRadix(2), 0), bundle.getFloat(Util.intToStringMaxRadix(3), 1.0f));
        }
    }

    /**
     * Appends the order's fields in a fixed order; each money field is followed by its own braced
     * selection of amount and currencyCode, while the connection fields (discountApplications,
     * successfulFulfillments, lineItems) take a first argument and an edges/node nesting.
     */
    public void writeOrderFields(ApiModels.OrderWriter orderWriter) {
        orderWriter.appendField("financialStatus");
        orderWriter.appendField("fulfillmentStatus");
        orderWriter.appendField("originalTotalPrice");
        // Opens originalTotalPrice's money selection, closed two lines later; every money field
        // below repeats this open, fields, close pattern.
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("currentTotalTax");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "currencyCode", ',', "amount");
        orderWriter.builder.append('}');
        orderWriter.appendField("currentTotalPrice");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("currentSubtotalPrice");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "currencyCode", ',', "amount");
        orderWriter.builder.append('}');
        orderWriter.appendField("canceledAt");
        orderWriter.appendField("cancelReason");
        orderWriter.appendField("statusUrl");
        orderWriter.appendField("discountApplications");
        StringBuilder sb = orderWriter.builder;
        // The request is limited to the first discount application; a duplicate first argument
        // would throw, but each argument block here starts from its own new set.
        Integer num = 1;
        HashSet hashSet = new HashSet();
        // Stays true until an argument list "(first:n" has been opened and needs closing.
        boolean discountArgsEmpty = true;
        if (num != null) {
            if (hashSet.add("first")) {
                i_2.b(sb, '(', "first", ':');
                orderWriter.builder.append(num);
                discountArgsEmpty = false;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        // The closing parenthesis is written only when an argument list was opened, so a null
        // count would leave the field with no parentheses at all.
        if (!discountArgsEmpty) {
            sb.append(')');
        }
        orderWriter.builder.append('{');
        StringBuilder sb2 = orderWriter.builder;
        sb2.append("edges");
        sb2.append('{');
        // Node fields come from writeDiscounts; since kind does not affect that method, any
        // instance would write the same text.
        OrderQueryWriter orderNodeWriter = OrderQueryWriter.discountKind;
        sb2.append("node");
        sb2.append('{');
        orderNodeWriter.writeDiscounts(new ApiModels.DiscountApplicationQuery(sb2));
        // Closes node and edges; the next line closes the discountApplications selection opened at
        // 209.
        sb2.append('}').append('}');
        orderWriter.builder.append('}');
        orderWriter.appendField("currencyCode");
        orderWriter.appendField("customerUrl");
        orderWriter.appendField("email");
        orderWriter.appendField("orderNumber");
        orderWriter.appendField("phone");
        orderWriter.appendField("processedAt");
        orderWriter.appendField("shippingDiscountAllocations");
        orderWriter.builder.append('{');
        StringBuilder sb3 = orderWriter.builder;
        // shippingDiscountAllocations nests allocatedAmount's amount and currencyCode; the two
        // closing braces end allocatedAmount and then the allocation selection.
        k_2.c(sb3, "allocatedAmount", '{', "amount", ',');
        sb3.append("currencyCode").append('}');
        orderWriter.builder.append('}');
        orderWriter.appendField("totalPrice");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("totalRefunded");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("totalShippingPrice");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("totalTax");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("subtotalPrice");
        orderWriter.builder.append('{');
        j_2.d(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.appendField("customerLocale");
        orderWriter.appendField("shippingAddress");
        orderWriter.builder.append('{');
        // The shipping address fields are appended through the address writer and closed with one
        // '}' after zip.
        ApiModels.MailingAddressQuery addressWriter = new ApiModels.MailingAddressQuery(orderWriter.builder);
        m_2.c(addressWriter, "formattedArea", "company", "address1", "countryCodeV2");
        n_2.c(addressWriter, "address2", "city", "province", "country");
        n_2.c(addressWriter, "firstName", "lastName", "name", "phone");
        addressWriter.appendField("zip");
        orderWriter.builder.append('}');
        orderWriter.appendField("successfulFulfillments");
        StringBuilder sb4 = orderWriter.builder;
        // Successful fulfillments are capped at 250, as are their line items and the order's line
        // items below.
        Integer num2 = 250;
        HashSet hashSet2 = new HashSet();
        boolean fulfillmentArgsEmpty = true;
        if (num2 != null) {
            if (hashSet2.add("first")) {
                i_2.b(sb4, '(', "first", ':');
                orderWriter.builder.append(num2);
                fulfillmentArgsEmpty = false;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (!fulfillmentArgsEmpty) {
            sb4.append(')');
        }
        orderWriter.builder.append('{');
        StringBuilder sb5 = orderWriter.builder;
        sb5.append("trackingInfo");
        new HashSet();
        sb5.append('{');
        sb5.append("url");
        sb5.append(',');
        QueryText.append(sb5, "number", '}', ',', "trackingCompany");
        sb5.append(',');
        sb5.append("fulfillmentLineItems");
        // The argument list is written inline here; with num3 = 250 it adds "(first:250)" directly
        // after fulfillmentLineItems.
        Integer num3 = 250;
        HashSet hashSet3 = new HashSet();
        boolean fulfillmentItemArgsEmpty = true;
        if (num3 != null) {
            if (hashSet3.add("first")) {
                sb5.append('(');
                sb5.append("first");
                sb5.append(':');
                sb5.append(num3);
                fulfillmentItemArgsEmpty = false;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (!fulfillmentItemArgsEmpty) {
            sb5.append(')');
        }
        // The braces opened here for fulfillmentLineItems, edges, node and lineItem, plus the one
        // opened for variant below, stay open until the run of closing braces after the variant
        // fields.
        QueryText.append(sb5, '{', "edges", '{', "cursor");
        QueryText.append(sb5, ',', "node", '{', "quantity");
        QueryText.append(sb5, ',', "lineItem", '{', "title");
        QueryText.append(sb5, ',', "quantity", ',', "variant");
        sb5.append('{');
        // The variant selection asks for shipping need, title, product title, price, compare-at
        // price and image, each nested field braced on the same builder.
        GraphQlWriter fragmentBuilder = new ApiModels.FragmentBuilder(sb5);
        fragmentBuilder.appendField("requiresShipping");
        fragmentBuilder.appendField("title");
        fragmentBuilder.appendField("product");
        fragmentBuilder.builder.append('{');
        new ApiModels.TitleFragment(fragmentBuilder.builder).appendField("title");
        fragmentBuilder.builder.append('}');
        fragmentBuilder.appendField("price");
        fragmentBuilder.builder.append('{');
        j_2.d(fragmentBuilder.builder, "amount", ',', "currencyCode");
        fragmentBuilder.builder.append('}');
        fragmentBuilder.appendField("compareAtPrice");
        fragmentBuilder.builder.append('{');
        j_2.d(fragmentBuilder.builder, "amount", ',', "currencyCode");
        fragmentBuilder.builder.append('}');
        fragmentBuilder.appendField("image");
        fragmentBuilder.builder.append('{');
        new ApiModels.ImageFragment(fragmentBuilder.builder).appendFields();
        fragmentBuilder.builder.append('}');
        // The five '}' close variant, lineItem, node, edges and fulfillmentLineItems in that
        // order; a second trackingInfo selection with url and number then follows inside the same
        // fulfillment.
        sb5.append('}').append('}').append('}').append('}').append('}').append(',').append("trackingInfo");
        new HashSet();
        sb5.append('{').append("url").append(',').append("number").append('}');
        // Closes the successfulFulfillments selection opened at 277.
        orderWriter.builder.append('}');
        orderWriter.appendField("lineItems");
        StringBuilder sb6 = orderWriter.builder;
        Integer num4 = 250;
        HashSet hashSet4 = new HashSet();
        boolean lineItemArgsEmpty = true;
        if (num4 != null) {
            if (hashSet4.add("first")) {
                i_2.b(sb6, '(', "first", ':');
                orderWriter.builder.append(num4);
                lineItemArgsEmpty = false;
            } else {
                throw new RuntimeException("Already specified argument first");
            }
        }
        if (!lineItemArgsEmpty) {
            sb6.append(')');
        }
        orderWriter.builder.append('{');
        StringBuilder sb7 = orderWriter.builder;
        // Line items are read as edges with a cursor and a node, so the node's fields sit two
        // braces deep inside lineItems.
        k_2.c(sb7, "edges", '{', "cursor", ',');
        sb7.append("node");
        sb7.append('{');
        ApiModels.LineItemWriter lineItemWriter = new ApiModels.LineItemWriter(sb7);
        lineItemWriter.appendField("discountedTotalPrice");
        QueryText.append(sb7, '{', "amount", ',', "currencyCode");
        sb7.append('}');
        lineItemWriter.appendField("currentQuantity");
        lineItemWriter.appendField("originalTotalPrice");
        QueryText.append(sb7, '{', "currencyCode", ',', "amount");
        // StringBuilder.append returns the same builder, so closedBuilder is sb7 and its later
        // braces go to the order's text.
        StringBuilder closedBuilder = sb7.append('}');
        lineItemWriter.appendField("quantity");
        lineItemWriter.appendField("title");
        // The variant selection comes from appendVariant with a new ProductFragmentBuilder,
        // appended after quantity and title.
        lineItemWriter.appendVariant(new ProductFragmentBuilder());
        // Closes node and edges; the following '}' closes the lineItems selection opened at 349.
        closedBuilder.append('}').append('}');
        orderWriter.builder.append('}');
    }

    @Override // api.ApiModels.QueryDefinition
    public void define(ApiModels.ApiRequestBuilder queryBuilder) {
        int i = EventKeys.eventKey;
        queryBuilder.appendSelection(QueryDefinitions.nestedDefinition);
    }

    @Override // com.uxcam.internals.gu.ab_2
    public void a(String str) {
        gu.a(str);
    }
}
