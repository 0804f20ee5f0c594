package entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A search collection stored in Realm, holding only its primary-key id.
 */
public class SearchCollection extends RealmObject {
    @PrimaryKey
    public String id;

}
