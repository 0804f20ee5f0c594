/*
 * A stored product image; Product.prepareMedia skips any without a URL.
 */
package model;

import io.realm.RealmObject;

public class ImageEntity extends RealmObject {
    public String url;
    public String ratio;

    public String getUrl() { return url; }
    public String getRatio() { return ratio; }
}
