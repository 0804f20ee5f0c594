package common;

/** Told when a list fragment has finished loading a page. */
public interface LoadStateListener {
    void onLoadFinished(boolean loaded);
}
