package model;

import io.realm.RealmList;
import java.util.Date;

/** A showcase item. It extends ShowcaseGroupEntity because callers also read showcase items as ShowcaseGroupEntity (id only). */
public class CartItem extends ShowcaseGroupEntity {
    public String showcaseId;
    public String title;
    public String subtitle;
    public String description;
    public String position;
    public String type;
    public Date startDate;
    public Date endDate;
    public RealmList<CartOption> options;
    public String link;
    public String buttonText;
    public String buttonColor;
    public String backgroundColor;
    public String textColor;
    public String alignment;
    public ImageEntity image;
    /**
     * Primitive flags read false when unset; the boxed Boolean and Integer fields keep null for a
     * value the API did not send, which some getters below turn into a default.
     */
    public boolean showTitle;
    public String titlePosition;
    public String fontSize;
    public String titleStyle;
    public String displayMode;
    public String sliderMode;
    public String badgeText;
    public boolean fullWidth;
    public String categoryId;
    public String linkType;
    public Boolean autoPlay;
    public Integer itemCount;
    public boolean countdownEnabled;
    public String timerColor;
    public String countdownEndDate;
    public String height;
    public String width;
    public Boolean showLabels;
    /**
     * The countdown's end is held twice, as countdownEndDate text and as this Date; nothing here
     * keeps them in step.
     */
    public Date countdownDate;
    public Boolean hideWhenFinished;
    public String imageShape;
    public String itemId;
    public String itemSize;
    public Boolean paddingEnabled;
    public String productId;
    public Boolean quickAddEnabled;
    public String searchBarType;
    public ImageEntity separatorImage;
    public String separatorType;
    public String sortField;
    public String sortKey;
    public String sortOrder;
    public String sortType;
    public Boolean spacingEnabled;
    public String textPosition;
    public String timerTextColor;
    public String viewAllAction;
    public boolean borderless;
    public Boolean itemClickable;
    public Boolean itemTitleVisible;
    public Boolean priceVisible;
    public boolean sortAscending;

    public String getAlignment() { return alignment; }
    public String getCategoryId() { return categoryId; }
    public Date getCountdownDate() { return countdownDate; }
    public String getDescription() { return description; }
    public Date getEndDate() { return endDate; }
    /**
     * Returns the raw Boolean, which may be null; check before unboxing.
     */
    public Boolean getHideWhenFinished() { return hideWhenFinished; }
    /**
     * The item image's shape. The showcase API sends it as the display mode (SQUARE,
     * HORIZONTAL_RECTANGLE, VERTICAL_RECTANGLE, AUTO_SCALE); without either the images keep their
     * own aspect (AUTO_SCALE).
     */
    public String getImageShape() { return imageShape != null ? imageShape : displayMode != null ? displayMode : "AUTO_SCALE"; }
    public String getItemId() { return itemId; }
    public String getItemSize() { return itemSize; }
    public RealmList<CartOption> getOptions() { return options; }
    /** Whether the showcase is inset by the page margin; off when the showcase API sends no flag. */
    public Boolean getPaddingEnabled() { return paddingEnabled != null ? paddingEnabled : Boolean.FALSE; }
    public String getProductId() { return productId; }
    /**
     * Returns the raw Boolean, which may be null; check before unboxing.
     */
    public Boolean getQuickAddEnabled() { return quickAddEnabled; }
    /** The search bar's style (TYPE1, TYPE2); "" (the default style) when the showcase sends none. */
    public String getSearchBarType() { return searchBarType != null ? searchBarType : ""; }
    public ImageEntity getSeparatorImage() { return separatorImage; }
    public String getSeparatorType() { return separatorType; }
    public String getSortField() { return sortField; }
    public String getSortKey() { return sortKey; }
    public String getSortOrder() { return sortOrder; }
    public String getSortType() { return sortType; }
    /** Whether the showcase's items are spaced apart; off when the showcase API sends no flag. */
    public Boolean getSpacingEnabled() { return spacingEnabled != null ? spacingEnabled : Boolean.FALSE; }
    public Date getStartDate() { return startDate; }
    /** Where item texts sit (INNER over the image, OUTER below); the showcase API sends it as the slider mode. */
    public String getTextPosition() { return textPosition != null ? textPosition : sliderMode; }
    public String getTimerTextColor() { return timerTextColor; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getViewAllAction() { return viewAllAction; }
    public boolean isBorderless() { return borderless; }
    // The showcase API sends no item flags: its items open their targets, and their titles and
    // prices show unless the showcase turns its labels off (showLabels false).
    public boolean isItemClickable() { return itemClickable == null || itemClickable; }
    /**
     * Example: itemTitleVisible null and showLabels null gives true; showLabels false gives false;
     * a set itemTitleVisible wins either way. Prices follow the same rule.
     */
    public boolean isItemTitleVisible() { return itemTitleVisible != null ? itemTitleVisible : !Boolean.FALSE.equals(showLabels); }
    public boolean isPriceVisible() { return priceVisible != null ? priceVisible : !Boolean.FALSE.equals(showLabels); }
    /**
     * sortAscending and sortReverse are separate fields; neither is derived from the other or from
     * sortOrder.
     */
    public boolean isSortAscending() { return sortAscending; }
    public boolean isTitleVisible() { return showTitle; }
    /**
     * getOptions and getItems return this same list object, so a change through either shows in
     * both.
     */
    public void setOptions(RealmList<CartOption> options) { this.options = options; }

    /** The showcase's detail entries; the same list as getOptions(). */
    public RealmList<CartOption> getItems() { return options; }

    /**
     * Writes the description field of this class, the one getDescription here reads.
     */
    @Override
    public void setDescription(String description) { this.description = description; }

    /** Whether the showcase's category opens with its sort reversed. */
    public boolean sortReverse;

    public boolean isSortReverse() { return sortReverse; }
}
