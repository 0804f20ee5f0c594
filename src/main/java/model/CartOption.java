/*
 * A stored entry of a showcase (a Realm object) keyed by id, holding its image, texts, target,
 * discount, pricing, colours and video playback settings. The boxed Boolean and Integer fields can
 * be null when unset, unlike the primitive showTitle and story, which default to false.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CartOption extends RealmObject {
    /**
     * Realm keeps one stored object per id value.
     */
    @PrimaryKey
    public String id;
    public ImageEntity image;
    public String title;
    public String subtitle;
    public String targetId;
    public String type;
    public String description;
    public boolean showTitle;
    public String link;
    public String discountValue;
    public String discountCode;
    public Boolean external;
    public String quantity;
    public String price;
    public String textColor;
    public String backgroundColor;
    public String variantId;
    public String productId;
    public String handle;
    public Integer itemIndex;
    public String aspectRatio;
    public Boolean autoPlay;
    public ImageEntity countdownImage;
    public Boolean loop;
    public Boolean muted;
    public String scaleType;
    public Boolean showControls;
    public Boolean showRestart;
    public boolean story;

    public String getId() { return id; }
    public ImageEntity getImage() { return image; }
    public String getTitle() { return title; }
    public String getTargetId() { return targetId; }
    public String getType() { return type; }
    public String getDiscountCode() { return discountCode; }
    public String getAspectRatio() { return aspectRatio; }
    /**
     * The playback getters (autoPlay, loop, muted, showControls, showRestart) return the boxed
     * values unchanged, so null means unset.
     */
    public Boolean getAutoPlay() { return autoPlay; }
    public ImageEntity getCountdownImage() { return countdownImage; }
    public Boolean getLoop() { return loop; }
    public Boolean getMuted() { return muted; }
    public String getScaleType() { return scaleType; }
    public Boolean getShowControls() { return showControls; }
    public Boolean getShowRestart() { return showRestart; }
    public boolean isStory() { return story; }
    /**
     * Returns the entry's link, read under the name url; it is null when no link is set.
     */
    public String getUrl() { return link; }
    /**
     * Returns the boxed external flag as it is, so callers must handle null before unboxing it.
     */
    public Boolean getOpenExternal() { return external; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }
}
