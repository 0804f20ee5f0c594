package helpers;

import io.branch.referral.util.BranchEvent;

/** Builds a custom Branch event with its description and a first property. */
public final class BranchEventFactory {
    private BranchEventFactory() {
    }

    /**
     * Only one custom property is set here; callers add any others on the returned event.
     */
    public static BranchEvent create(String eventName, String description, String key, String value) {
        BranchEvent event = new BranchEvent(eventName);
        event.setDescription(description);
        event.addCustomDataProperty(key, value);
        return event;
    }
}
