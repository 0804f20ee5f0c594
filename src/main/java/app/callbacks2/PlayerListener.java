/*
 * Two boolean callbacks; onPlayingChanged's parameter is named isStreaming.
 */
package app.callbacks2;

public interface PlayerListener {
    void onEnabledChanged(boolean enabled);

    void onPlayingChanged(boolean isStreaming);
}
