/*
 * A plain object, not stored in Realm, holding only an id.
 */
package model;

public class ProductEntity {
    public String id;

}
