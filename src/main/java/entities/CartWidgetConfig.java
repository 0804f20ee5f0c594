package entities;

import io.realm.RealmObject;

/**
 * The cart widget's on/off switch, which getHomeConfig reads as homeEnabled.
 */
public class CartWidgetConfig extends RealmObject {
    public boolean enabled;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
