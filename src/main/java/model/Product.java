package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {
    /**
     * The row key is id. productId and variantId are separate fields and carry no uniqueness rule
     * here.
     */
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
    /**
     * This is boxed so that null means unset; getPrice() then falls back to parsing the price
     * text.
     */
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
    /** The price as a number (priceValue, else the parsed price text); null when unknown. */
    public Double getPrice() { return priceValue != null ? priceValue : parseAmount(price); }
    /**
     * This returns the raw comparePrice text, which is a different field from the compareAtPrice
     * that getCompareAtPrice() parses.
     */
    public String getComparePrice() { return comparePrice; }
    /** The compare-at price as a number; null when there is none. */
    public Double getCompareAtPrice() { return parseAmount(compareAtPrice); }
    public String getPriceText() { return priceText; }
    public String getCompareAtPriceText() { return compareAtPriceText; }
    /**
     * This is a primitive, so an unset amount reads as 0.0, never null.
     */
    public double getPriceAmount() { return priceAmount; }
    public Double getPriceValue() { return priceValue; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
    public String getWebUrl() { return webUrl; }
    public String getShareUrl() { return shareUrl; }
    public String getVariantKey() { return variantKey; }
    public String getVariantName() { return variantName; }
    public RealmList<String> getTags() { return tags; }
    /**
     * This returns the same list as getTags().
     */
    public RealmList<String> getAllTags() { return tags; }
    public RealmList<ImageEntity> getImages() { return images; }
    public RealmList<models.Variant> getVariants() { return variants; }
    public RealmList<ProductVariantType> getVariantTypes() { return variantTypes; }
    public boolean isAvailableForSale() { return availableForSale; }
    public boolean isFavorite() { return favorite; }
    public boolean isHidden() { return hidden; }
    /** The product's name, which is also its shown title (the mapper sets both from the same text). */
    public void setName(String name) { this.name = name; this.title = name; }
    public void setDescription(String description) { this.description = description; }

    /**
     * Null, empty or unparsable text gives null. For example, "12.50" gives 12.5, while "12,50"
     * gives null because Double.valueOf takes no comma.
     */
    private static Double parseAmount(String amount) {
        if (amount == null || amount.isEmpty()) return null;
        try { return Double.valueOf(amount); } catch (NumberFormatException e) { return null; }
    }

    /** The collections the product belongs to (titles), e.g. for size chart lookups. */
    public RealmList<String> collections;
    /** The product's media, built from its images by prepareMedia(); not stored. */
    public transient java.util.ArrayList<com.belrito.base.model.Media> mediaList;

    public RealmList<String> getCollections() { return collections; }

    /** The media list (built on first use). */
    public java.util.ArrayList<com.belrito.base.model.Media> getMediaList() {
        // The list is built once and then cached. Later changes to images or videos are not seen
        // until prepareMedia() runs again.
        if (mediaList == null) prepareMedia();
        return mediaList;
    }

    /** Builds the media list from the product's images (one "Image" media per image, in order), then its videos. */
    public void prepareMedia() {
        java.util.ArrayList<com.belrito.base.model.Media> list = new java.util.ArrayList<>();
        // A non-null images list wins even when it is empty. In that case imageUrl is ignored and
        // the list holds no image.
        if (images != null) {
            for (ImageEntity image : images) {
                // Null entries and images without a URL are skipped.
                if (image != null && image.getUrl() != null) list.add(new com.belrito.base.model.Media("Image", image.getUrl()));
            }
        } else if (imageUrl != null) {
            list.add(new com.belrito.base.model.Media("Image", imageUrl));
        }
        // Videos always follow the images.
        if (videos != null)
            list.addAll(videos);
        // The list is assigned at the end, so each call replaces the whole list and never appends
        // to it.
        mediaList = list;
    }

    /** The variant chosen for the product in a quick add; not stored. */
    public transient models.Variant selectedVariant;

    /** Whether the basket's stock check leaves this product's lines alone (sold without a stock limit). */
    public boolean stockCheckDisabled;

    public boolean isStockCheckDisabled() {
        return stockCheckDisabled;
    }

    /** The product's metafields the query asked for (a "PAGEREF_METAFIELD" tab reads its page from one). */
    public RealmList<models.ProductMetafield> metafields;

    /** The product's videos and 3D models (storefront Video, ExternalVideo and Model3d media, in the media's order); prepareMedia() puts them after the images. */
    public RealmList<com.belrito.base.model.Media> videos;
}
