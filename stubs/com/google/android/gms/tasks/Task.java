// Stands in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks), which no registry reachable here serves: the task type its listeners receive.
package com.google.android.gms.tasks;

/** An asynchronous operation's handle; the app only receives it in OnCompleteListener. */
public abstract class Task<TResult> {
}
