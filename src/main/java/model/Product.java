package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {
    @PrimaryKey
    public String id;
    public String productId;
    public String variantId;
    public String name;
    public String title;
    public String subtitle;
    public String description;
    public String handle;
    public String vendor;
    public String productType;
    public String currency;
    public String price;
    public String comparePrice;
    public String compareAtPrice;
    public String priceText;
    public String compareAtPriceText;
    public double priceAmount;
    public Double priceValue;
    public String imageUrl;
    public String url;
    public String webUrl;
    public String shareUrl;
    public String variantKey;
    public String variantName;
    public RealmList<String> tags;
    public RealmList<ImageEntity> images;
    public RealmList<models.Variant> variants;
    public RealmList<ProductVariantType> variantTypes;
    public boolean availableForSale;
    public boolean favorite;
    public boolean hidden;

    public String getId() { return id; }
    public String getProductId() { return productId; }
    public String getVariantId() { return variantId; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getDescription() { return description; }
    public String getHandle() { return handle; }
    public String getVendor() { return vendor; }
    public String getProductType() { return productType; }
    public String getCurrency() { return currency; }
    public String getPrice() { return price; }
    public String getComparePrice() { return comparePrice; }
    public String getCompareAtPrice() { return compareAtPrice; }
    public String getPriceText() { return priceText; }
    public String getCompareAtPriceText() { return compareAtPriceText; }
    public double getPriceAmount() { return priceAmount; }
    public Double getPriceValue() { return priceValue; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
    public String getWebUrl() { return webUrl; }
    public String getShareUrl() { return shareUrl; }
    public String getVariantKey() { return variantKey; }
    public String getVariantName() { return variantName; }
    public RealmList<String> getTags() { return tags; }
    public RealmList<String> getAllTags() { return tags; }
    public RealmList<ImageEntity> getImages() { return images; }
    public RealmList<models.Variant> getVariants() { return variants; }
    public RealmList<ProductVariantType> getVariantTypes() { return variantTypes; }
    public boolean isAvailableForSale() { return availableForSale; }
    public boolean isFavorite() { return favorite; }
    public boolean isHidden() { return hidden; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
}
