/*
 * A customer stored in Realm under its id as the primary key, with contact details, name, and the
 * storefront access token with the time it expires.
 */
package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Customer extends RealmObject {
    @PrimaryKey
    public String id;
    public String email;
    public String phone;
    /**
     * This token is paired with tokenExpiresAt, which holds when it lapses.
     */
    public String accessToken;

    public String getId() { return id; }
    /**
     * Returns the same value as getId, for callers that ask for the customer id.
     */
    public String getCustomerId() { return id; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getAccessToken() { return accessToken; }
    /** When the storefront access token expires. */
    public java.util.Date tokenExpiresAt;
    public String firstName;
    public String lastName;

    public java.util.Date getTokenExpiresAt() { return tokenExpiresAt; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
}
