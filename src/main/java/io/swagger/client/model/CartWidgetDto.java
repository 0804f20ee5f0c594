/*
 * Groups a nested config, a title and a list of sections parsed from JSON. Getters return them as
 * they are. The list is null, not empty, when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Basket widgets (favorites, recently viewed, featured). */
public class CartWidgetDto {
    @SerializedName("config")
    private CartWidgetConfigDto config = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("sections")
    private List<CartWidgetSectionDto> sections = null;

    public CartWidgetConfigDto a() {
        return config;
    }

    public String b() {
        return title;
    }

    public List<CartWidgetSectionDto> c() {
        return sections;
    }
}
