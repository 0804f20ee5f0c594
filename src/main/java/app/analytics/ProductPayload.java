/*
 * Describes a product for analytics by copying its link, image, title, vendor, price, compare-at
 * price, currency and handle when it is constructed. Variant details are added afterwards through
 * chained with* methods, each of which sets one field and returns the same object.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import model.Product;
import models.Variant;

import analytics.AppUtils;

public class ProductPayload extends BasePayload {

    @SerializedName("variant_id")
    private String variantId;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_handle")
    private String productHandle;
    @SerializedName("vendor")
    private String vendor;
    @SerializedName("url")
    private String url;
    @SerializedName("variant_title")
    private String variantTitle;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("product_title")
    private String productTitle;
    @SerializedName("currency")
    private String currency;

    /**
     * The constructor replaces these 0 defaults with whatever the product returns, including null.
     */
    @SerializedName("price")
    private Double price = 0D;
    @SerializedName("compare_at_price")
    private Double compareAtPrice = 0D;

    public ProductPayload(Product product) {
        // The product must not be null, because this constructor dereferences it with no guard.
        this.url = product.getWebUrl();
        this.imageUrl = product.getImageUrl();
        this.productTitle = product.getTitle();
        this.vendor = product.getVendor();
        this.productId = AppUtils.getProductId(product.getId());
        this.price = product.getPrice();
        this.compareAtPrice = product.getCompareAtPrice();
        this.currency = product.getCurrency();
        this.productHandle = product.getHandle();
    }

    /**
     * Stores the id as given, without the conversion that is applied to the product id.
     */
    public ProductPayload withVariantId(String variantId) {
        this.variantId = variantId;
        return this;
    }

    /**
     * A null variant leaves any earlier title in place, whereas withVariantTitle overwrites it
     * even with null.
     */
    public ProductPayload withVariant(Variant variant) {
        if (variant != null) {
            this.variantTitle = variant.getTitle();
        }
        return this;
    }

    public ProductPayload withVariantTitle(String variantTitle) {
        this.variantTitle = variantTitle;
        return this;
    }

}
