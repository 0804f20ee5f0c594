package model;

/** One option value of a product variant (e.g. the value "M" of option "Size"). */
public class ProductVariantInfo {
    public String name;
    public String value;

    public String getName() { return name; }
    public String getValue() { return value; }

    // Members are added below this line as the screens and tasks that use them come in.
}
