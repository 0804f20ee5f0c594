package runnables;

import java.util.List;

import app.shopify.ResultCallback;

/** Main-thread delivery of a loaded list; mode 3 hands the backend's locales to the callback as a success. */
public final class LocalesResultRunnable implements Runnable {
    public final ResultCallback callback;
    public final List list;
    public final int mode;

    public LocalesResultRunnable(ResultCallback callback, List list, int mode) {
        this.callback = callback;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                // Always reports success and hands the list over as given, even when it is empty
                // or null.
                callback.onResult(true, list);
                return;
            // Other modes deliver nothing, so the callback is not called.
            default:
        }
    }
}
