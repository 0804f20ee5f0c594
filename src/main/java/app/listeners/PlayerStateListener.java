package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Updates the poster, placeholder and loading views of a product video from player callbacks; the
 * other callbacks do nothing.
 */
public class PlayerStateListener implements Player.c_2 {

    public final ImageView posterView;
    public final RelativeLayout loadingLayout;
    public final ImageView placeholderView;
    public final PlayerView playerView;

    public PlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView posterView, RelativeLayout loadingLayout, ImageView placeholderView, PlayerView playerView) {
        this.posterView = posterView;
        this.loadingLayout = loadingLayout;
        this.placeholderView = placeholderView;
        this.playerView = playerView;
    }

    @Override
    public void M(boolean playWhenReady, int playbackState) {
        // At the end of playback the poster is shown again and the loading overlay is hidden.
        if(playbackState == Player.STATE_ENDED){
            posterView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void k0(boolean isPlaying) {
        // The placeholder and poster are hidden only once playback really starts.
        if(isPlaying){
            placeholderView.setVisibility(View.GONE);
            posterView.setVisibility(View.GONE);
        }
        // This runs for both true and false, so the loading layout becomes visible even when
        // playback stops.
        playerView.setControllerHideOnTouch(true);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void B(MediaMetadata metadata) {}

    @Override
    public void E(boolean value) {}

    @Override
    public void F(Player player, Player.d_2 events) {}

    @Override
    public void K(i4.j0_2 groups, v4.j_2 selections) {}

    @Override
    public void S(v4.l_2 parameters) {}

    @Override
    public void U(com.google.android.exoplayer2.p_2 item, int reason) {}

    @Override
    public void d0(boolean value, int reason) {}

    @Override
    public void f(Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {}

    @Override
    public void f0(com.google.android.exoplayer2.t_2 value) {}

    @Override
    public void g(int value) {}

    @Override
    public void h(boolean value) {}

    @Override
    public void i(int value) {}

    @Override
    public void i0(PlaybackException error) {}

    @Override
    public void m(com.google.android.exoplayer2.b0_2 value) {}

    @Override
    public void n(boolean value) {}

    @Override
    public void o() {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void p(PlaybackException error) {}

    @Override
    public void q(Player.b_2 commands) {}

    @Override
    public void v(com.google.android.exoplayer2.a0_2 timeline, int reason) {}

    @Override
    public void y(int value) {}
}
