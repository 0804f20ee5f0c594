// Stands in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks), which no registry reachable here serves: a failed task's result.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
