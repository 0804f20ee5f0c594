package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A notification stored in Realm: title, message, trigger type and target, a delay and extra
 * key-value properties, all plain fields with their own setters.
 */
public class OfflineNotification extends RealmObject {
    public String title;
    public String message;
    public String triggerType;
    public String target;
    /**
     * Boxed, so it is null when no delay is stored.
     */
    public Integer delay;
    public RealmList<KeyValueEntity> properties;

    public void setTitle(String title) { this.title = title; }
    public void setMessage(String message) { this.message = message; }
    public void setTriggerType(String triggerType) { this.triggerType = triggerType; }
    public void setTarget(String target) { this.target = target; }
    public void setDelay(Integer delay) { this.delay = delay; }
    public void setProperties(RealmList<KeyValueEntity> properties) { this.properties = properties; }
}
