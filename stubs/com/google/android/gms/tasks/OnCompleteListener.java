// Stands in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks), which no registry reachable here serves: the listener the app hands a task.
package com.google.android.gms.tasks;

/** Told when a task completes, whether it succeeded, failed or was cancelled. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
