package tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** The failure listener of tasks whose failure only needs logging (a place fetch). */
public final class DefaultFailureListener implements OnFailureListener {
    /**
     * Stateless, so one shared instance serves every task.
     */
    public static final DefaultFailureListener INSTANCE = new DefaultFailureListener();

    @Override
    public void onFailure(Exception e) {
        Log.w("Belrito", "task failed", e);
    }
}
