package models;

import io.realm.RealmObject;

/** One option value a variant stands for, e.g. name "Size", value "M". */
public class SelectedOption extends RealmObject {
    public String name;
    /**
     * ProductVariantInfo.setValue also writes here, so a translated value changes the stored
     * value.
     */
    public String value;

    public String getName() { return name; }
    public String getValue() { return value; }
}
