/*
 * Launches the launcher activity against the loopback servers that StandIns starts, then waits for
 * a dialog. It checks the dialog's message, and that the bootstrap sent exactly one authenticate
 * request and one initial-data request before it stopped.
 */
package app.shopify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.StandIns;
import com.belrito.base.activity.LiveConfigActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.R;

/** From the launcher: the bootstrap authenticates, loads the initial data and stops at the licence check. */
@RunWith(RobolectricTestRunner.class)
public class SessionInitializerStartTest {
    @BeforeClass
    public static void standIns() throws Exception {
        // start() returns at once when the servers already exist, so every test class can call it
        // and all of them share one pair of servers.
        StandIns.start();
    }

    static Dialog awaitDialog() throws InterruptedException {
        // At most 300 rounds of a 20 ms sleep and a main-looper idle, about 6 s. The sleep gives
        // background answers time to arrive, and the idle runs what they posted. Returns null if
        // no dialog showed.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inactiveLiveAppEndsAtTheDisabledAlert() throws Exception {
        // The servers are shared across tests, so earlier requests are cleared here. The counts at
        // the end then cover only this launch.
        StandIns.backend.clearReceived();
        LiveConfigActivity activity = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(R.id.dialogMessageTv);
        assertEquals(activity.getString(R.string.application_alert_message_disable), message.getText().toString());
        assertEquals(1, StandIns.backend.received("/authenticate").size());
        assertEquals(1, StandIns.backend.received("/api/config/initial-data").size());
    }
}
