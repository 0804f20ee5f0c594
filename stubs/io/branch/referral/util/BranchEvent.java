// Stands in for the Branch SDK (io.branch.sdk.android:library), which no registry reachable here serves.
// Only the surface the app calls (some fields under the shrunk names the app reads); events are only logged.
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.branch.indexing.BranchUniversalObject;

/** A Branch event: a standard or custom name, properties and content items; logEvent records it. */
public class BranchEvent {
    public final String eventName;
    public final HashMap<String, String> customData = new HashMap<>();
    public final HashMap<String, String> standardProperties = new HashMap<>();
    public final List<BranchUniversalObject> buoList = new ArrayList<>();
    public String description;

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this(event.getName());
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public BranchEvent addStandardProperty(String key, String value) {
        standardProperties.put(key, value);
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    /** Records the event; there is no Branch service to send it to here. */
    public boolean logEvent(Context context) {
        Log.i("Branch", "event " + eventName + " " + customData + " " + standardProperties);
        // Always true here, while Branch returns false when no Branch instance has been started.
        return true;
    }
}
