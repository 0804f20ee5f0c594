package models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The theme's product page settings: the tabs shown under the product. */
public class ProductPageConfig extends RealmObject {
    /**
     * This may be null when no tabs are stored, so check it before iterating.
     */
    public RealmList<ProductTab> productTabs;

    public RealmList<ProductTab> getProductTabs() { return productTabs; }
}
