package entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.List;

/**
 * One cart widget section stored in Realm: its type, title and item strings; getHomeConfig makes
 * each section a visible widget.
 */
public class CartWidgetSection extends RealmObject {
    public String type;
    public String title;
    public RealmList<String> items;


    public void setType(String type) { this.type = type; }
    public void setTitle(String title) { this.title = title; }
    /**
     * Copies the given strings into a new RealmList, and a null list leaves items null rather than
     * empty.
     */
    public void setItems(List<String> items) {
        if (items == null) { this.items = null; return; }
        this.items = new RealmList<>();
        this.items.addAll(items);
    }
}
