package com.google.android.exoplayer2;

/**
 * A player-side object (shrunk name) whose d() ActionRunnable 0 posts; nothing in this build
 * creates one.
 */
public interface y_2 {
    void d();
}
