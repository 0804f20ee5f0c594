/*
 * Click handler with five behaviours chosen by an integer action, each casting the untyped target
 * to the screen it expects. Codes 0 and 2 go back. Code 1 fades in an overlay and slides up a
 * review panel. Code 3 shares the web view's current URL as text. Any other code records a product
 * share with several analytics calls, then shares the product. It uses an AppsFlyer invite link
 * when enabled, else the product image through a bitmap request, else plain text.
 */
package app.callbacks3;

import io.realm.Realm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import analytics.AnalyticsHelper;
import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.ShareImageTarget;
import analytics.ShareLinkListener;
import animation.AnimationType;
import animation.AnimatorFactory;
import app.R;
import bitmaps.BitmapStore;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import decoders.FileDescriptorDecoder;
import decoders.ImageVideoDecoder;
import decoders.StreamDecoder;
import decoders.VideoFrameDecoder;
import cache.DiskCacheStrategy;
import filedecoding.FileStreamDecoder;
import imageformat.BitmapFormat;
import images.BitmapRequest;
import images.ImageLoader;
import images.ImageRequest;
import loadprovider.DecoderProvider;
import model.EventData;
import model.FeatureFlags;
import model.Product;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {

    /**
     * 0 to 3 have their own branches. Every other value takes the product share branch, whose
     * target must be a Theme1ProductDetailActivity.
     */
    public final int action;
    public final Object target;

    public ShareClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((CommonForgotPasswordActivity) this.target).onBackPressed();
                break;
            case 1:
                CommonReviewListActivity activity3 = (CommonReviewListActivity) this.target;
                // Each view is made visible before its animation plays. Both animations use the
                // screen's animationDuration.
                activity3.overlayView.setVisibility(View.VISIBLE);
                AnimatorFactory.Composer fadeIn = AnimatorFactory.with(AnimationType.FadeIn);
                fadeIn.duration = activity3.animationDuration;
                fadeIn.playOn(activity3.overlayView);
                activity3.contentView.setVisibility(View.VISIBLE);
                AnimatorFactory.Composer slideIn = AnimatorFactory.with(AnimationType.SlideInUp);
                slideIn.duration = activity3.animationDuration;
                slideIn.playOn(activity3.contentView);
                break;
            case 2:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                break;
            case 3:
                CommonUrlFragment fragment = (CommonUrlFragment) this.target;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the URL of whatever page the web view shows at tap time.
                shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.webView.getUrl());

                // createChooser always shows the system picker titled "Sharing Options" rather
                // than opening a default app.
                fragment.startActivity(Intent.createChooser(shareIntent, "Sharing Options"));
                break;
            default:
                Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) this.target;
                Product productModel = activity.getProduct();
                String productImage = productModel.getImageUrl();

                // Throws NullPointerException if the tracker singleton is missing, before any
                // event is sent.
                Objects.requireNonNull(AnalyticsTracker.getInstance());

                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                // The helper's shared EventData is overwritten field by field, including value set
                // to null, so nothing from an earlier event is sent with this one.
                EventData eventData = helper.eventData;
                EventData.Action eventName = EventData.Action.SHARE;
                eventData.action = eventName.toString();
                eventData.category = EventData.Category.PRODUCT.toString();
                eventData.label = productModel.getTitle();
                eventData.value = null;
                helper.sendEvent(eventData);

                // The same share is also reported by the id extracted from the product id, once to
                // the action tracker and once to the share tracker.
                AnalyticsHelper.getInstance().trackAction(AppUtils.extractId(productModel.getId()), eventName.toString());
                AnalyticsHelper shareHelper = AnalyticsHelper.getInstance();
                String productId = AppUtils.extractId(productModel.getId());
                eventName.toString();
                shareHelper.trackShare(productId);
                AnalyticsHelper firebaseHelper = AnalyticsHelper.getInstance();
                // With Firebase on, the share event always carries item_id, and carries
                // content_type only when the product type is non-empty.
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(productModel.getProductType())) {
                        bundle.putString("content_type", productModel.getProductType());
                    }
                    bundle.putString("item_id", productModel.getId());
                    firebaseHelper.firebaseAnalytics.logEvent("share", bundle);
                }

                // The three share routes are exclusive. AppsFlyer is used whenever it is enabled,
                // even without an image. The image route needs a non-null image URL. Plain text is
                // the fallback.
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    // The template id comes from the appsflyer integration settings. The link
                    // carries the product share URL as deep_link_value on channel mobile_share,
                    // and ShareLinkListener receives the generated result.
                    AppsFlyerLib.getInstance().setAppInviteOneLink(FeatureFlags.getIntegrationValue("appsflyer", "templateId"));
                    LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    linkGenerator.addParameter("deep_link_value", productModel.getShareUrl());
                    linkGenerator.setChannel("mobile_share");
                    ShareLinkListener linkGeneratorListener = new ShareLinkListener(productModel, activity);
                    linkGenerator.generateLink(BelritoApplication.instance.getApplicationContext(), linkGeneratorListener);
                } else if (productImage != null) {
                    final String productUrl;
                    // The stored settings choose between the web URL and the share URL. A null URL
                    // becomes an empty string.
                    if (BasketUtils.getSettings(Realm.getDefaultInstance()).useWebUrl()) {
                        productUrl = productModel.getWebUrl() != null ? productModel.getWebUrl() : "";
                    } else {
                        productUrl = productModel.getShareUrl() != null ? productModel.getShareUrl() : "";
                    }

                    // A String-model image request is set up by assigning the model and its set
                    // flag directly, then turned into a bitmap request.
                    ImageRequest imageRequest = ImageLoader.with(activity).from(String.class);
                    imageRequest.model = productImage;
                    imageRequest.modelSet = true;
                    BitmapRequest bitmapRequest = imageRequest.asBitmap();
                    // Decode the shared image as an ARGB_8888 bitmap from both the source and the disk cache
                    BitmapFormat format = BitmapFormat.PREFER_ARGB_8888;
                    com.bumptech.glide.load.resource.bitmap.a_2 downsampler = bitmapRequest.downsampler;
                    BitmapStore bitmapStore = bitmapRequest.bitmapStore;
                    // Three decoders share the request's downsampler, bitmap store and ARGB_8888
                    // format. A stream decoder and a file descriptor decoder are combined as the
                    // source decoder. A separate stream decoder wrapped for files becomes the
                    // cache decoder.
                    StreamDecoder streamDecoder = new StreamDecoder(downsampler, bitmapStore, format);
                    FileDescriptorDecoder fileDescriptorDecoder = new FileDescriptorDecoder(new VideoFrameDecoder(), bitmapStore, format);
                    FileStreamDecoder cacheDecoder = new FileStreamDecoder<>(new StreamDecoder(downsampler, bitmapStore, format));
                    DecoderProvider provider = bitmapRequest.decoderProvider;
                    // Both decoders are installed only when the request has a provider. Without
                    // one they are built but never attached.
                    if (provider != null) {
                        provider.cacheDecoder = cacheDecoder;
                    }
                    ImageVideoDecoder sourceDecoder = new ImageVideoDecoder(streamDecoder, fileDescriptorDecoder);
                    if (provider != null) {
                        provider.sourceDecoder = sourceDecoder;
                    }
                    bitmapRequest.diskCacheStrategy = DiskCacheStrategy.ALL;
                    // ShareImageTarget receives the loaded bitmap together with the product and
                    // the chosen URL to carry out the share.
                    bitmapRequest.into(new ShareImageTarget(productModel, productUrl, activity));
                } else {
                    String productUrl;
                    if (BasketUtils.getSettings(Realm.getDefaultInstance()).useWebUrl()) {
                        productUrl = productModel.getWebUrl() != null ? productModel.getWebUrl() : "";
                    } else {
                        productUrl = productModel.getShareUrl() != null ? productModel.getShareUrl() : "";
                    }

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Without a title no text extra is added, so the URL is not shared either.
                    if (productModel.getTitle() != null) {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, productModel.getTitle() + "\n" + productUrl);
                    }

                    sendIntent.setType("text/plain");
                    // The chooser title comes from application resources rather than the activity.
                    activity.startActivity(Intent.createChooser(sendIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
                }
                break;
        }
    }
}
