/*
 * Holds a section's type as a free string, its item strings and its title, each read through a
 * getter. Missing keys leave null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One basket widget section. */
public class CartWidgetSectionDto {
    @SerializedName("type")
    private String type = null;

    @SerializedName("items")
    private List<String> items = null;

    @SerializedName("title")
    private String title = null;

    public String a() {
        return type;
    }

    public List<String> b() {
        return items;
    }

    public String c() {
        return title;
    }
}
