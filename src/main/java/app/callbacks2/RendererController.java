/*
 * A contract that supplies an allocator and a position, is initialized with renderers, track
 * groups and selections, and reacts to stop, reset and release. It also decides, from buffered
 * duration and playback speed, whether loading continues and whether playback starts.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Renderer;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.google.android.exoplayer2.upstream.Allocator;

public interface RendererController {
    long getPositionUs();

    Allocator getAllocator();

    boolean isReady();

    void initialize(Renderer[] renderers, TrackGroupArray trackGroups,
            ExoTrackSelection[] trackSelections);

    void onStopped();

    void release();

    void reset();

    boolean shouldContinueLoading(long positionUs, long bufferedDurationUs,
            float playbackSpeed);

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed,
            boolean rebuffering, long targetLiveOffsetUs);
}
