package io.swagger.client.model;

/** Multi-store settings. */
public class StoreConfigDto {
    /** The stores the user can choose from. */
    @com.google.gson.annotations.SerializedName("stores")
    private java.util.List<StoreDto> stores = null;

    /**
     * Null when the response has no "stores". The returned list is the field itself.
     */
    public java.util.List<StoreDto> getStores() {
        return stores;
    }
}
