package selections;

import api.ApiModels;
import fragments.DiscountApplicationFields;

/** The discount application node fields of the line-items checkout query (the same fragments as DiscountApplicationFields). */
public final class DiscountApplicationSelection {
    public static final DiscountApplicationSelection INSTANCE = new DiscountApplicationSelection();

    private DiscountApplicationSelection() {
    }

    public void define(ApiModels.DiscountApplicationQuery query) {
        // Delegates entirely, so the two selections stay identical; change the fields in
        // DiscountApplicationFields.
        DiscountApplicationFields.INSTANCE.define(query);
    }
}
