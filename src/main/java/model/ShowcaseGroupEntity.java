package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShowcaseGroupEntity extends RealmObject {
    @PrimaryKey
    public String id;

    public String getId() { return id; }
}
