// Stands in for Firebase Cloud Messaging's service base class (com.google.firebase:firebase-messaging), which no registry reachable here serves.
// Only the surface the app uses: a service told of a new device token and of each received message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    /** A message arrived for this device. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The device's push token changed. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
