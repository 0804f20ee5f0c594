package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product tab: its type ("PAGEID" or "PAGEREF_METAFIELD"), title and value (the page id, or the
 * product metafield's namespace and key that names the page).
 */
public class ProductTabDTO {
    /**
     * Type is a plain String, so an unknown type still parses. Comparisons against "PAGEID" or
     * "PAGEREF_METAFIELD" are case-sensitive.
     */
    @SerializedName("type")
    private String type = null;
    @SerializedName("title")
    private String title = null;
    @SerializedName("value")
    private Value value = null;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Value getValue() {
        return value;
    }

    /** What the tab shows. */
    public static class Value {
        /**
         * Only the members that the tab's type uses are expected to be set. The others stay null.
         */
        @SerializedName("pageId")
        private Long pageId = null;
        @SerializedName("namespace")
        private String namespace = null;
        @SerializedName("key")
        private String key = null;

        public Long getPageId() {
            return pageId;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
