/*
 * One item of a showcase as Gson reads it. It carries a layout type (banner, slider, grid, video,
 * countdown and others), its list of detail entries, a time window, a position, and display
 * settings: colors, alignment, sizes, title styling, display and slider modes, and switches for
 * titles, labels, autoplay, countdown and quick add. Every field is nullable and exposed only
 * through a getter. The three nested enums map wire strings through @SerializedName and return
 * that same text from getValue and toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

import java.util.List;

/** An item of a showcase. */
public class ShowcaseItemDto {
    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("subtitle")
    private String subtitle = null;

    @SerializedName("description")
    private String description = null;

    /**
     * startDate and endDate are Joda DateTime values, filled only when the Gson instance has a
     * DateTime adapter. Either one is null when the item has no such bound.
     */
    @SerializedName("startDate")
    private DateTime startDate = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    /**
     * Boxed Integer that is null when "position" is missing. Sorting items by natural order on it
     * throws NullPointerException on such an item, so a comparator must place nulls explicitly.
     */
    @SerializedName("position")
    private Integer position = null;

    /**
     * A type string outside the fifteen constants arrives as null rather than failing the whole
     * parse. Switching on null throws NullPointerException, so check it first.
     */
    @SerializedName("type")
    private TypeEnum type = null;

    /**
     * The entries this item shows. The list is null when "details" is absent and may also be
     * empty, so check for null before iterating.
     */
    @SerializedName("details")
    private List<ShowcaseItemDetailDto> details = null;

    @SerializedName("categoryId")
    private String categoryId = null;

    @SerializedName("itemCount")
    private Integer itemCount = null;

    /**
     * link and linkType are both plain strings, and nothing in this class checks that one is set
     * when the other is.
     */
    @SerializedName("link")
    private String link = null;

    @SerializedName("buttonText")
    private String buttonText = null;

    @SerializedName("backgroundColor")
    private String backgroundColor = null;

    @SerializedName("textColor")
    private String textColor = null;

    @SerializedName("alignment")
    private String alignment = null;

    @SerializedName("image")
    private ImageDto image = null;

    @SerializedName("showTitle")
    private Boolean showTitle = null;

    @SerializedName("titlePosition")
    private String titlePosition = null;

    /**
     * titlePosition, fontSize and titleStyle are free-form strings with no enum behind them, so
     * whatever text the server sends arrives unchanged.
     */
    @SerializedName("fontSize")
    private String fontSize = null;

    @SerializedName("titleStyle")
    private String titleStyle = null;

    @SerializedName("displayMode")
    private DisplayModeEnum displayMode = null;

    @SerializedName("sliderMode")
    private SliderModeEnum sliderMode = null;

    @SerializedName("badgeText")
    private String badgeText = null;

    @SerializedName("fullWidth")
    private Boolean fullWidth = null;

    @SerializedName("linkType")
    private String linkType = null;

    @SerializedName("autoPlay")
    private Boolean autoPlay = null;

    /**
     * countdownEnabled and countdownActive come from separate JSON keys; this class derives
     * neither one from the other.
     */
    @SerializedName("countdownEnabled")
    private Boolean countdownEnabled = null;

    @SerializedName("countdownActive")
    private Boolean countdownActive = null;

    /**
     * height and width have no unit or range check here and are null when absent.
     */
    @SerializedName("height")
    private Integer height = null;

    @SerializedName("width")
    private Integer width = null;

    @SerializedName("buttonColor")
    private String buttonColor = null;

    @SerializedName("showLabels")
    private Boolean showLabels = null;

    @SerializedName("quickAddEnabled")
    private Boolean quickAddEnabled = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public Integer getPosition() {
        return position;
    }

    public TypeEnum getType() {
        return type;
    }

    public List<ShowcaseItemDetailDto> getDetails() {
        return details;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public String getLink() {
        return link;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getAlignment() {
        return alignment;
    }

    public ImageDto getImage() {
        return image;
    }

    public Boolean getShowTitle() {
        return showTitle;
    }

    public String getTitlePosition() {
        return titlePosition;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public DisplayModeEnum getDisplayMode() {
        return displayMode;
    }

    public SliderModeEnum getSliderMode() {
        return sliderMode;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public Boolean getFullWidth() {
        return fullWidth;
    }

    public String getLinkType() {
        return linkType;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public Boolean getCountdownEnabled() {
        return countdownEnabled;
    }

    /**
     * Despite the is prefix, this returns a boxed Boolean that can be null, and unboxing it in a
     * condition then throws NullPointerException.
     */
    public Boolean isCountdownActive() {
        return countdownActive;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public Boolean getShowLabels() {
        return showLabels;
    }

    public Boolean getQuickAddEnabled() {
        return quickAddEnabled;
    }

    public enum TypeEnum {
        @SerializedName("SHOWCASE_BANNER")
        SHOWCASE_BANNER("SHOWCASE_BANNER"),
        @SerializedName("SLIDER")
        SLIDER("SLIDER"),
        @SerializedName("GRID")
        GRID("GRID"),
        @SerializedName("HORIZONTAL_SCROLL")
        HORIZONTAL_SCROLL("HORIZONTAL_SCROLL"),
        @SerializedName("SHOWCASE_BANNER_WITH_INDICATOR")
        SHOWCASE_BANNER_WITH_INDICATOR("SHOWCASE_BANNER_WITH_INDICATOR"),
        @SerializedName("SEPERATOR")
        SEPERATOR("SEPERATOR"),
        @SerializedName("SHOWCASE_VIDEO")
        SHOWCASE_VIDEO("SHOWCASE_VIDEO"),
        @SerializedName("TITLE")
        TITLE("TITLE"),
        @SerializedName("SHOWCASE_CAROUSEL")
        SHOWCASE_CAROUSEL("SHOWCASE_CAROUSEL"),
        @SerializedName("SEARCH_BAR")
        SEARCH_BAR("SEARCH_BAR"),
        @SerializedName("CIRCLE")
        CIRCLE("CIRCLE"),
        @SerializedName("SHOWCASE_RECENTLY_VIEW")
        SHOWCASE_RECENTLY_VIEW("SHOWCASE_RECENTLY_VIEW"),
        @SerializedName("SHOWCASE_COUNTDOWNTIMER")
        SHOWCASE_COUNTDOWNTIMER("SHOWCASE_COUNTDOWNTIMER"),
        @SerializedName("SHOWCASE_LOYALTY")
        SHOWCASE_LOYALTY("SHOWCASE_LOYALTY"),
        @SerializedName("SHOWCASE_DISCOUNT")
        SHOWCASE_DISCOUNT("SHOWCASE_DISCOUNT");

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

    /**
     * Four display shapes for the item. As with the other enums, an unrecognized string leaves
     * displayMode null.
     */
    public enum DisplayModeEnum {
        @SerializedName("SQUARE")
        SQUARE("SQUARE"),
        @SerializedName("HORIZONTAL_RECTANGLE")
        HORIZONTAL_RECTANGLE("HORIZONTAL_RECTANGLE"),
        @SerializedName("VERTICAL_RECTANGLE")
        VERTICAL_RECTANGLE("VERTICAL_RECTANGLE"),
        @SerializedName("AUTO_SCALE")
        AUTO_SCALE("AUTO_SCALE");

        private final String value;

        DisplayModeEnum(String value) {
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

    /**
     * Two slider placements, INNER and OUTER; any other string leaves sliderMode null.
     */
    public enum SliderModeEnum {
        @SerializedName("INNER")
        INNER("INNER"),
        @SerializedName("OUTER")
        OUTER("OUTER");

        private final String value;

        SliderModeEnum(String value) {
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
