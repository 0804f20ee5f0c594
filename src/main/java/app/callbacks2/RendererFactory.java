/*
 * A single-method contract that builds an array of Renderers from an event Handler, video and
 * audio event listeners, a text output and a metadata output.
 */
package app.callbacks2;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;

public interface RendererFactory {
    Renderer[] createRenderers(Handler eventHandler, com.google.android.exoplayer2.video.VideoRendererEventListener videoRendererEventListener,
            com.google.android.exoplayer2.audio.AudioRendererEventListener audioRendererEventListener,
            com.google.android.exoplayer2.text.TextOutput textRendererOutput, com.google.android.exoplayer2.metadata.MetadataOutput metadataRendererOutput);
}
