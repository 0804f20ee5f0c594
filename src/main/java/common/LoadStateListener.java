package common;

/** Told when a list fragment has finished loading a page. */
public interface LoadStateListener {
    void onLoadFinished(boolean loaded);

    // Members are added below this line as the screens and tasks that use them come in.
}
