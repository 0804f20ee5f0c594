package callbacks;

import android.util.Log;

import com.android.volley.Response;

/** Shared Volley listeners for requests whose answers are only logged. */
public final class RequestCallbacks {
    /**
     * Not instantiated; the listener only logs at warn level and drops the error.
     */
    private RequestCallbacks() {
    }

    /** Logs a failed request. */
    public static final Response.ErrorListener ERROR_LISTENER = error -> Log.w("RequestCallbacks", "request failed: " + error);
}
