package fragments;

import api.ApiModels;

/** The product fields of a product list entry (search results): what ProductMapper.mapProduct reads. */
public final class ProductFragment {
    public static final ProductFragment INSTANCE = new ProductFragment();

    private ProductFragment() {
    }

    public void write(ApiModels.ProductFieldsWriter writer) {
        StringBuilder sb = writer.builder;
        for (String field : new String[] {"id", "title", "handle", "description", "vendor", "productType",
                "onlineStoreUrl", "availableForSale", "tags"})
            writer.appendField(field);
        writer.appendField("priceRange");
        sb.append("{minVariantPrice{amount,currencyCode}}");
        writer.appendField("compareAtPriceRange");
        sb.append("{minVariantPrice{amount,currencyCode}}");
        writer.appendField("featuredImage");
        sb.append("{id,url}");
    }
}
