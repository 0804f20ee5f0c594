/*
 * Sizes and fills the product detail media pager after layout, then detaches itself from the
 * summary layout's observer. It needs the summary panel's measured height, which is 0 until
 * layout, to work out how tall the pager can be. It then builds the adapter from the product, adds
 * a page listener that pauses videos on other pages, and styles the dot indicator. All shared
 * state lives on the activity: isReloading guards the one-time run, and the adapter's players list
 * is read by the page listener.
 */
package app.theme1.listener;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.Iterator;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;

public class ProductDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme1ProductDetailActivity activity;

    public ProductDetailLayoutListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The empty catch swallows any exception in the setup. Because isReloading is already true
        // by then, the setup is not retried on later layout passes.
        try {
            // onGlobalLayout fires on every layout pass. This flag makes the body run only once
            // while it stays true, even before the listener is removed.
            if (!this.activity.isReloading) {
                this.activity.isReloading = true;

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.activity.imagePager.getLayoutParams();
                // Look for a video among the product media
                boolean hasVideo = false;
                // The loop stops at the first media whose type is exactly "Video". The result only
                // decides whether the offscreen page limit is set below.
                Iterator<Media> it = this.activity.product.getMediaList().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if ("Video".equals(it.next().getType())) {
                        hasVideo = true;
                        break;
                    }else {
                        continue;
                    }
                }

                if ("SQUARE".equals(BasketUtils.getImageRatio())) {
                    // Square images: pager as tall as the screen is wide
                    params.height = AppUtils.getScreenWidth(this.activity.getContext());
                } else {
                    // Otherwise fill the height left by the bars, the summary and the status bar
                    int orginHeight = AppUtils.getScreenHeight(this.activity);
                    int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = resourceId > 0 ? this.activity.getResources().getDimensionPixelSize(resourceId) : 0;
                    int offset = 0;
                    // Display cutouts exist only from API 28 (P). On older devices offset stays 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout displayCutout = this.activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) {
                            // offset is negative, so subtracting it below adds the top and bottom
                            // safe insets back to the pager height.
                            offset = 0 - displayCutout.getSafeInsetTop() - displayCutout.getSafeInsetBottom();
                        }
                    }
                    // Worked example: screen height 2000, cart bar 150, 16 dp = 48 at density 3,
                    // toolbar 168, summary 600, offset -80 and status bar 72 give
                    // 2000-150-48-168-600+80-72 = 1042 px. The int cast truncates the float
                    // result.
                    params.height = (int) (((float) orginHeight) - this.activity.getResources().getDimension(R.dimen.base_add_to_cart_height) - ((float) AppUtils.dpToPx(this.activity, 16)) - this.activity.getResources().getDimension(R.dimen.base_toolbar_height) - this.activity.summaryLayout.getHeight() - offset - statusBarHeight);
                }
                // Set Image Adapter
                this.activity.product.prepareMedia();
                // The adapter is created only after prepareMedia has run on the same product. It
                // is stored on the activity because the page listener reads its players list.
                this.activity.imagePagerAdapter = new ProductDetailImagePagerAdapter(this.activity, this.activity.product);
                this.activity.imagePager.setAdapter(this.activity.imagePagerAdapter);
                if (hasVideo) {
                    this.activity.imagePager.setOffscreenPageLimit(1);
                }
                this.activity.imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The indicator may have been hidden for a ready video. It is shown again
                        // on each page change whenever there are at least two media.
                        if (ProductDetailLayoutListener.this.activity.product.getMediaList() != null && ProductDetailLayoutListener.this.activity.product.getMediaList().size() >= 2) {
                            ProductDetailLayoutListener.this.activity.imagePagerIndicator.setVisibility(View.VISIBLE);
                        }
                        if (!ProductDetailLayoutListener.this.activity.imagePagerAdapter.players.isEmpty()) {
                            for (ExoPlayer player : ProductDetailLayoutListener.this.activity.imagePagerAdapter.players) {
                                // players is indexed by page position, and null entries are
                                // skipped. Every other player is rewound to 0 and paused, while
                                // the selected page's player is left alone.
                                if (!(player == null || player == ProductDetailLayoutListener.this.activity.imagePagerAdapter.players.get(position))) {
                                    player.seekTo(0);
                                    player.setPlayWhenReady(false);
                                }
                            }
                            // Playback state 3 is ExoPlayer's STATE_READY. A ready video on the
                            // selected page hides the dots.
                            if (ProductDetailLayoutListener.this.activity.imagePagerAdapter.players.get(position) != null && ProductDetailLayoutListener.this.activity.imagePagerAdapter.players.get(position).getPlaybackState() == 3) {
                                ProductDetailLayoutListener.this.activity.imagePagerIndicator.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                this.activity.setupMediaPager(this.activity.product, this.activity.imagePager);
                // Set Image Indicator
                this.activity.imagePagerIndicator.b(this.activity.imagePager);
                this.activity.imagePagerIndicator.setSelectedDotColor(AppUtils.getThemeColor());
                this.activity.imagePagerIndicator.setDotColor(this.activity.getResources().getColor(R.color.base_indicator));
                if (this.activity.product.getMediaList() != null && this.activity.product.getMediaList().size() < 2) {
                    this.activity.imagePagerIndicator.setVisibility(View.GONE);
                }

                this.activity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch (Exception ignored) {
        }
    }
}
