/*
 * Wraps one media period together with its track selection, per-renderer sample streams and timing
 * info, and chains holders through next. The constructor creates the period through
 * mediaSourceList and registers it there. selectTracks swaps in a new selection and fills
 * sampleStreams, and release hands the period back. Selections are enabled or disabled only while
 * next is null.
 */
package app.callbacks2;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.SampleStream;

import java.util.Objects;

public final class MediaPeriodHolder {
    /**
     * True only when the last selectTracks left a stream for at least one renderer whose a isn't
     * -2; getNextLoadPositionUs and isFullyBuffered depend on it.
     */
    public boolean hasEnabledTracks;
    public boolean isReleased;
    public final i4.n_2 mediaPeriod;
    public final com.google.android.exoplayer2.r_2 mediaSourceList;
    public l3.o0_2 info;

    @Nullable
    public MediaPeriodHolder next;
    public final RendererCapabilities[] rendererCapabilities;
    /**
     * Added to info.b by getRendererOffset.
     */
    public long rendererOffset;
    public final v4.m_2 trackSelector;
    public final Object uid;
    public v4.n_2 trackSelectorResult;
    /**
     * Both arrays are sized to the renderer count and indexed by renderer.
     */
    public final SampleStream[] sampleStreams;
    public final boolean[] streamResetFlags;
    /**
     * Until this is set, getNextLoadPositionUs returns the start position and isFullyBuffered
     * returns false.
     */
    public boolean prepared;
    public i4.j0_2 trackGroups;

    public MediaPeriodHolder(RendererCapabilities[] rendererCapabilityArr, long rendererOffset, v4.m_2 trackSelector2, w4.i_2 allocator, com.google.android.exoplayer2.r_2 mediaSourceList2, l3.o0_2 periodInfo, v4.n_2 trackSelectorResult2) {
        this.rendererCapabilities = rendererCapabilityArr;
        this.rendererOffset = rendererOffset;
        this.trackSelector = trackSelector2;
        this.mediaSourceList = mediaSourceList2;
        i4.p_2.a_2 periodId = periodInfo.a;
        this.uid = periodId.a;
        this.info = periodInfo;
        // Starts as the static j value of i4.j0_2; applySpeedTracks reads it.
        this.trackGroups = i4.j0_2.j;
        this.trackSelectorResult = trackSelectorResult2;
        this.sampleStreams = new SampleStream[rendererCapabilityArr.length];
        this.streamResetFlags = new boolean[rendererCapabilityArr.length];
        long startPositionUs = periodInfo.b;
        long endPositionUs = periodInfo.d;
        Objects.requireNonNull(mediaSourceList2);
        // periodId.a must be a Pair. Its first element keys the child holder in mediaSourceList.c,
        // and its second becomes the child period uid. Any other type throws ClassCastException.
        Pair periodUid = (Pair) periodId.a;
        Object childSourceUid = periodUid.first;
        i4.p_2.a_2 childPeriodId = periodId.b(periodUid.second);
        com.google.android.exoplayer2.r_2.c_2 holder = mediaSourceList2.c.get(childSourceUid);
        // An unregistered child key throws NullPointerException here, before anything is added to
        // mediaSourceList.h.
        Objects.requireNonNull(holder);
        mediaSourceList2.h.add(holder);
        com.google.android.exoplayer2.r_2.b_2 childSource = mediaSourceList2.g.get(holder);
        // n is called on the entry's a with its b only when g has an entry for this holder.
        if (childSource != null) {
            childSource.a.n(childSource.b);
        }
        holder.c.add(childPeriodId);
        i4.n_2 period = holder.a.h(childPeriodId, allocator, startPositionUs);
        mediaSourceList2.b.put(period, holder);
        mediaSourceList2.d();
        // A period with an end position is wrapped so that it gets clipped.
        this.mediaPeriod = endPositionUs != -9223372036854775807L ? new i4.c_2(period, true, 0L, endPositionUs) : period;
    }

    /**
     * Applies a new selection and returns the position reported by mediaPeriod.l, which may differ
     * from the requested position.
     */
    public long selectTracks(v4.n_2 trackSelectorResult2, long position, boolean forceReset, boolean[] mayRetainStreamFlags) {
        // Check whether existing sampleStreams can be reused
        for (int i = 0; i < trackSelectorResult2.a; i++) {
            // A flag is true only when forceReset is false and a(...) matches the previous
            // selection at index i, so forceReset clears every flag.
            streamResetFlags[i] = (forceReset || !trackSelectorResult2.a(this.trackSelectorResult, i)) ? false : true;
        }

        // Treat unmapped renderers as holding a null stream.
        for (int i = 0; i < this.rendererCapabilities.length; i++) {
            if (((com.google.android.exoplayer2.e_2) this.rendererCapabilities[i]).a == -2) {
                this.sampleStreams[i] = null;
            }
        }

        // g() is called on the old selections before trackSelectorResult is replaced, and e() on
        // the new ones afterwards; both calls happen only for the head.
        disableRenderers();
        this.trackSelectorResult = trackSelectorResult2;
        enableRenderers();
        long positionUs = this.mediaPeriod.l(trackSelectorResult2.c, this.streamResetFlags, this.sampleStreams, mayRetainStreamFlags, position);
        // Set the new stream for unmapped renderers.
        for (int i = 0; i < this.rendererCapabilities.length; i++) {
            if (((com.google.android.exoplayer2.e_2) this.rendererCapabilities[i]).a == -2 && this.trackSelectorResult.b(i)) {
                this.sampleStreams[i] = new i4.g_2();
            }
        }

        // Recomputed from scratch on each call. Streams created for renderers whose a is -2 do not
        // count.
        this.hasEnabledTracks = false;
        for (int i = 0; i < this.sampleStreams.length; i++) {
            if (this.sampleStreams[i] != null) {
                // A non-null stream requires b(i) to be true for its renderer, and a null stream
                // requires that c[i] holds no selection; each condition is passed to x4.a_2.d.
                x4.a_2.d(trackSelectorResult2.b(i));
                if (((com.google.android.exoplayer2.e_2) this.rendererCapabilities[i]).a != -2) {
                    this.hasEnabledTracks = true;
                }
            } else {
                x4.a_2.d(trackSelectorResult2.c[i] == null);
            }
        }
        return positionUs;
    }

    /**
     * Unwraps a clipping wrapper so that mediaSourceList.h receives the inner period created in
     * the constructor. A RuntimeException from the release is logged and swallowed, so the caller
     * carries on.
     */
    public void release() {
        disableRenderers();
        com.google.android.exoplayer2.r_2 mediaSourceList2 = this.mediaSourceList;
        i4.n_2 mediaPeriod = this.mediaPeriod;
        try {
            if (mediaPeriod instanceof i4.c_2) {
                mediaSourceList2.h(((i4.c_2) mediaPeriod).a);
            } else {
                mediaSourceList2.h(mediaPeriod);
            }
        } catch (RuntimeException e) {
            x4.o_2.b("MediaPeriodHolder", "Period release failed.", e);
        }
    }

    /**
     * Acts only on a wrapped period: it sets k to 0 and l to info.d, using Long.MIN_VALUE when
     * info.d is the no-end sentinel. A plain period is left unchanged.
     */
    public void resetClipping() {
        if (this.mediaPeriod instanceof i4.c_2) {
            long startPositionUs = 0L;
            long endPositionUs = this.info.d;
            if (endPositionUs == -9223372036854775807L) {
                endPositionUs = Long.MIN_VALUE; // No end position set.
            }
            ((i4.c_2) this.mediaPeriod).k = startPositionUs;
            ((i4.c_2) this.mediaPeriod).l = endPositionUs;
        }
    }

    /**
     * Calls g() on the non-null selection of every enabled renderer, but only when this holder is
     * the head.
     */
    public final void disableRenderers() {
        if (isHead()) {
            for (int i = 0; i < this.trackSelectorResult.a; i++) {
                boolean isRendererEnabled = this.trackSelectorResult.b(i);
                v4.g_2 trackSelection = this.trackSelectorResult.c[i];
                if (isRendererEnabled && trackSelection != null) {
                    trackSelection.g();
                }
            }
        }
    }

    public final void enableRenderers() {
        if (isHead()) {
            for (int i = 0; i < this.trackSelectorResult.a; i++) {
                boolean isRendererEnabled = this.trackSelectorResult.b(i);
                v4.g_2 trackSelection = this.trackSelectorResult.c[i];
                if (isRendererEnabled && trackSelection != null) {
                    trackSelection.e();
                }
            }
        }
    }

    /**
     * For example, info.b of 1,000,000 and a rendererOffset of 500 give 1,000,500.
     */
    public long getRendererOffset() {
        return this.info.b + this.rendererOffset;
    }

    /**
     * Before preparation, the start position info.b is returned. After preparation, the period's
     * q() is used, unless there are no enabled tracks or q() returns Long.MIN_VALUE; in those
     * cases info.e is returned. A q() of 8,000,000, for example, is returned unchanged.
     */
    public long getNextLoadPositionUs() {
        if (!this.prepared) {
            return this.info.b;
        } else {
            long bufferedPositionUs = this.hasEnabledTracks ? this.mediaPeriod.q() : Long.MIN_VALUE;
            return bufferedPositionUs == Long.MIN_VALUE ? this.info.e : bufferedPositionUs;
        }
    }

    /**
     * Runs trackSelector.c with the current trackGroups and info.a, then passes playbackSpeed to
     * i() on each non-null selection. The result is returned without being stored;
     * trackSelectorResult changes only in selectTracks.
     */
    public v4.n_2 applySpeedTracks(float playbackSpeed, com.google.android.exoplayer2.a0_2 timeline) throws ExoPlaybackException {
        v4.n_2 trackSelectorResult = this.trackSelector.c(rendererCapabilities, this.trackGroups, this.info.a, timeline);
        for (v4.g_2 trackSelection : trackSelectorResult.c) {
            if (trackSelection != null) {
                trackSelection.i(playbackSpeed);
            }
        }
        return trackSelectorResult;
    }

    /**
     * True once prepared if no renderer has enabled tracks or q() reports Long.MIN_VALUE.
     */
    public boolean isFullyBuffered() {
        return this.prepared && (!this.hasEnabledTracks || this.mediaPeriod.q() == Long.MIN_VALUE);
    }

    public final boolean isHead() {
        return this.next == null;
    }
}
