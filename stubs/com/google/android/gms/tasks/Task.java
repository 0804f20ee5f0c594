// Stands in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks), which no registry reachable here serves: the task type its listeners receive.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * An asynchronous operation's handle. A TaskCompletionSource completes it once, with a result or an
 * exception; success and failure listeners then run on the main thread, as with Play services.
 */
public abstract class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> { if (exception == null) listener.onSuccess(result); });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
        return this;
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) { pending.add(r); return; }
        }
        new Handler(Looper.getMainLooper()).post(r);
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.result = result;
        this.exception = exception;
        complete = true;
        notifyAll();
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable r : pending) main.post(r);
        pending.clear();
    }

    synchronized void await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!complete && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
    }
}
