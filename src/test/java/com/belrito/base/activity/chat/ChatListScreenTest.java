package com.belrito.base.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BehindTheChecks;
import com.belrito.BelritoApplication;
import com.belrito.StandIns;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import analytics.AppUtils;
import app.R;
import model.MenuItem;

/** Chat and "send a message", against the backend stand-in's chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatListScreenTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * The start intent returned by boot; the first test builds the main activity from it so the
     * drawer rows exist.
     */
    private Intent startPage;

    @Before
    public void boot() throws Exception {
        startPage = BehindTheChecks.boot().startPage;
        AppUtils.signOut(); // a guest: the chats are kept under the email the guest gave
        // Clears the record of shown dialogs so that awaitDialog and getLatestDialog only see
        // dialogs opened by the current test.
        ShadowDialog.reset();
    }

    @Test
    public void homeChatButtonListsTheChatsAndASentMessageShowsAndIsStored() throws Exception {
        // a guest who gave her email before
        BelritoApplication.instance.preferences.edit().putString("email", "jane@example.com").commit();
        // Building with the boot intent gives a main screen whose menuItems and menuListView are
        // already filled.
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, startPage).setup().get();
        // the drawer's "Send us a message" row (SHOPNEY_MESSAGE) and the toolbar's chat button open the chats
        int position = -1;
        // Keeps the index of the last SHOPNEY_MESSAGE row; position stays -1 if there is none.
        for (int i = 0; i < main.menuItems.size(); i++)
            if (main.menuItems.get(i) instanceof MenuItem && "SHOPNEY_MESSAGE".equals(((MenuItem) main.menuItems.get(i)).getType()))
                position = i;
        main.menuListView.performItemClick(null, position, position);
        // Drawer clicks act only after menuClickDelay, so the looper is idled past that delay plus
        // a 50 ms margin before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(main.menuClickDelay + 50));
        Intent fromMenu = BehindTheChecks.awaitStartedActivity(main, 300);
        assertEquals(ChatListScreen.class.getName(), fromMenu.getComponent().getClassName());
        // Unlike the drawer row, the toolbar button starts the list at once, so
        // getNextStartedActivity can be read straight after the click.
        main.findViewById(R.id.chat_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatListScreen.class.getName(), open.getComponent().getClassName());

        ChatListScreen list = Robolectric.buildActivity(ChatListScreen.class, open).setup().get();
        // The list loads the chats in the background; wait until at least one row has arrived.
        await(() -> list.adapter.getItemCount() > 0);
        assertEquals("Sizing question", list.adapter.rows.get(0).subject);
        ChatScreen chat = openRow(list, 0);
        assertEquals(3, chat.chatAdapter.getItemCount());

        chat.messageInput.setText("Is it warm enough for winter?");
        chat.findViewById(R.id.chatSendButton).performClick();
        // Sending is asynchronous: three stored messages plus the new one makes four.
        await(() -> chat.chatAdapter.getItemCount() == 4);
        assertEquals("Is it warm enough for winter?", chat.chatAdapter.messages.get(3).text);
        assertEquals("", chat.messageInput.getText().toString());
        JsonArray stored = storedChat("jane@example.com", "Sizing question").getAsJsonArray("messages");
        assertEquals("Is it warm enough for winter?", stored.get(stored.size() - 1).getAsJsonObject().get("text").getAsString());
    }

    /**
     * Covers three failure paths and a delete: no email, a refused session, a failed send, and a
     * chat removed by long press.
     */
    @Test
    public void guestMustGiveAnEmailSendErrorsAreShownAndADeletedChatLeavesTheList() throws Exception {
        // Without a stored email, the list has no guest to look up and sends the user to the
        // message form instead.
        BelritoApplication.instance.preferences.edit().remove("email").commit();
        // Built with no intent at all; on start it redirects to MessageScreenActivity rather than
        // listing chats.
        ChatListScreen none = Robolectric.buildActivity(ChatListScreen.class).setup().get();
        Intent start = shadowOf(none).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), start.getComponent().getClassName());
        MessageScreenActivity form = Robolectric.buildActivity(MessageScreenActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.messageSubjectInput)).setText("Delivery");
        ((EditText) form.findViewById(R.id.messageBodyInput)).setText("When does my order arrive?");
        // Counts the /api/chat requests so far, so the check below can show the blocked submit
        // sent nothing.
        int posted = StandIns.backend.received("/api/chat").size();
        form.findViewById(R.id.messageSubmitButton).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.messageEmailError).getVisibility());
        Thread.sleep(100);
        assertEquals("no chat is started without an email", posted, StandIns.backend.received("/api/chat").size());

        // the backend refuses the session: the error offers to try again, which sends it
        ((EditText) form.findViewById(R.id.messageEmailInput)).setText("sam@example.com");
        // The real token is saved so the finally block can restore it even if awaitDialog throws.
        String appToken = BelritoApplication.instance.apiToken;
        BelritoApplication.instance.apiToken = "revoked";
        Dialog failed;
        try {
            form.findViewById(R.id.messageSubmitButton).performClick();
            failed = BehindTheChecks.awaitDialog();
        } finally {
            BelritoApplication.instance.apiToken = appToken;
        }
        // The dialog shows the generic error string, and the submit button is enabled again so the
        // user can retry.
        assertEquals(form.getString(R.string.ann_error_has_occured), ((TextView) failed.findViewById(R.id.dialogMessageTv)).getText().toString());
        assertTrue(form.findViewById(R.id.messageSubmitButton).isEnabled());
        // By now the finally block has restored the real apiToken, so the retry started by the
        // positive button succeeds and the chat is created.
        failed.findViewById(R.id.dialogPositiveBtn).performClick();
        // Idles past the delayed work the retry posts before the list screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent toList = BehindTheChecks.awaitStartedActivity(form);
        assertEquals(ChatListScreen.class.getName(), toList.getComponent().getClassName());
        assertEquals("When does my order arrive?", storedChat("sam@example.com", "Delivery").getAsJsonArray("messages").get(0).getAsJsonObject().get("text").getAsString());

        ChatListScreen list = Robolectric.buildActivity(ChatListScreen.class, toList).setup().get();
        // Sam has only the "Delivery" chat, so exactly one row is expected.
        await(() -> list.adapter.getItemCount() == 1);
        ChatScreen chat = openRow(list, 0);
        String session = BelritoApplication.instance.accessToken;
        // An expired access token makes the send fail after the chat has opened.
        BelritoApplication.instance.accessToken = "expired";
        try {
            // Reset again so awaitDialog cannot return the dialog from the earlier failed submit.
            ShadowDialog.reset();
            chat.messageInput.setText("Hello?");
            chat.findViewById(R.id.chatSendButton).performClick();
            Dialog error = BehindTheChecks.awaitDialog();
            assertNotNull("a failed send shows nothing", error);
            assertEquals(chat.getString(R.string.ann_error_has_occured), ((TextView) error.findViewById(R.id.dialogMessageTv)).getText().toString());
            // The failed message is not added, so the chat still shows only its first message.
            assertEquals(1, chat.chatAdapter.getItemCount());
        } finally {
            BelritoApplication.instance.accessToken = session;
        }

        // long press: cancel keeps the chat, delete removes it here and on the backend
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; the chat remains.
        ask.findViewById(R.id.dialogNegativeBtn).performClick();
        assertFalse(ask.isShowing());
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveBtn).performClick();
        // Confirming the delete triggers delayed work; idle before waiting for the list to empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        await(() -> list.adapter.getItemCount() == 0);
        assertEquals(0, list.adapter.getItemCount());
        assertTrue(storedChat("sam@example.com", "Delivery") == null);
    }

    /**
     * Measures and lays out the list at a fixed 1080x1920 first, because without a layout pass
     * findViewHolderForAdapterPosition returns null and the click below would fail.
     */
    private static ChatScreen openRow(ChatListScreen list, int position) {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 1920);
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatScreen.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ChatScreen.class, open).setup().get();
    }

    /** The stand-in's stored chat of the user with the subject, or null. */
    private static JsonObject storedChat(String email, String subject) {
        JsonObject app = StandIns.backend.app();
        synchronized (app) {
            if (!app.has("chats")) return null;
            for (JsonElement c : app.getAsJsonArray("chats"))
                if (c.getAsJsonObject().get("email").getAsString().equals(email) && c.getAsJsonObject().get("subject").getAsString().equals(subject))
                    return c.getAsJsonObject();
        }
        return null;
    }

    /**
     * Polls up to 300 rounds of 20 ms sleep plus 20 ms looper idle. On timeout it returns without
     * error and leaves the caller's next assertion to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
