package dialog;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import analytics.AlertHelper;

/**
 * Run when a phone call lacks the CALL_PHONE permission (AppUtils.requestPermission, from
 * MultiActionRunnable 2 with kind 7): the AlertHelper's activity asks for it with request code
 * 203 unless a rationale is due, the same as DeferredTask's AlertHelper branch (DeferredTask is
 * still left out of the build).
 */
public final class PermissionCallback implements Runnable {
    public final Object target;
    public final int kind;

    public PermissionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = (Activity) ((AlertHelper) target).context;
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 203);
        }
    }
}
