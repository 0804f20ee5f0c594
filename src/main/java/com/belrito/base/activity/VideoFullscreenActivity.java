package com.belrito.base.activity;

import com.google.android.exoplayer2.ExoPlayer;

/** Plays a showcase or product video full screen. */
public class VideoFullscreenActivity extends BelritoBaseActivity {
    public ExoPlayer player;

    // Members are added below this line as the screens and tasks that use them come in.
}
