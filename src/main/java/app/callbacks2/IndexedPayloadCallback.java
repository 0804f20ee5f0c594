/*
 * Carries an index and a payload for two uses: posting a selected section index and its list to
 * the main thread when a result arrives, and reporting a timeline change to an ExoPlayer listener.
 * Each method casts payload to its own type, so the constructor used decides which method may run.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;

import java.util.List;

import app.listeners.ResultListener;
import com.google.android.exoplayer2.util.ListenerSet;
import app.shopify.SessionInitializer;

public final class IndexedPayloadCallback implements ListenerSet.Event, ResultListener {
    public final int index;
    public final Object payload;

    public IndexedPayloadCallback(int index, List payload) {
        this.index = index;
        this.payload = payload;
    }

    public IndexedPayloadCallback(PlaybackInfo payload, int index) {
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void onResult(boolean complete) {
        int index = this.index;
        List sections = (List) payload;
        new Handler(Looper.getMainLooper()).post(() -> SessionInitializer.postSelectedItem(index, sections));
    }

    /**
     * index is passed as the timeline-change reason.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onTimelineChanged(((PlaybackInfo) payload).timeline, index);
    }
}
