package app.callbacks2;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;

/**
 * Builds the renderers, each given its output or listener along with eventHandler.
 */
public interface RendererFactory {
    Renderer[] createRenderers(Handler eventHandler, y4.r_2 videoRendererEventListener,
            com.google.android.exoplayer2.audio.a_2 audioRendererEventListener,
            l4.j_2 textRendererOutput, c4.d_2 metadataRendererOutput);
}
