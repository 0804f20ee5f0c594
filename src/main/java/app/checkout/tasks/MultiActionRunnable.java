/*
 * Runs one of four actions chosen by kind, casting target and argument to the types that action
 * needs: applying a timeline change to a playback controller, storing a token on a request's
 * session, asking for a runtime permission through an alert helper's activity, or answering a
 * WebView permission request. No casts are checked, so callers must pair kind with matching target
 * and argument types.
 */
package app.checkout.tasks;

import android.app.Activity;
import android.webkit.PermissionRequest;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.Objects;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.FullscreenManager;

import playback.Timeline;

import app.tasks2.DeferredTask;

import models.Constants;

import session.Session;

public final class MultiActionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    // Selects which action runs on target with argument
    public final int kind;

    public MultiActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlaybackController controller = (PlaybackController) target;
                Timeline timeline = (Timeline) argument;
                // While a pending timeline exists, a placeholder is stored instead of the incoming
                // timeline, but positionUs is still read from the incoming one.
                controller.timeline = controller.pendingTimeline == null ? timeline : new Timeline.Placeholder(-9223372036854775807L, 0L);
                controller.positionUs = timeline.getPositionUs();
                // The timeline counts as dynamic only when no seek is pending (pendingSeekUs is
                // -1) and its position equals the same sentinel value given to the placeholder;
                // periodState becomes 7 if dynamic and 1 otherwise.
                controller.isDynamic = controller.pendingSeekUs == -1 && timeline.getPositionUs() == -9223372036854775807L;
                controller.periodState = controller.isDynamic ? 7 : 1;
                ((TimelineChangeHandler) controller.listener).onTimelineChanged(controller.positionUs, timeline.hasDuration(), controller.isDynamic);
                // completePrepare runs only while the controller is not yet marked prepared; later
                // timeline changes only notify the listener.
                if (!controller.isPrepared) {
                    controller.completePrepare();
                    return;
                }
                return;
            case 1:
                Session.Request request = (Session.Request) target;
                String str = (String) argument;
                Session session = request.session;
                int version = Constants.DEFAULT;
                // The argument string becomes the token of the session that owns the request.
                session.setToken(str);
                return;
            case 2:
                AlertHelper alertHelper = (AlertHelper) target;
                String str2 = (String) argument;
                // alertHelper.context must be an Activity; the argument is the permission name,
                // and a DeferredTask of kind 7 on the same helper is passed as the callback.
                AppUtils.requestPermission((Activity) alertHelper.context, new DeferredTask(alertHelper, 7), str2);
                return;
            default:
                FullscreenManager fullscreenManager = (FullscreenManager) target;
                PermissionRequest permissionRequest = (PermissionRequest) argument;
                int i = FullscreenManager.REQUEST_CODE;
                Objects.requireNonNull(fullscreenManager);
                // These four fixed webkit resources are granted first, whatever the page actually
                // asked for.
                permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.PROTECTED_MEDIA_ID", "android.webkit.resource.MIDI_SYSEX", "android.webkit.resource.AUDIO_CAPTURE"});
                String[] resources = permissionRequest.getResources();
                int length = resources.length;
                // Audio capture also needs the app's own microphone permission
                for (int i2 = 0; i2 < length; i2++) {
                    // For each requested resource that is not audio capture, the whole requested
                    // list is granted again.
                    if (!resources[i2].equals("android.webkit.resource.AUDIO_CAPTURE")) {
                        permissionRequest.grant(permissionRequest.getResources());
                    } else {
                        Object obj = fullscreenManager.host;
                        if (obj instanceof BaseFragment) {
                            // A nonzero result means RECORD_AUDIO is not granted, so it is
                            // requested with code 123; a fragment host uses its activity, and
                            // hosts of any other type get no request.
                            if (ContextCompat.checkSelfPermission(((BaseFragment) obj).getActivity(), "android.permission.RECORD_AUDIO") != 0) {
                                ActivityCompat.requestPermissions(((BaseFragment) fullscreenManager.host).getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, 123);
                            }
                        } else if ((obj instanceof BelritoBaseActivity) && ContextCompat.checkSelfPermission((BelritoBaseActivity) obj, "android.permission.RECORD_AUDIO") != 0) {
                            ActivityCompat.requestPermissions((BelritoBaseActivity) fullscreenManager.host, new String[]{"android.permission.RECORD_AUDIO"}, 123);
                        }
                    }
                }
                return;
        }
    }
}
