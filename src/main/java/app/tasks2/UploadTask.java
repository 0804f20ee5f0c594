package app.tasks2;

import analytics.ProductListCallback;
import android.os.Build;
import android.os.Bundle;
import com.facebook.GraphRequest;
import io.realm.RealmList;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Runnable over a target whose kind picks the action.
 * <ul>
 * <li>0: the target is the app id; asks the Graph API once whether app indexing is on for this
 * device session (SessionTracker.scheduleUpload), and if so schedules the session's indexer.</li>
 * <li>6: the target is a product list callback whose category has no products (or no collection);
 * it gets an empty list.</li>
 * </ul>
 */
public final class UploadTask implements Runnable {
    public final Object target;
    public final int kind;

    public UploadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // No access token. The path is "<app id>/app_indexing_session", formatted with
                // Locale.US so the device locale has no effect.
                GraphRequest request = GraphRequest.newPostRequest(null, String.format(Locale.US, "%s/app_indexing_session", target), null, null);
                Bundle params = request.getParameters();
                JSONArray info = new JSONArray();
                // A null model is sent as "" so the array keeps its shape.
                info.put(Build.MODEL != null ? Build.MODEL : "");
                // Language and country joined by an underscore, e.g. "en_US".
                info.put(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                params.putString("device_session_id", SessionTracker.getAnonymousId());
                params.putString("extinfo", info.toString());
                request.setParameters(params);
                // executeAndWait blocks until the answer comes, so kind 0 must not run on the main
                // thread.
                JSONObject json = request.executeAndWait().getJsonObject();
                // No response, or no flag in it, counts as disabled.
                SessionTracker.INSTANCE.isActive().set(json != null && json.optBoolean("is_app_indexing_enabled", false));
                if (!SessionTracker.INSTANCE.isActive().get()) {
                    // Indexing off: the anonymous id is dropped.
                    SessionTracker.anonymousId = null;
                } else if (SessionTracker.INSTANCE.getSession() != null) {
                    SessionTracker.INSTANCE.getSession().schedule();
                }
                // Cleared whether indexing is on or off.
                SessionTracker.INSTANCE.setSending(false);
                return;
            }
            case 6:
                ((ProductListCallback) target).onProductsLoaded(new RealmList(), null, 0, false, null, 0);
                return;
            // Other kinds do nothing.
            default:
        }
    }
}
