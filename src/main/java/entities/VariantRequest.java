package entities;

import java.util.List;

public class VariantRequest {
    /** The id of the automatic collection whose products are loaded. */
    public String variantIds;
    /**
     * Boxed, so it may be null when no count is given.
     */
    public Integer variantCount;
    public SortSettings sortSettings;
    /** The showcase section (item) the products are loaded for. */
    public model.CartItem section;
}
