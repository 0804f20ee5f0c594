/*
 * Turns each incoming push's data map into a system notification. When the data has
 * "notificationId", delivery is reported to the backend first. The data fields then go as extras
 * on an intent to LiveConfigActivity, wrapped in a PendingIntent and posted on the "notifications"
 * channel. The notificationId's hash keys both the PendingIntent and the notification.
 */
package com.belrito.base.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.LiveConfigActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.R;
import app.shopify.NotificationDeliveredCallback;
import io.swagger.client.api.NotificationEndpointsApi;

/**
 * Receives the app's pushes: reports each as delivered to the backend and shows it; tapping it
 * starts the app from the launcher with what the push points at ("shopifyProductUniqueId",
 * "categoryId" or "url" in its data) and the notification's id, so the start opens it and marks it read.
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    public static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String id = data.get("notificationId");
        // Without an id there is no delivery report, and the notificationId extra is null.
        if (id != null) {
            NotificationEndpointsApi api = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            api.delivered(id, new NotificationDeliveredCallback(api, id));
        }
        // NEW_TASK is needed to start an activity from a service; CLEAR_TOP drops screens above an
        // existing LiveConfigActivity.
        Intent open = new Intent(this, LiveConfigActivity.class)
                .putExtra("isFromNotification", true)
                .putExtra("notificationId", id)
                .putExtra("shopifyProductId", data.get("shopifyProductUniqueId"))
                .putExtra("categoryId", data.get("categoryId"))
                .putExtra("launchUrl", data.get("url"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A push whose data has no notificationId uses code 0, so with FLAG_UPDATE_CURRENT it
        // overwrites the extras of an earlier id-less push.
        PendingIntent content = PendingIntent.getActivity(this, id != null ? id.hashCode() : 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing channel again keeps it and may
        // update its name.
        if (Build.VERSION.SDK_INT >= 26)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        // A repeated id, or two pushes without one, reuse the same notification slot, so the newer
        // one replaces the older.
        manager.notify(id != null ? id.hashCode() : 0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(content)
                .build());
    }
}
