package app.callbacks2;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

/** Information about an ongoing playback. */
public final class PlaybackInfo {
    /** Period id used by the initial placeholder instance. */
    public static final MediaSource.MediaPeriodId INITIAL_PERIOD_ID =
            new MediaSource.MediaPeriodId(new Object());

    /** The current timeline. */
    public final com.google.android.exoplayer2.Timeline timeline;
    /** The current period id in {@link #timeline}. */
    public final MediaSource.MediaPeriodId periodId;
    /** The requested content position in microseconds. */
    public final long requestedContentPositionUs;
    /** The discontinuity start position in microseconds. */
    public final long discontinuityStartPositionUs;
    /** The current playback state. */
    public final int playbackState;
    /** The error state. Null if there is no error, Non-null otherwise. */
    @Nullable
    public final ExoPlaybackException playbackError;
    /** Whether the player is currently loading. */
    public final boolean isLoading;
    /** The currently available track groups. */
    public final TrackGroupArray trackGroups;
    /** The current track selection result. */
    public final com.google.android.exoplayer2.trackselection.TrackSelectorResult trackSelectorResult;
    /** The current static metadata of the tracks. */
    public final List<Metadata> staticMetadata;
    /** The {@link MediaSource.MediaPeriodId} of the currently loading period. */
    public final MediaSource.MediaPeriodId loadingPeriodId;
    /** Whether playback should proceed when ready. */
    public final boolean playWhenReady;
    /** Reason why playback is suppressed. */
    public final int playbackSuppressionReason;
    /** The playback parameters. */
    public final com.google.android.exoplayer2.PlaybackParameters playbackParameters;
    /** Whether offload scheduling is enabled. */
    public final boolean offloadSchedulingEnabled;
    /** Whether we are sleeping for offload. */
    public final boolean sleepingForOffload;
    /** The buffered position in microseconds. */
    public volatile long bufferedPositionUs;
    /** The total buffered duration in microseconds. */
    public volatile long totalBufferedDurationUs;
    /** The playback position in microseconds. */
    public volatile long positionUs;

    /**
     * Stores every argument as given, with no validation or copying; callers must pass values that
     * are consistent with each other.
     */
    public PlaybackInfo(
            com.google.android.exoplayer2.Timeline timeline,
            MediaSource.MediaPeriodId periodId,
            long requestedContentPositionUs,
            long discontinuityStartPositionUs,
            int playbackState,
            @Nullable ExoPlaybackException playbackError,
            boolean isLoading,
            TrackGroupArray trackGroups,
            com.google.android.exoplayer2.trackselection.TrackSelectorResult trackSelectorResult,
            List<Metadata> staticMetadata,
            MediaSource.MediaPeriodId loadingPeriodId,
            boolean playWhenReady,
            int playbackSuppressionReason,
            com.google.android.exoplayer2.PlaybackParameters playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs,
            boolean offloadSchedulingEnabled,
            boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.offloadSchedulingEnabled = offloadSchedulingEnabled;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * Creates an empty placeholder playback info.
     *
     * @param emptyTrackSelectorResult The track selector result to use.
     * @return A placeholder playback info instance.
     */
    public static PlaybackInfo createInitial(com.google.android.exoplayer2.trackselection.TrackSelectorResult emptyTrackSelectorResult) {
        // Placeholder used before any media is set. It uses an empty timeline, a zero position, no
        // error, and is not loading.
        return new PlaybackInfo(
                com.google.android.exoplayer2.Timeline.EMPTY,
                INITIAL_PERIOD_ID,
                /* requestedContentPositionUs= */ -9223372036854775807L,
                /* discontinuityStartPositionUs= */ 0L,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                TrackGroupArray.EMPTY,
                emptyTrackSelectorResult,
                (List) com.google.common.collect.ImmutableList.of(),
                INITIAL_PERIOD_ID,
                /* playWhenReady= */ false,
                /* playbackSuppressionReason= */ 0,
                com.google.android.exoplayer2.PlaybackParameters.DEFAULT,
                /* bufferedPositionUs= */ 0L,
                /* totalBufferedDurationUs= */ 0L,
                /* positionUs= */ 0L,
                /* offloadSchedulingEnabled= */ false,
                /* sleepingForOffload= */ false);
    }

    /**
     * Create a copy of this instance with the loading period id set to {@code loadingPeriodId}.
     *
     * @param loadingPeriodId New loading media period id.
     * @return Copied playback info with new loading period id.
     */
    @CheckResult
    public PlaybackInfo withLoadingPeriodId(MediaSource.MediaPeriodId loadingPeriodId) {
        // Replaces only the loading period id. The buffered position and duration are copied as
        // their current values at the moment of the call.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with new playing position.
     *
     * @param periodId New playing media period. See {@link #periodId}.
     * @param positionUs New position. See {@link #positionUs}.
     * @param requestedContentPositionUs New requested content position. See {@link #requestedContentPositionUs}.
     * @param discontinuityStartPositionUs New discontinuity start position. See {@link #discontinuityStartPositionUs}.
     * @param totalBufferedDurationUs New buffering duration. See {@link #totalBufferedDurationUs}.
     * @param trackGroups New track groups. See {@link #trackGroups}.
     * @param trackSelectorResult New track selector result. See {@link #trackSelectorResult}.
     * @param staticMetadata New static metadata. See {@link #staticMetadata}.
     * @return Copied PlaybackInfo with new playing position.
     */
    @CheckResult
    public PlaybackInfo withNewPosition(
            MediaSource.MediaPeriodId periodId,
            long positionUs,
            long requestedContentPositionUs,
            long discontinuityStartPositionUs,
            long totalBufferedDurationUs,
            TrackGroupArray trackGroups,
            com.google.android.exoplayer2.trackselection.TrackSelectorResult trackSelectorResult,
            List<Metadata> staticMetadata) {
        // Changes position, period and track data together so that tracks always match the new
        // period. Playback state, error and loading flags are kept as they are.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with offload scheduling state.
     *
     * @param offloadSchedulingEnabled The new offload scheduling state.
     * @return Copied PlaybackInfo with new offload scheduling state.
     */
    @CheckResult
    public PlaybackInfo withOffloadSchedulingEnabled(boolean offloadSchedulingEnabled) {
        // Changes only the offload scheduling flag. The sleeping-for-offload flag keeps its
        // current value.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with updated playWhenReady/playbackSuppressionReason.
     *
     * @param playWhenReady New play when ready flag. See {@link #playWhenReady}.
     * @param playbackSuppressionReason New suppression reason. See {@link #playbackSuppressionReason}
     * @return Copied PlaybackInfo with new playWhenReady/playbackSuppressionReason.
     */
    @CheckResult
    public PlaybackInfo withPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        // The two values are changed together because the suppression reason only has meaning
        // alongside the matching playWhenReady flag.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with an error state.
     *
     * @param playbackError Error. See {@link #playbackError}.
     * @return Copied PlaybackInfo with new error.
     */
    @CheckResult
    public PlaybackInfo withPlaybackError(@Nullable ExoPlaybackException playbackError) {
        // Passing null clears the error state. The playback state is not changed by this call.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with new playback parameters.
     *
     * @param playbackParameters New playback parameters. See {@link #playbackParameters}.
     * @return Copied PlaybackInfo with the new playback parameters.
     */
    @CheckResult
    public PlaybackInfo withPlaybackParameters(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with new playback state.
     *
     * @param playbackState New playback state. See {@link #playbackState}.
     * @return Copied PlaybackInfo with new playback state.
     */
    @CheckResult
    public PlaybackInfo withPlaybackState(int playbackState) {
        // Changes only the playback state. Any stored error stays in place until withPlaybackError
        // clears it.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }

    /**
     * Copy PlaybackInfo with a new timeline.
     *
     * @param timeline New timeline. See {@link #timeline}.
     * @return Copied PlaybackInfo with the new timeline;
     */
    @CheckResult
    public PlaybackInfo withTimeline(com.google.android.exoplayer2.Timeline timeline) {
        // The period ids are kept unchanged. The caller must make sure they still refer to periods
        // in the new timeline.
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                offloadSchedulingEnabled,
                sleepingForOffload);
    }
}
