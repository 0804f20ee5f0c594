package models;

/** The stock display state of a product's variants: lowStock when any variant has an inventory message. */
public class VariantStockState {
    /**
     * False until set.
     */
    public boolean lowStock;
}
