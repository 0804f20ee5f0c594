package entities;

import io.realm.RealmObject;

/**
 * A payment option stored in Realm: name, image, title, type, platform, description, an enabled
 * flag, a fee and an amount range, each set through its own setter.
 */
public class PaymentOption extends RealmObject {
    public String name;
    public String imageUrl;
    public String title;
    public String type;
    public String platform;
    /**
     * Boxed Boolean, so null (nothing stored) stays distinct from false.
     */
    public Boolean enabled;
    public String description;
    public Double fee;
    /**
     * minAmount and maxAmount are boxed, so either bound of the range can be absent as null.
     */
    public Double minAmount;
    public Double maxAmount;

    public void setName(String name) { this.name = name; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setEnabled(Boolean enabled) { this.enabled = enabled; }
    public void setDescription(String description) { this.description = description; }
    public void setFee(Double fee) { this.fee = fee; }
    public void setMinAmount(Double minAmount) { this.minAmount = minAmount; }
    public void setMaxAmount(Double maxAmount) { this.maxAmount = maxAmount; }
}
