/*
 * Reports sign-in state as given by FeatureFlags. Before that, it throws NullPointerException if
 * the AnalyticsHelper singleton is missing.
 */
package app.callbacks3;

import analytics.AnalyticsHelper;
import model.FeatureFlags;

import java.util.Objects;

public final class SessionUtils {
    /**
     * Retrieve logged in status
     */
    public static boolean isLoggedIn() {
        Objects.requireNonNull(AnalyticsHelper.getInstance());
        return FeatureFlags.isLoggedIn();
    }
}
