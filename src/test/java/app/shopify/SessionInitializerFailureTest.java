/*
 * Starts the configuration screen with the API client pointed at a closed port and checks two
 * outcomes: with no cached data an error alert appears whose retry reruns the bootstrap once the
 * backend is back; with initial data saved by an earlier start, a second start still reaches the
 * licence alert. Each test counts the backend's received requests from zero.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.base.activity.LiveConfigActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import app.R;

/** The start-up's failure branches when the backend is down: the error alert with its retry, and the cached initial data. */
@RunWith(RobolectricTestRunner.class)
public class SessionInitializerFailureTest {
    /**
     * Base URL of a loopback port with no listener.
     */
    static String down;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
        // Port 0 lets the system pick a free port; the socket is closed at the end of the block,
        // leaving the port unused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            down = "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    @Before
    public void clear() {
        // Clears the request log so counts in each test start at zero.
        StandIns.backend.clearReceived();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialogMessageTv)).getText().toString();
    }

    static Dialog awaitNewDialog(Dialog previous) throws InterruptedException {
        // Polls until the latest dialog differs from previous, at most 300 times 20 ms; on timeout
        // previous is returned, which the callers' assertNotSame catches.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == previous; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backendDownShowsTheErrorAlertWhoseRetryRunsTheBootstrapAgain() throws Exception {
        // Every request of this start fails to connect.
        BelritoApplication.instance.apiClient.setBasePath(down);
        LiveConfigActivity activity = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        Dialog error = BehindTheChecks.awaitDialog();
        assertNotNull(error);
        assertEquals(activity.getString(R.string.ann_error_has_occured), message(error));

        // the backend is back: the retry runs the bootstrap again, up to the licence check
        BelritoApplication.instance.apiClient.setBasePath(StandIns.backend.baseUrl());
        error.findViewById(R.id.dialogPositiveBtn).performClick();
        // Advances the main looper's clock so work delayed up to 500 ms runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog next = awaitNewDialog(error);
        assertNotSame(error, next);
        assertEquals(activity.getString(R.string.application_alert_message_disable), message(next));
        // Exactly one call each shows the retry ran the bootstrap a single time.
        assertEquals(1, StandIns.backend.received("/authenticate").size());
        assertEquals(1, StandIns.backend.received("/api/config/initial-data").size());
    }

    @Test
    public void backendDownGoesOnWithTheCachedInitialData() throws Exception {
        // a first start caches the initial data, then stops at the licence alert
        Robolectric.buildActivity(LiveConfigActivity.class).setup();
        Dialog first = BehindTheChecks.awaitDialog();
        // The first start has stored the initial data in the app's preferences.
        assertTrue(BelritoApplication.instance.preferences.contains("initialDataJson"));
        first.dismiss();

        BelritoApplication.instance.apiClient.setBasePath(down);
        // Clears the first start's requests so only the second start is counted.
        StandIns.backend.clearReceived();
        LiveConfigActivity activity = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        Dialog next = awaitNewDialog(first);
        assertNotSame(first, next);
        assertEquals(activity.getString(R.string.application_alert_message_disable), message(next));
        // Nothing reached the running backend, yet the second start still got to the licence
        // alert.
        assertEquals(0, StandIns.backend.received().size());
    }
}
