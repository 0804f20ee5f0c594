package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Force-update data stored in Realm: Android version strings, a store URL and a message.
 */
public class ForceUpdateEntity extends RealmObject {
    public RealmList<RealmString> androidVersions;
    public String storeUrl;
    public String updateMessage;

}
