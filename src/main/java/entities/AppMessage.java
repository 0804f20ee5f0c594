package entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message stored in Realm under a unique id, with its type, text, display type and a read flag.
 */
public class AppMessage extends RealmObject {
    @PrimaryKey
    public String id;
    public String type;
    public String text;
    public String displayType;
    public boolean read;

    public boolean isRead() { return read; }
}
