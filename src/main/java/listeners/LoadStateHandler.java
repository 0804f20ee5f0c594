package listeners;

import common.LoadStateListener;

/** A list fragment's load-state listener (told when a page has been loaded). */
public interface LoadStateHandler extends LoadStateListener {
}
