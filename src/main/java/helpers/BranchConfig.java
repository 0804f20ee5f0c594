package helpers;

import model.FeatureFlags;

/** Whether Branch events are sent (the app's Branch integration is on). */
public final class BranchConfig {
    private BranchConfig() {
    }

    /**
     * Asks FeatureFlags on every call; nothing is cached here.
     */
    public static boolean isEnabled() {
        return FeatureFlags.isBranchEnabled();
    }
}
