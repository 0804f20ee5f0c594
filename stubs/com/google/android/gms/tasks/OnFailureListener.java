// Stands in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks), which no registry reachable here serves: told a task's failure.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
