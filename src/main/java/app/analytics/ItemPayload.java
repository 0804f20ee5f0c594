/*
 * Builds a payload for either a product or a category, chosen by the type string. Any other type
 * leaves every field of its own null. A product id is looked up in local storage for its title,
 * image and link. A category id is looked up for its title, and for its image link when the
 * collection has an image.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

import model.Collection2;
import model.Product;

import io.realm.Realm;

import analytics.AppUtils;
import analytics.BasketUtils;

public class ItemPayload extends BasePayload {

    @SerializedName("product_id")
    private String productId;
    @SerializedName("product_title")
    private String productTitle;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("collection_id")
    private String collectionId;
    @SerializedName("collection_title")
    private String collectionTitle;
    @SerializedName("url")
    private String url;

    public ItemPayload(String id, String type) {
        if ("PRODUCT".equals(type)) {
            Product product = BasketUtils.getProduct(Realm.getDefaultInstance(), id);
            // The converted id is set even when no stored product matches, so an unknown id still
            // reports its id with no title, image or link.
            this.productId = String.valueOf(AppUtils.getProductId(id));
            if (product != null) {
                this.productTitle = product.getTitle();
                this.imageUrl = product.getImageUrl();
                this.url = product.getUrl();
            }
        } else if ("CATEGORY".equals(type)) {
            Collection2 collection = BasketUtils.getCollection(Realm.getDefaultInstance(), id);
            // As with products, the converted id is recorded whether or not the collection is
            // found.
            this.collectionId = String.valueOf(AppUtils.getCollectionId(id));
            if (collection != null) {
                this.collectionTitle = collection.getTitle();
                // A found collection may have no image.
                if (collection.getImage() != null) {
                    this.imageUrl = collection.getImage().getUrl();
                }
            }
        }
    }
}
