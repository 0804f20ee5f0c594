package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** One store of a multi-store app: its id (what "multiStoreSelectedStore" holds) and its name. */
public class StoreDto {
    /**
     * Public, mutable fields, so any holder can change the id or name after parsing.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    /**
     * Returns the name, so anything that renders a store through toString shows its name. A null
     * name gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
