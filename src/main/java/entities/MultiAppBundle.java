package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A Realm-stored list of bundle ids, each held in a RealmString.
 */
public class MultiAppBundle extends RealmObject {
    public RealmList<RealmString> bundleIds;

}
