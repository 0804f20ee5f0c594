/*
 * Builds the cart analytics payload from an API cart plus product and variant data stored on the
 * device. The subtotal, total, item count and currency come from the cart argument. The product
 * and variant lists come from walking the ids that CartIdProvider yields for the application
 * twice: the first pass resolves each id to a product, and the second resolves each id to a stored
 * variant through one default Realm instance, which is closed after that loop. Product ids, titles
 * and handles and variant ids keep first-seen order with repeats dropped. A null cart leaves every
 * field unset.
 */
package app.analytics;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import model.Product;
import models.Variant;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;

import cart.CartIdProvider;

import api.ApiModels;

public class CartPayload extends BasePayload {

    @SerializedName("transaction_id")
    private String transactionId;
    @SerializedName("total_cart_items_count")
    private int totalCartItemsCount;
    @SerializedName("subtotal_cart_value")
    private Double subtotalCartValue;
    @SerializedName("total_cart_value")
    private Double totalCartValue;
    @SerializedName("currency")
    private String currency;
    @SerializedName("product_ids")
    private List<String> productIds;
    @SerializedName("product_titles")
    private List<String> productTitles;
    @SerializedName("product_handles")
    private List<String> productHandles;
    @SerializedName("product_prices")
    private List<Double> productPrices;
    @SerializedName("variant_ids")
    private List<String> variantIds;
    @SerializedName("variant_titles")
    private List<String> variantTitles;
    @SerializedName("variant_prices")
    private List<Double> variantPrices;
    @SerializedName("cart_items_ids")
    private List<String> cartItemIds;
    @SerializedName("product_count")
    private int productCount;
    @SerializedName("variant_count")
    private int variantCount;

    public CartPayload(ApiModels.Cart cart) {
        if (cart != null) {

            // The transaction id comes from the application's own cart object, not from the
            // argument. It stays null when the application has no cart.
            if (BelritoApplication.instance.cart != null) {
                this.transactionId = AppUtils.getCartId(BelritoApplication.instance.cart.getId());
            }

            // calculate subtotal and total cart
            if (cart.getSubtotalPrice() != null) {
                // A failed amount parse is swallowed, so the value stays null and Gson omits it,
                // and the rest of the payload is still built.
                try {
                    this.subtotalCartValue = AppUtils.parseDouble(cart.getSubtotalPrice().getAmount());
                } catch (Exception ignored) {
                }
            }
            if (cart.getTotalPrice() != null) {
                try {
                    this.totalCartValue = AppUtils.parseDouble(cart.getTotalPrice().getAmount());

                } catch (Exception ignored) {
                }
            }

            // The contains() checks below turn these lists into ordered sets that keep the first
            // occurrence of each value.
            List<String> uniqueProductIds = new ArrayList<>();
            List<String> uniqueProductTitles = new ArrayList<>();
            List<String> uniqueProductHandles = new ArrayList<>();
            List<Double> uniqueProductPrices = new ArrayList<>();

            Iterator productIterator = CartIdProvider.iterator(BelritoApplication.instance);
            while (productIterator.hasNext()) {
                // Each id is looked up as a variant id to find its product. An id with no matching
                // product adds nothing to any of the four lists.
                Product product = BasketUtils.getProductByVariantId((String) productIterator.next());
                if (product != null) {
                    // The converted product id is the value compared, so two variant ids of one
                    // product add a single entry: ids v1 and v2 of product P give productIds [P].
                    if (!uniqueProductIds.contains(AppUtils.getProductId(product.getId()))) {
                        uniqueProductIds.add(AppUtils.getProductId(product.getId()));
                    }
                    if (!TextUtils.isEmpty(product.getTitle()) && !uniqueProductTitles.contains(product.getTitle())) {
                        uniqueProductTitles.add(product.getTitle());
                    }
                    if (!TextUtils.isEmpty(product.getHandle()) && !uniqueProductHandles.contains(product.getHandle())) {
                        uniqueProductHandles.add(product.getHandle());
                    }

                    // A price is added for every matched id, with 0 when the product has none, so
                    // in the v1 and v2 example the list gets two prices.
                    if (product.getPrice() != null) {
                        uniqueProductPrices.add(product.getPrice());
                    } else {
                        uniqueProductPrices.add(0D);
                    }
                }
            }


            this.productIds = uniqueProductIds;
            this.productTitles = uniqueProductTitles;
            this.productHandles = uniqueProductHandles;
            this.productPrices = uniqueProductPrices;
            // Counts unique product ids, not cart lines or quantities.
            this.productCount = productIds.size();

            List<String> uniqueVriantIds = new ArrayList<>();
            List<String> uniqueVriantTitles = new ArrayList<>();
            List<Double> uniqueVariantPrices = new ArrayList<>();

            // A new iterator is taken because the first one was used up by the product pass.
            Iterator variantIterator = CartIdProvider.iterator(BelritoApplication.instance);
            // This one Realm instance serves every variant lookup in the loop and is closed right
            // after it.
            Realm realm = Realm.getDefaultInstance();
            while (variantIterator.hasNext()) {
                String id = (String) variantIterator.next();
                Variant variant = BasketUtils.getVariant(realm, id);
                if (variant != null) {
                    // The emptiness check applies to the raw id before conversion. A repeat of the
                    // same converted id is dropped.
                    if (!TextUtils.isEmpty(id) && !uniqueVriantIds.contains(AppUtils.getVariantId(id))) {
                        uniqueVriantIds.add(AppUtils.getVariantId(id));
                    }

                    // A title is added for every variant found, including repeats, so this list
                    // can be longer than variantIds.
                    uniqueVriantTitles.add(variant.getTitle());

                    // A variant with no price adds nothing here, so this list can be shorter than
                    // variantTitles.
                    if (variant.getPrice() != null) {
                        uniqueVariantPrices.add(variant.getPrice());
                    }
                }
            }
            realm.close();

            this.variantIds = uniqueVriantIds;
            this.variantTitles = uniqueVriantTitles;
            this.variantPrices = uniqueVariantPrices;
            // Counts unique converted variant ids.
            this.variantCount = variantIds.size();

            // Sums quantities across lines. Lines with quantities 2 and 3 give 5.
            int totalItems = 0;
            // Each element the returned iterator yields is cast to OrderLine, and its node's
            // quantity is added to the total.
            Iterator cartItems = androidx.constraintlayout.core.state.j_2.c(cart);
            while (cartItems.hasNext()) {
                ApiModels.OrderLine cartItem = (ApiModels.OrderLine) cartItems.next();
                totalItems += cartItem.getNode().getQuantity();
            }
            this.totalCartItemsCount = totalItems;
            // getCurrencyCode() is read without a null check, so the cart is expected to carry a
            // currency code.
            this.currency = cart.getCurrencyCode().toString();
        }
    }
}
