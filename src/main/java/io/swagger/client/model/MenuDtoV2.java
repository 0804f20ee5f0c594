/*
 * Describes one menu entry parsed from JSON. An entry may hold child entries of the same type, so
 * a whole menu tree arrives as nested objects. The type decides what the entry opens.
 * getTargetId() reduces the six target fields to one value by taking the first non-null one in a
 * fixed order. Fields stay null when their keys are absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A menu entry (read by ProductMapper.toMenuItem). */
public class MenuDtoV2 {
    @SerializedName("id")
    private String id = null;
    @SerializedName("title")
    private String title = null;
    @SerializedName("parentId")
    private String parentId = null;
    @SerializedName("children")
    private java.util.List<MenuDtoV2> children = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getParentId() {
        return parentId;
    }

    public java.util.List<MenuDtoV2> getChildren() {
        return children;
    }

    /**
     * The sequence is boxed and null when absent, so any sort by it must handle null.
     */
    @SerializedName("sequence")
    private Integer sequence = null;

    public Integer getSequence() {
        return sequence;
    }

    /** What the entry opens, by type: the showcase, collection, product, page or blog id, or the URL. */
    @SerializedName("showcaseId")
    private String showcaseId = null;
    @SerializedName("categoryId")
    private String categoryId = null;
    @SerializedName("productId")
    private String productId = null;
    @SerializedName("pageId")
    private String pageId = null;
    @SerializedName("blogId")
    private String blogId = null;
    @SerializedName("link")
    private String link = null;

    /** The entry's target: the first of its showcase, collection, product, page or blog id and link that is set. */
    public String getTargetId() {
        // The order matters: with categoryId "c1" and productId "p1" both set, the result is "c1",
        // and a showcaseId beats everything. An empty string counts as set and is returned.
        for (String id : new String[]{showcaseId, categoryId, productId, pageId, blogId, link})
            if (id != null)
                return id;
        // Reached only when all six target fields are null.
        return null;
    }

    @SerializedName("type")
    private TypeEnum type = null;

    /**
     * Returns the parsed type, or null if the key is missing.
     */
    public TypeEnum A() {
        return type;
    }

    /**
     * Each constant's value equals its name, so getValue(), toString() and the JSON text are one
     * string. Keeping a new constant's SerializedName, value and name equal keeps toString()
     * matching the JSON.
     */
    public enum TypeEnum {
        @SerializedName("ALL_COLLECTION")
        ALL_COLLECTION("ALL_COLLECTION"),
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("ALL_PRODUCT")
        ALL_PRODUCT("ALL_PRODUCT"),
        @SerializedName("SHOWCASE")
        SHOWCASE("SHOWCASE"),
        @SerializedName("GROUP")
        GROUP("GROUP"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("URL")
        URL("URL"),
        @SerializedName("LOYALTY")
        LOYALTY("LOYALTY"),
        @SerializedName("BASKET")
        BASKET("BASKET"),
        @SerializedName("NOTIFICATION")
        NOTIFICATION("NOTIFICATION"),
        @SerializedName("SHOPNEY_MESSAGE")
        SHOPNEY_MESSAGE("SHOPNEY_MESSAGE"),
        @SerializedName("SEARCH")
        SEARCH("SEARCH"),
        @SerializedName("PAGE")
        PAGE("PAGE"),
        @SerializedName("ABOUT")
        ABOUT("ABOUT"),
        @SerializedName("MORE_TAB")
        MORE_TAB("MORE_TAB"),
        @SerializedName("BLOG")
        BLOG("BLOG"),
        @SerializedName("MY_ACCOUNT")
        MY_ACCOUNT("MY_ACCOUNT"),
        @SerializedName("MY_ORDER")
        MY_ORDER("MY_ORDER"),
        @SerializedName("FAVORITES")
        FAVORITES("FAVORITES"),
        @SerializedName("RECENTLY_VIEWED")
        RECENTLY_VIEWED("RECENTLY_VIEWED");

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
