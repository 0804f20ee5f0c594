package app.listeners;

/** Told whether a load succeeded. */
public interface ResultListener {
    /**
     * true on success, false when the load failed.
     */
    void onResult(boolean result);
}
