/*
 * Drives the product page's media pager through its video and 3D model pages. A hosted video plays
 * inline with the ExoPlayer the pager adapter keeps for its position, and the sound button mutes
 * and unmutes it. The full-screen button opens the full-screen video screen; that screen's result
 * is fed back, and the inline player must resume at the position reached there. An external video
 * page starts the external video screen, and a 3D model page starts an ACTION_VIEW intent aimed at
 * the AR scene viewer. A second test checks that the full-screen video pauses across pause/stop
 * and plays again after start/resume.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrito.BehindTheChecks;
import com.belrito.StandIns;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import io.realm.Realm;

/**
 * Product video behind the checks: a product's video is a page of the detail's media
 * pager with its poster and inline player; play starts it there, the sound button mutes and
 * unmutes, the full-screen button opens the video screen at the position reached; an external
 * video's page opens the external video screen with its URL; a 3D model's page has an AR button
 * that opens the AR scene viewer with the model's file.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductVideoTest {
    /**
     * One product each for a hosted video, an external video and a 3D model. In all three the
     * media sits at pager position 2, after two photos.
     */
    static final String SNEAKERS = "gid://shopify/Product/2007", WATCH = "gid://shopify/Product/2016", AVIATOR = "gid://shopify/Product/2015";

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /**
     * Opens the product from the booted activity, then settles fifteen times for 20 ms, about 300
     * ms, so the media pages exist before any assertion.
     */
    static Theme1ProductDetailActivity open(BehindTheChecks.Booted booted, String id) throws Exception {
        Theme1ProductDetailActivity detail = BehindTheChecks.openProduct(booted.activity, id);
        for (int i = 0; i < 15; i++)
            BehindTheChecks.settle(20);
        return detail;
    }

    @Test
    public void videoPlaysInlineMutesAndOpensFullScreenExternalVideoOpensItsScreenModelOpensAr() throws Exception {
        BehindTheChecks.Booted booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(SNEAKERS, WATCH, AVIATOR);
        Theme1ProductDetailActivity detail = open(booted, SNEAKERS);
        assertEquals(3, detail.imagePager.getAdapter().getCount()); // two photos, then the video
        detail.imagePager.setCurrentItem(2, false);
        BehindTheChecks.settle(20);
        View page = ProductPhotoViewerTest.page(detail.imagePager, 2);
        PlayerView playerView = page.findViewById(R.id.video_player);
        ExoPlayer player = (ExoPlayer) playerView.getPlayer();
        // The PlayerView must hold the same ExoPlayer instance the adapter stores for position 2.
        // The later position check therefore reads the inline player itself.
        assertSame(detail.imagePagerAdapter.players.get(2), player);
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_play).getVisibility());

        page.findViewById(R.id.video_play).performClick();
        BehindTheChecks.settle(20);
        assertTrue(player.getPlayWhenReady());
        // While the video plays, the page indicator below the pager is expected to be gone.
        assertEquals(View.GONE, detail.imagePagerIndicator.getVisibility());
        page.findViewById(R.id.video_mute).performClick();
        // The first tap must set the volume to exactly 0 and the second back to exactly 1; a delta
        // of 0 allows no rounding.
        assertEquals(0f, player.getVolume(), 0f);
        page.findViewById(R.id.video_mute).performClick();
        assertEquals(1f, player.getVolume(), 0f);

        page.findViewById(R.id.video_fullscreen).performClick();
        BehindTheChecks.settle(20);
        // Takes the next activity started for a result, which here is the one the full-screen tap
        // started.
        Intent full = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(VideoFullscreenActivity.class.getName(), full.getComponent().getClassName());
        Media media = (Media) full.getSerializableExtra("media");
        assertEquals("VIDEO", media.getMediaType());
        assertTrue(media.getUrl().endsWith("/cdn/shop/videos/canvas-sneakers.mp4"));
        // Only the presence of the position extra is checked, not its value.
        assertTrue(full.hasExtra("media_position"));
        VideoFullscreenActivity video = Robolectric.buildActivity(VideoFullscreenActivity.class, full).setup().get();
        assertNotNull(video.player);
        assertTrue(video.player.getPlayWhenReady());
        // Seeking to 1500 ms before closing gives a known position that must reach the product
        // page through the result.
        video.player.seekTo(1500);
        video.findViewById(R.id.video_close).performClick();
        assertTrue(video.isFinishing());
        // The video screen's result intent is delivered by hand. The inline player must then
        // report exactly 1500 ms.
        shadowOf(detail).receiveResult(full, android.app.Activity.RESULT_OK, shadowOf(video).getResultIntent());
        assertEquals("the product page's player goes on where the full screen stopped", 1500, player.getCurrentPosition());

        Theme1ProductDetailActivity watch = open(booted, WATCH);
        watch.imagePager.setCurrentItem(2, false);
        BehindTheChecks.settle(20);
        ProductPhotoViewerTest.page(watch.imagePager, 2).findViewById(R.id.video_play).performClick();
        // The external video page is started with a plain start rather than for a result, so it is
        // read with getNextStartedActivity.
        Intent external = shadowOf(watch).getNextStartedActivity();
        assertEquals(ExternalVideoActivity.class.getName(), external.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", external.getStringExtra("url"));
        ExternalVideoActivity screen = Robolectric.buildActivity(ExternalVideoActivity.class, external).setup().get();
        // The url extra must reach the screen's web view unchanged, as its last loaded URL.
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(screen.webView).getLastLoadedUrl());

        Theme1ProductDetailActivity aviator = open(booted, AVIATOR);
        aviator.imagePager.setCurrentItem(2, false); // two photos, then the 3D model
        BehindTheChecks.settle(20);
        ProductPhotoViewerTest.page(aviator.imagePager, 2).findViewById(R.id.media_ar).performClick();
        Intent ar = shadowOf(aviator).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ar.getAction());
        // Host and path are joined so the check does not depend on the URI's scheme.
        assertEquals("arvr.google.com/scene-viewer/1.0", ar.getData().getHost() + ar.getData().getPath());
        assertTrue(ar.getData().getQueryParameter("file").endsWith("/cdn/shop/3d/aviator-sunglasses.glb"));
        // The model's file travels as the file query parameter, and mode must be ar_only.
        assertEquals("ar_only", ar.getData().getQueryParameter("mode"));
    }

    /** Leaving the full-screen video (home, screen off) pauses it; back on the screen it plays on. */
    @Test
    public void theFullScreenVideoPausesWhileItsScreenIsAway() throws Exception {
        BehindTheChecks.Booted booted = BehindTheChecks.boot();
        BehindTheChecks.storeProducts(SNEAKERS);
        Theme1ProductDetailActivity detail = open(booted, SNEAKERS);
        detail.imagePager.setCurrentItem(2, false);
        BehindTheChecks.settle(20);
        ProductPhotoViewerTest.page(detail.imagePager, 2).findViewById(R.id.video_fullscreen).performClick();
        // setup runs create, start and resume, so the video screen is already playing before it is
        // paused.
        ActivityController<VideoFullscreenActivity> video = Robolectric.buildActivity(VideoFullscreenActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup();
        // Pausing and then stopping mirrors leaving the screen; play-when-ready must then be
        // false.
        video.pause().stop();
        assertFalse(video.get().player.getPlayWhenReady());
        // Coming back takes start before resume, the same order the framework uses.
        video.start().resume();
        assertTrue(video.get().player.getPlayWhenReady());
    }
}
