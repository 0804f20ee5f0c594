package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Variant extends RealmObject {
    @PrimaryKey
    public String id;

    public String getId() { return id; }

    /** The product's id. */
    public String productId;
    public String title;
    /** The product's title (the basket shows it as the item name). */
    public String name;
    public String subtitle;
    public String vendor;
    /** The variant's option values joined for display, e.g. "M / Blue". */
    public String variantName;
    /** The key the basket stores the variant under. */
    public String variantKey;
    public String currency;
    public Double priceValue;
    public String inventoryMessage;
    public Integer quantityAvailable;
    public boolean availableForSale;
    public String customization;
    public io.realm.RealmList<model.ImageEntity> images;
    public io.realm.RealmList<SelectedOption> selectedOptions;

    public String getProductId() { return productId; }
    public String getTitle() { return title; }
    public String getName() { return name; }
    public String getSubtitle() { return subtitle; }
    public String getVendor() { return vendor; }
    public String getVariantName() { return variantName; }
    /**
     * Falls back to the primary key when no key was stored, so a variant with an id never gives a
     * null key.
     */
    public String getVariantKey() { return variantKey != null ? variantKey : id; }
    public String getCurrency() { return currency; }
    /**
     * getPrice and getPriceValue return the same boxed value, which may be null. Use
     * getPriceAmount for arithmetic.
     */
    public Double getPrice() { return priceValue; }
    public Double getPriceValue() { return priceValue; }
    /**
     * A missing price reads as 0.0, so sums never unbox null. For example, null gives 0d and 12.5
     * gives 12.5.
     */
    public double getPriceAmount() { return priceValue != null ? priceValue : 0d; }
    public String getInventoryMessage() { return inventoryMessage; }
    public Integer getQuantityAvailable() { return quantityAvailable; }
    public boolean isAvailableForSale() { return availableForSale; }
    public String getCustomization() { return customization; }
    public io.realm.RealmList<model.ImageEntity> getImages() { return images; }
    public io.realm.RealmList<SelectedOption> getSelectedOptions() { return selectedOptions; }

    /** The variant's option values (its selected options), as the translation and analytics code reads them. */
    public io.realm.RealmList<SelectedOption> getVariantInfos() { return selectedOptions; }

    /** The option values as the translation callbacks write them: each stands for one stored option (getOptions). */
    public io.realm.RealmList<model.ProductVariantInfo> getInfos() { return getOptions(); }
    public io.realm.RealmList<model.ProductVariantInfo> getValues() { return getOptions(); }
    /** The variant's option values (e.g. "M" of "Size"). */
    public io.realm.RealmList<model.ProductVariantInfo> getOptions() {
        // A new, unmanaged list is built on every call. Adding to it, or setting name or value on
        // an item, leaves the stored options as they are.
        io.realm.RealmList<model.ProductVariantInfo> options = new io.realm.RealmList<>();
        // No stored options gives an empty list, never null.
        if (selectedOptions != null)
            for (SelectedOption selected : selectedOptions) {
                model.ProductVariantInfo option = new model.ProductVariantInfo();
                option.name = selected.name;
                option.value = selected.value;
                // Keeps the stored SelectedOption so a caller can reach the record behind each
                // copy.
                option.option = selected;
                options.add(option);
            }
        return options;
    }

    /** The id of the variant's product. */
    public String getParentProductId() {
        return productId;
    }
}
