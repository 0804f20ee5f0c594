/*
 * One entry inside a showcase item as Gson reads it. Its fields cover catalog targets (targetId,
 * productId, variantId, handle), a link with its external flag, a discount value and code, text
 * and background colors, and a countdown end date with a timer color. type labels the entry with
 * one of six values, and every field is nullable and read-only.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/** An entry of a showcase item (banner, product, category, link ...). */
public class ShowcaseItemDetailDto {
    @SerializedName("id")
    private String id = null;

    @SerializedName("image")
    private ImageDto image = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("subtitle")
    private String subtitle = null;

    @SerializedName("targetId")
    private String targetId = null;

    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("showTitle")
    private Boolean showTitle = null;

    @SerializedName("link")
    private String link = null;

    /**
     * discountValue, quantity and price are kept as strings exactly as sent. Nothing here parses
     * them, so a caller converting them must handle null or text that is not a number.
     */
    @SerializedName("discountValue")
    private String discountValue = null;

    @SerializedName("discountCode")
    private String discountCode = null;

    @SerializedName("external")
    private Boolean external = null;

    @SerializedName("quantity")
    private String quantity = null;

    @SerializedName("price")
    private String price = null;

    @SerializedName("textColor")
    private String textColor = null;

    @SerializedName("backgroundColor")
    private String backgroundColor = null;

    @SerializedName("variantId")
    private String variantId = null;

    @SerializedName("productId")
    private String productId = null;

    @SerializedName("handle")
    private String handle = null;

    @SerializedName("timerColor")
    private String timerColor = null;

    /**
     * Joda-Time DateTime; Gson has no built-in support for this type, so filling it depends on a
     * DateTime adapter being registered on the Gson instance that parses the response.
     */
    @SerializedName("endDate")
    private DateTime endDate = null;

    public String getId() {
        return id;
    }

    public ImageDto getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public TypeEnum getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public String getLink() {
        return link;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public Boolean getExternal() {
        return external;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getProductId() {
        return productId;
    }

    public String getHandle() {
        return handle;
    }

    public String getTimerColor() {
        return timerColor;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    /**
     * Each constant's wire text equals its name and is kept in value. toString returns that text,
     * so string concatenation or logging prints the JSON form, for example "PRODUCT" for PRODUCT.
     */
    public enum TypeEnum {
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("URL")
        URL("URL"),
        @SerializedName("LOYALTY")
        LOYALTY("LOYALTY"),
        @SerializedName("DISCOUNT")
        DISCOUNT("DISCOUNT"),
        @SerializedName("NONE")
        NONE("NONE");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
