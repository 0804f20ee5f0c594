package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The 360-degree video view (app code in the player's package): holds the video surface made from
 * the renderer's texture and the listeners told when it changes (MultiTaskRunnable 0 swaps them).
 */
public final class SphericalGLSurfaceView extends GLSurfaceView {
    /**
     * The surface fields stay null until they are set.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Copy-on-write lets listeners be added or removed while a notification iterates over a
     * snapshot.
     */
    public final CopyOnWriteArrayList<VideoSurfaceListener> videoSurfaceListeners = new CopyOnWriteArrayList<>();

    /** Told the surface the video is drawn into. */
    public interface VideoSurfaceListener {
        void r(Surface surface);
    }

    public SphericalGLSurfaceView(Context context) {
        super(context);
    }
}
