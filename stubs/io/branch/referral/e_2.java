// Stands in for the Branch SDK (io.branch.sdk.android:library), which no registry reachable here serves.
// e_2 is the shrunk name the app uses for the SDK's Branch class; only the session start the app needs.
package io.branch.referral;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Branch's session. There is no Branch service to resolve a link here, so a session reads the
 * link's data from the opening link itself, as a long link carries it (its query parameters,
 * e.g. $deeplink_path or $canonical_url); any other link is reported as a non-Branch link. The
 * listener is told on the main thread, as the SDK tells it.
 */
public final class e_2 {
    private e_2() {
    }

    /** The session-start listener (the SDK's BranchReferralInitListener). */
    public interface a_2 {
        void b(JSONObject referringParams, h_2 error);
    }

    /** Starts a session for the link the app was opened with (null when opened without one). */
    public static void initSession(a_2 listener, Uri link) {
        JSONObject params = new JSONObject();
        try {
            boolean branchLink = false;
            if (link != null && link.isHierarchical()) {
                for (String name : link.getQueryParameterNames()) {
                    params.put(name, link.getQueryParameter(name));
                    branchLink |= name.startsWith("$") || name.startsWith("~");
                }
            }
            params.put("+clicked_branch_link", branchLink);
            if (link != null && !branchLink)
                params.put("+non_branch_link", link.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The error is always null here, while Branch passes a BranchError when the session fails.
        new Handler(Looper.getMainLooper()).post(() -> listener.b(params, null));
    }
}
