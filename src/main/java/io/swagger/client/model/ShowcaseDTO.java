/*
 * One showcase from the showcase list: its id, type, active and enabled flags, groups, items and
 * padding. Gson fills every value, and the class only reads them back.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A showcase of /api/showcasesV3. */
public class ShowcaseDTO {
    @SerializedName("id")
    private String id = null;

    @SerializedName("type")
    private String type = null;

    /**
     * active and enabled are separate Boolean flags, each null when absent;
     * Boolean.TRUE.equals(flag) treats a missing flag as false, whereas unboxing null throws.
     */
    @SerializedName("active")
    private Boolean active = null;

    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("groups")
    private List<Group> groups = null;

    @SerializedName("items")
    private List<ShowcaseItemDto> items = null;

    @SerializedName("padding")
    private PaddingDto padding = null;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<ShowcaseItemDto> getItems() {
        return items;
    }

    public PaddingDto getPadding() {
        return padding;
    }
}
