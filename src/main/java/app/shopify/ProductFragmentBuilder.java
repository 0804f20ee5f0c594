/*
 * Writes a fixed field selection into the builder's query text. The fields are requiresShipping,
 * title, product with its title, price and compareAtPrice each with amount and currencyCode, and
 * image with the fields ImageFragment appends.
 */
package app.shopify;

import api.ApiModels;

public class ProductFragmentBuilder implements ApiModels.FragmentWriter {
    @Override
    public void define(ApiModels.FragmentBuilder context) {
        context.addField("requiresShipping");
        context.addField("title");
        context.addField("product");
        // Each opening brace right after addField starts the nested selection of the field just
        // added, and it must be closed before the next addField.
        context.query.append('{');
        new ApiModels.TitleFragment(context.query).select("title");
        context.query.append('}');
        context.addField("price");
        context.query.append('{');
        StringBuilder sb = context.query;
        sb.append("amount").append(',');
        context.query.append("currencyCode");
        context.query.append('}');
        context.addField("compareAtPrice");
        context.query.append('{');
        StringBuilder sb_1 = context.query;
        sb_1.append("amount").append(',');
        context.query.append("currencyCode");
        context.query.append('}');
        context.addField("image");
        context.query.append('{');
        new ApiModels.ImageFragment(context.query).appendFields();
        context.query.append('}');
    }
}
