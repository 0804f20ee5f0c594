// Stands in for Firebase Messaging's shrunk service-connection class (com.google.firebase:firebase-messaging),
// which the served 25.0.1 keeps package-private (its WithinAppServiceConnection.BindRequest). Only its bind request a_2, the one part the app's DeferredTask
// (branch 1) names: the intent being handled (a) and its finish (a()), called when the service took too long.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class c_2 {
    private c_2() {
    }

    /** A request to handle one intent; finishing it completes its task once. */
    public static final class a_2 {
        public final Intent a;
        private final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }

        /** Finishes the request; a later call does nothing. */
        public void a() {
            if (!done.getTask().isComplete())
                done.setResult(null);
        }
    }
}
