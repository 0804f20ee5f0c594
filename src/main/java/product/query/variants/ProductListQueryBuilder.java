/*
 * Appends a product variant's field names to the writer's builder through one shared instance; a
 * nested object gets its sub-selection appended right after its field name.
 */
package product.query.variants;

import api.ApiModels;

/** Writes the selection of a product variant: ids, title, stock, prices, options and image. */
public final class ProductListQueryBuilder {
    public static final ProductListQueryBuilder instance = new ProductListQueryBuilder();

    private ProductListQueryBuilder() {
    }

    public void writeVariant(ApiModels.VariantWriter variant) {
        variant.startField("id");
        variant.startField("title");
        variant.startField("sku");
        variant.startField("availableForSale");
        variant.startField("quantityAvailable");
        // Both money fields, price and compareAtPrice, get the same amount and currency code
        // sub-selection, so they have one shape.
        variant.startField("price");
        variant.builder.append("{amount,currencyCode}");
        variant.startField("compareAtPrice");
        variant.builder.append("{amount,currencyCode}");
        variant.startField("selectedOptions");
        variant.builder.append("{name,value}");
        variant.startField("image");
        variant.builder.append("{id,url}");
    }
}
