package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Instalment payment settings stored in Realm: an on/off flag, a title and description, a count
 * and extra key-value properties, each set through its own setter.
 */
public class InstalmentConfig extends RealmObject {
    public boolean enabled;
    public String title;
    public String description;
    /**
     * Boxed, so it stays null when no count is stored.
     */
    public Integer count;
    public RealmList<KeyValueEntity> properties;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public void setCount(Integer count) { this.count = count; }
    public void setProperties(RealmList<KeyValueEntity> properties) { this.properties = properties; }
}
