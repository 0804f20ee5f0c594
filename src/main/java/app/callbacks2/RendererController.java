package app.callbacks2;

import com.google.android.exoplayer2.Renderer;

import app.checkout.tasks.j0_2;

import v4.g_2;

import w4.i_2;

/**
 * Methods and parameters ending in Us use microseconds.
 */
public interface RendererController {
    long getPositionUs();

    i_2 getAllocator();

    boolean isReady();

    void initialize(Renderer[] renderers, j0_2 trackGroups,
            g_2[] trackSelections);

    void onStopped();

    void release();

    void reset();

    boolean shouldContinueLoading(long positionUs, long bufferedDurationUs,
            float playbackSpeed);

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed,
            boolean rebuffering, long targetLiveOffsetUs);
}
