package callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.NotificationAdapter;

import analytics.BooleanCallback;
import app.listeners.CategoryLaunchRunnable;
import kotlin.jvm.internal.Ref;

/** The category a notification points at was loaded and stored (or not): its screen opens on the main thread when it was. */
public final class CategoryLoadCallback implements BooleanCallback {
    public final NotificationAdapter adapter;
    public final Ref.ObjectRef<String> categoryId;
    public final AlertDialog dialog;

    public CategoryLoadCallback(NotificationAdapter adapter, Ref.ObjectRef<String> categoryId, AlertDialog dialog) {
        this.adapter = adapter;
        this.categoryId = categoryId;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean loaded) {
        // Posted whatever the outcome; the runnable receives the flag and works on the main thread
        // after this returns. The Ref is passed as is, so its value is read when the runnable
        // runs.
        new Handler(Looper.getMainLooper()).post(new CategoryLaunchRunnable(loaded, adapter, categoryId, dialog));
    }
}
