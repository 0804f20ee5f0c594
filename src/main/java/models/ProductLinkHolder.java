/*
 * A stored link kept under its code as the primary key, with a title and URL.
 */
package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductLinkHolder extends RealmObject {
    @PrimaryKey
    public String code;
    public String title;
    public String url;

    public String getCode() { return code; }
    public String getUrl() { return url; }
}
