package model;

/** One option value of a product variant (e.g. the value "M" of option "Size"). */
public class ProductVariantInfo {
    public String name;
    public String value;

    public String getName() { return name; }
    public String getValue() { return value; }

    /** The variant's stored option this value stands for (Variant.getInfos), or null: a translated value is written to it too. */
    public models.SelectedOption option;

    /**
     * The value and the stored option change together. On a managed option, that write needs a
     * Realm write transaction.
     */
    public void setValue(String value) {
        this.value = value;
        if (option != null) option.value = value;
    }
}
