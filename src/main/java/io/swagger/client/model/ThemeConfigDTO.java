package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Theme settings (read by ProductMapper.toThemeEntity). */
public class ThemeConfigDTO {
    @SerializedName("menuType")
    private MenuTypeEnum menuType = null;

    @SerializedName("theme")
    private String theme = null;

    public MenuTypeEnum t() {
        return menuType;
    }

    public String L() {
        return theme;
    }

    public ThemeConfigDTO O(String theme) {
        this.theme = theme;
        return this;
    }

    public enum MenuTypeEnum {
        @SerializedName("LEFT_MENU")
        LEFT_MENU("LEFT_MENU"),
        @SerializedName("TAB_MENU")
        TAB_MENU("TAB_MENU");

        private final String value;

        MenuTypeEnum(String value) {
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

    public enum VariantSelectorTypeEnum {
        @SerializedName("BLOCK")
        BLOCK("BLOCK"),
        @SerializedName("DROPDOWN")
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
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
