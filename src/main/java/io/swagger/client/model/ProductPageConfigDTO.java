package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The theme's product page settings (read by ProductMapper.toThemeEntity): the product tabs. */
public class ProductPageConfigDTO {
    /**
     * Null when the response has no "productTabs" key, so callers must check for null before
     * iterating.
     */
    @SerializedName("productTabs")
    private List<ProductTabDTO> productTabs = null;

    /**
     * Returns the parsed list itself, not a copy, so changes made through it change this object.
     */
    public List<ProductTabDTO> getProductTabs() {
        return productTabs;
    }
}
