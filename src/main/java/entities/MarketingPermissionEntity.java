package entities;

import io.realm.RealmObject;

/**
 * Marketing permission settings stored in Realm: separate email and SMS flags and the text that
 * goes with them.
 */
public class MarketingPermissionEntity extends RealmObject {
    public boolean emailEnabled;
    public boolean smsEnabled;
    public String text;

    public void setEmailEnabled(boolean emailEnabled) { this.emailEnabled = emailEnabled; }
    public void setSmsEnabled(boolean smsEnabled) { this.smsEnabled = smsEnabled; }
    public void setText(String text) { this.text = text; }
}
