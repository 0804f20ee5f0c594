package models;

import java.io.Serializable;

/** A local pickup location of the store (from the checkout's delivery options). */
public class PickupLocation implements Serializable {
    /**
     * PickupLocation is Serializable, so every field must stay serializable.
     */
    public String id;
    public String name;
    public String address;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAddress() { return address; }
}
