package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The app's search settings: the collections search offers as filters (none means all). */
public class SearchSettings extends RealmObject {
    public RealmList<String> collectionIds;

    /**
     * Returns the stored list itself, and it may be null.
     */
    public RealmList<String> getCollectionIds() { return collectionIds; }
}
