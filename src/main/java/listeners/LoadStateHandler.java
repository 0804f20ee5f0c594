package listeners;

import common.LoadStateListener;

/** A list fragment's load-state listener (told when a page has been loaded). */
public interface LoadStateHandler extends LoadStateListener {

    // Members are added below this line as the screens and tasks that use them come in.
}
