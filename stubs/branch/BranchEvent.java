// Stands in for the Branch SDK's BranchEvent, which no registry reachable here serves.
package branch;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.branch.indexing.BranchUniversalObject;

/** An event about content items; logEvent reports it (only logged here: there is no Branch service). */
public class BranchEvent {
    public final String name;
    public final List<BranchUniversalObject> contentItems = new ArrayList<>();
    public String description;

    public BranchEvent(BranchEventType type) {
        this.name = type.name();
    }

    public BranchEvent(String name) {
        this.name = name;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Returns true without sending anything, whereas the SDK's result tells whether the event was
     * queued.
     */
    public boolean logEvent(Context context) {
        Log.i("Branch", "event " + name + " (" + contentItems.size() + " items) " + description);
        return true;
    }

    /** The content items (the SDK's shrunk name). */
    public final List<BranchUniversalObject> f = contentItems;
    public final java.util.HashMap<String, Object> standardProperties = new java.util.HashMap<>();
    public ContentType currency;

    /** Sets a standard property (e.g. the transaction id). */
    public BranchEvent b(String key, Object value) {
        standardProperties.put(key, value);
        return this;
    }

    /** Sets the description. */
    public BranchEvent e(String description) {
        return setDescription(description);
    }

    /** Sets the currency. */
    public BranchEvent d(ContentType currency) {
        this.currency = currency;
        return this;
    }

    /** Logs the event. */
    public boolean c(Context context) {
        return logEvent(context);
    }
}
