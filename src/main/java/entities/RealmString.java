package entities;

import io.realm.RealmObject;

/**
 * One string value held as a Realm object, as in the lists of ForceUpdateEntity and
 * MultiAppBundle.
 */
public class RealmString extends RealmObject {
    public String value;

}
