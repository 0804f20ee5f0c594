package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A cart widget stored in Realm: its title, its config and its sections, which
 * AppConfigEntity.getHomeConfig turns into the basket's widget settings.
 */
public class CartWidget extends RealmObject {
    public String title;
    public CartWidgetConfig config;
    public RealmList<CartWidgetSection> sections;

    public void setTitle(String title) { this.title = title; }
    public void setConfig(CartWidgetConfig config) { this.config = config; }
    public void setSections(RealmList<CartWidgetSection> sections) { this.sections = sections; }
}
