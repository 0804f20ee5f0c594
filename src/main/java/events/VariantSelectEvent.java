package events;

import models.Variant;

/** Bus event: the customer picked a variant of the shown product. */
public class VariantSelectEvent {
    public final Variant variant;

    /** Whether the customer picked it (false: it was picked for them). */
    public final boolean userSelected;

    /**
     * Defaults userSelected to true; a variant chosen by code rather than the customer needs the
     * two-argument constructor.
     */
    public VariantSelectEvent(Variant variant) {
        this(variant, true);
    }

    public VariantSelectEvent(Variant variant, boolean userSelected) {
        this.variant = variant;
        this.userSelected = userSelected;
    }
}
