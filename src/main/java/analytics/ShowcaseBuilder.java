/*
 * Builds and binds the rows of a showcase page: bindShowcase reads a showcase's type string and
 * hands the row view to one binder per layout. Each binder either collapses the row to zero size,
 * when isShowcaseVisible or shouldHide rejects it, or sizes, styles and fills it from the showcase
 * and its options. Products and collections are looked up by target id in the default Realm each
 * time they are shown, so titles, prices and stock badges reflect what is stored locally at bind
 * time. Inner adapters render the list-style layouts, and most of them first copy the options,
 * dropping options with no stored product when the hide flag is set and the first option is a
 * product. Every binder and adapter shares the hosting activity and the margins read once in the
 * constructor, and page clicks in the pager adapters end in handleClick, which opens a category
 * fragment, product detail, a URL, the loyalty screen or the basket.
 */
package analytics;

import io.realm.Realm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.AutoScrollWrapViewPager;
import com.belrito.base.view.CenterZoomLayoutManager;
import com.belrito.base.view.DurationScroller;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.belrito.base.view.WrapViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import bundles.BundleBuilder;
import cache.DiskCacheStrategy;
import app.callbacks.DialogClickListener;
import app.callbacks3.ActionClickListener4;
import app.callbacks3.BasketClickListener;
import app.callbacks3.ClickActionListener;
import app.callbacks3.MenuClickListener;
import clicks.TitleClickListener;
import app.callbacks3.ViewClickListener;
import org.greenrobot.eventbus.EventBus;
import events.CollectionEvent;
import fonts.FontHelper;
import api.ApiModels;
import images.ImageLoader;
import images.ImageRequest;
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher;
import io.realm.RealmList;
import listeners.ResultConsumer;
import app.listeners.LoginMenuClickListener;
import app.listeners.MenuDialogClickListener;
import model.CartItem;
import model.CartOption;
import model.Collection2;
import model.FeatureFlags;
import model.FontSize;
import model.Product;
import model.QueryOptions;
import app.R;
import separator.SeparatorLoader;
import app.shopify.CheckoutGraphQlService;
import transition.Transitions;

/**
 * An instance keeps the hosting activity, the parent view used as an inflation root, the showcase
 * and page identifiers passed on to navigation, and three pixel margins. Every binder below reads
 * these fields instead of recomputing them, and the inner adapter classes reach them through the
 * enclosing instance.
 */
public class ShowcaseBuilder {

    /**
     * Used for layout inflation, dp conversions, screen-size reads and starting activities.
     * openCategory and openCategorySorted cast it to the app's base activity type to swap
     * fragments, so that path requires such an activity.
     */
    public FragmentActivity activity;
    /**
     * Reassigned by every bindCarousel call, so after several carousels are bound it refers only
     * to the last one's RecyclerView.
     */
    public RecyclerView recycler;
    public List<CartItem> showcases;
    public ShowcaseAdapter adapter;
    /**
     * showcaseId is put into the product-detail intent and the category fragment bundle when
     * present. pageType is compared with "singleShowcase" in bindVideo, and only that value lets a
     * video start playing on its own.
     */
    public String showcaseId, pageType;
    /**
     * Collects the RecyclerView of each bound carousel in bind order. Nothing here removes
     * entries, so binding the same row twice adds it twice.
     */
    public ArrayList<RecyclerView> recyclers;
    /**
     * Pixel sizes from dimension resources, truncated toward zero by the int cast, so a dimension
     * of 16.8px becomes 16. bigMargin drives most of the paddings, title offsets and size formulas
     * below.
     */
    public int bigMargin, mediumMargin, smallMargin;
    /**
     * Passed as the parent when bindBanner1 inflates each banner with attachToRoot false. The
     * inflated view gets layout params generated by this parent but is not added to it, and those
     * params are replaced before the view goes into the banner column.
     */
    public ViewGroup container;

    /**
     * Resources are read only here, so dimension values that change later are not picked up by
     * this instance. The showcase list is stored as the given reference.
     */
    public ShowcaseBuilder(FragmentActivity activity, ViewGroup container, List<CartItem> showcases, String showcaseId, String pageType) {
        this.activity = activity;
        this.bigMargin = (int)activity.getResources().getDimension(R.dimen.dimen_showcase_big);
        this.mediumMargin = (int)activity.getResources().getDimension(R.dimen.dimen_showcase_medium);
        this.smallMargin = (int)activity.getResources().getDimension(R.dimen.dimen_showcase_small);
        new ArrayList<>();
        recyclers = new ArrayList<>();
        this.showcases = showcases;
        this.container = container;
        this.showcaseId = showcaseId;
        this.pageType = pageType;
    }

    /**
     * Picks a binder from the showcase type string and returns the view that binder produced,
     * which is the row passed in. An unrecognized type returns null, so callers must handle that,
     * and a null type makes the string switch throw NullPointerException. "SEPERATOR" must be
     * spelled as it is here to match.
     */
    public View bindShowcase(CartItem showcase, ViewGroup itemView, boolean hideIfProductNotAvailable) {
        String key = showcase.getType();
        switch (key) {
            // These three types go through the same banner binder, and nothing in that binder
            // looks at which of the three it was given.
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_BANNER":
                return bindBanner1(showcase, itemView, hideIfProductNotAvailable);
            case "SLIDER":
                return bindSlider(showcase, itemView, hideIfProductNotAvailable);
            case "GRID":
                return bindGrid(showcase, itemView, hideIfProductNotAvailable);
            case "HORIZONTAL_SCROLL":
                return bindHorizontalScroll(showcase, itemView, hideIfProductNotAvailable);
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                bindBanner(showcase, itemView, hideIfProductNotAvailable);
                return itemView;
            case "SEPERATOR":
                return bindSeperator(showcase, itemView);
            case "SHOWCASE_VIDEO":
                bindVideo(showcase, itemView, hideIfProductNotAvailable);
                return itemView;
            case "TITLE":
                return bindTitle(showcase, itemView);
            case "SHOWCASE_CAROUSEL":
                bindCarousel(showcase, itemView, hideIfProductNotAvailable);
                return itemView;
            case "SEARCH_BAR":
                bindSearchBar(showcase, itemView);
                return itemView;
            case "CIRCLE":
                return bindCircleLayout(showcase, itemView, hideIfProductNotAvailable);
            case "SHOWCASE_RECENTLY_VIEW":
                return bindRecentlyView(showcase, itemView);
            case "SHOWCASE_COUNTDOWNTIMER":
                bindCountdown(showcase, itemView, hideIfProductNotAvailable);
                return itemView;
            default:
                return null;
        }
    }

    /**
     * Renders every option as its own banner, stacked in the imageLy column. The column is cleared
     * and rebuilt on each call, while the row header (title and view-all link) follows the same
     * visibility rules as the other binders.
     */
    private View bindBanner1(CartItem showcase, ViewGroup itemView, boolean hideIfProductNotAvailable) {
        // Hiding shrinks the row's params to 0x0 instead of setting GONE, so the row stays in its
        // parent but takes no space. The MATCH_PARENT and WRAP_CONTENT values in the other branch
        // undo this when a recycled row is bound to a visible showcase.
        if (shouldHide(showcase.getItems(), showcase, hideIfProductNotAvailable)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout itemTitleLy = itemView.findViewById(R.id.itemTitleLy);
            BelritoTextView seeAllTv = itemView.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, itemView.getContext(), seeAllTv, itemView.getContext());
            LinearLayout viewAllLy = itemView.findViewById(R.id.viewAllLy);
            BelritoTextView titleTv = itemView.findViewById(R.id.itemTitleTv);
            titleTv.setCustomFont(itemView.getContext(), AppUtils.getFontId(itemView.getContext(), FontSize.MEDIUM.toString()));

            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                // With spacing on and more than one option, each banner carries its own bigMargin
                // bottom margin, set further down, so the row's bottom padding drops to 0 and the
                // gap does not double. Otherwise the bottom padding equals the other three sides.
                int bottomPadding = Boolean.TRUE.equals(showcase.getSpacingEnabled()) && showcase.getItems() != null && showcase.getItems().size() > 1 ? 0 : bigMargin;
                // The title row then gets negative left and right margins of the same size, so it
                // spans the full row width despite this padding.
                itemView.setPadding(bigMargin, bigMargin, bigMargin, bottomPadding);
                ((LinearLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigMargin, 0, -bigMargin, 0);
            } else {
                // Without padding, spacing with several options gives the row a bottom padding of
                // -bigMargin, offsetting the bigMargin bottom margin the last banner carries. The
                // title row's margins are reset to 0 so a recycled row loses earlier offsets.
                itemView.setPadding(0, 0, 0, Boolean.TRUE.equals(showcase.getSpacingEnabled()) && showcase.getItems() != null && showcase.getItems().size() > 1 ? -bigMargin : 0);
                ((LinearLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            // The title row shows whenever titles are enabled, even with an empty title. The text
            // is then set to "" so a recycled row cannot keep a previous showcase's title.
            if (showcase.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    titleTv.setText(showcase.getTitle());
                } else {
                    titleTv.setText("");
                }

            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            // The view-all link and the title-row click appear only when the view-all action is
            // non-empty. The click goes to a TitleClickListener holding this builder, the showcase
            // and the code 1.
            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                itemTitleLy.setOnClickListener(new TitleClickListener(this, showcase, 1));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            LinearLayout imageLy = itemView.findViewById(R.id.imageLy);
            // Removing earlier banners matters when the row is rebound. Without it, each bind
            // would append another full set of banners under the previous ones.
            if (imageLy != null) {
                imageLy.removeAllViews();
            }

            if (showcase.getItems() != null && showcase.getItems().size() > 0) {
                for (CartOption option : showcase.getItems()) {
                    // Only PRODUCT options are filtered here. With the hide flag set, an option
                    // whose target id has no stored product gets no banner at all, while options
                    // of other types always get one.
                    if ("PRODUCT".equals(option.getType())) {
                        Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                        if (hideIfProductNotAvailable && product == null) {
                            continue;
                        }
                    }

                    View imageLayout;
                    // A textPosition of "INNER", in any letter case, picks the layout with text
                    // over the image. Null or any other value picks the layout with text below it.
                    if (showcase.getTextPosition() != null && showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                        imageLayout = activity.getLayoutInflater().inflate(R.layout.showcase_banner_inner_layout, container, false);
                    } else {
                        imageLayout = activity.getLayoutInflater().inflate(R.layout.showcase_banner_layout, container, false);
                    }

                    if (imageLy != null) {
                        // The row-level visibility check is repeated for each banner. A hidden
                        // result gives this banner 0x0 params, yet the banner is still added to
                        // the column below.
                        if (shouldHide(showcase.getItems(), showcase, hideIfProductNotAvailable)) {
                            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                        } else {
                            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            LinearLayout item_layout = imageLayout.findViewById(R.id.item_layout);
                            // With spacing on and more than one option, each banner's item layout
                            // gets a bigMargin bottom margin. The new LinearLayout params are
                            // built from the current ones, so their width and height carry over.
                            if (showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled() && showcase.getItems() != null && showcase.getItems().size() > 1) {
                                ViewGroup.LayoutParams params = item_layout.getLayoutParams();
                                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(params);
                                l.setMargins(0, 0, 0, bigMargin);
                                item_layout.setLayoutParams(l);
                            }
                            ImageView image = imageLayout.findViewById(R.id.item_img);
                            BelritoTextView itemTitleTv = imageLayout.findViewById(R.id.itemTitleTv);
                            BelritoTextView priceTv = imageLayout.findViewById(R.id.priceTv);
                            itemTitleTv.setCustomFont(imageLayout.getContext(), AppUtils.getFontId(imageLayout.getContext(), FontSize.MEDIUM.toString()));
                            FontHelper.applyFont(FontSize.MEDIUM, imageLayout.getContext(), priceTv, imageLayout.getContext());
                            LinearLayout buttomLy = imageLayout.findViewById(R.id.buttomLy);

                            BelritoTextView stockTv = imageLayout.findViewById(R.id.stockTv);
                            FontHelper.applyFont(FontSize.DEFAULT, imageLayout.getContext(), stockTv, imageLayout.getContext());

                            // getImageLayoutParams returns FrameLayout params unless the image
                            // already has LinearLayout params. The cast therefore expects
                            // item_img's current params in both banner layouts not to be
                            // LinearLayout ones, and throws ClassCastException otherwise.
                            image.setLayoutParams((FrameLayout.LayoutParams) getImageLayoutParams(showcase, image, option));

                            // On the URL path the request's model is set to the URL string and
                            // flagged as set, with the no-product icon as both placeholder and
                            // error image and the SOURCE disk-cache strategy. Without a URL the
                            // icon itself is loaded.
                            ImageRequest r = null;
                            String url = null;
                            if (option.getImage() != null && option.getImage().getUrl() != null) {
                                url = option.getImage().getUrl();
                            }
                            if (url != null) {
                                r = ImageLoader.with(imageLayout.getContext()).from(String.class);
                                r.model = (url);
                                r.modelSet = true;
                                r.animate(Transitions.DEFAULT);
                                r.errorId = r.placeholderId = R.drawable.no_product_icon;
                                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                                r.into(image);
                            } else {
                                r = ImageLoader.with(imageLayout.getContext()).loadResource(R.drawable.no_product_icon);
                                r.animate(Transitions.DEFAULT);
                                r.placeholderId = R.drawable.no_product_icon;
                                r.errorId = R.drawable.no_product_icon;
                                r.into(image);
                            }

                            // The click target is the banner's item layout, not the whole inflated
                            // view, and it gets a listener only for clickable showcases.
                            if (showcase.isItemClickable()) {
                                item_layout.setOnClickListener(new OptionClickListener(this, showcase, option));
                            }
                            imageLayout.setFocusable(false);

                            // getType() must not be null here, since equals is called on it.
                            // Categories show the stored collection's title when item titles are
                            // enabled, and price and stock are always hidden. If the collection is
                            // not stored, the title view keeps what the layout provides.
                            if (option.getType().equals("CATEGORY")) {
                                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());

                                if (!showcase.isItemTitleVisible()) {
                                    buttomLy.setVisibility(View.GONE);
                                }
                                priceTv.setVisibility(View.GONE);
                                stockTv.setVisibility(View.GONE);
                                if (col != null) {
                                    if (!TextUtils.isEmpty(col.getTitle()) && showcase.isItemTitleVisible()) {
                                        itemTitleTv.setText(col.getTitle());
                                    } else {
                                        itemTitleTv.setVisibility(View.GONE);
                                    }
                                }

                            } else if (option.getType().equals("PRODUCT")) {

                                // The product is fetched again by target id. When none is stored,
                                // title, price and stock are left as the freshly inflated layout
                                // has them.
                                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());

                                if (!showcase.isPriceVisible()) {
                                    priceTv.setVisibility(View.GONE);
                                }
                                // The bottom text bar is removed only when both price and item
                                // title are off. With just one of them off, the bar stays for the
                                // other.
                                if (!showcase.isPriceVisible() && !showcase.isItemTitleVisible()) {
                                    buttomLy.setVisibility(View.GONE);
                                }

                                if (product != null) {
                                    if (!TextUtils.isEmpty(product.getTitle()) && showcase.isItemTitleVisible()) {
                                        itemTitleTv.setText(product.getTitle());
                                    } else {
                                        itemTitleTv.setVisibility(View.GONE);
                                    }

                                    // Over-the-image (INNER) layouts pass the white color for both
                                    // the price and the compare-at price. Other layouts pass null
                                    // for both and leave the colors to formatPrice.
                                    if (showcase.getTextPosition() != null && showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                                        priceTv.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), imageLayout.getContext().getResources().getColor(R.color.base_white), imageLayout.getContext().getResources().getColor(R.color.base_white), true, false));
                                    } else {
                                        priceTv.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                                    }


                                    // The sold-out badge takes priority over the final-sale badge.
                                    // It needs the store setting showOutOfStock to be true, with
                                    // null counting as false, and no available variant. The
                                    // product's tags are checked for "finalsale" only when the
                                    // sold-out badge does not apply.
                                    Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                                    if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                                        stockTv.setVisibility(View.VISIBLE);
                                        stockTv.setBackgroundColor(imageLayout.getContext().getResources().getColor(R.color.color_39));
                                        stockTv.setTextColor(Color.WHITE);
                                        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, stockTv);
                                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                                        // Each tag that isn't "finalsale" hides the badge, and the
                                        // first match shows it and stops the loop. The net result
                                        // is a visible badge exactly when some tag equals
                                        // "finalsale": tags [new, finalsale] go GONE then VISIBLE,
                                        // and [finalsale, new] stop at VISIBLE.
                                        for (String tag: product.getTags()) {
                                            if ("finalsale".equals(tag)) {
                                                stockTv.setVisibility(View.VISIBLE);
                                                stockTv.setBackgroundColor(AppUtils.getThemeColor());
                                                stockTv.setTextColor(AppUtils.getThemeTextColor());
                                                androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, stockTv);
                                                break;
                                            } else {
                                                stockTv.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        stockTv.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Options of any other type (URL, NONE and so on) show their own
                                // title and never a price or stock badge. An empty title hides the
                                // title view.
                                stockTv.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(option.getTitle())) {
                                    itemTitleTv.setText(option.getTitle());
                                } else {
                                    itemTitleTv.setVisibility(View.GONE);
                                }
                                priceTv.setVisibility(View.GONE);
                                stockTv.setVisibility(View.GONE);
                                if (!showcase.isItemTitleVisible()) {
                                    buttomLy.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Every banner built in the loop is added, including ones given 0x0
                        // params. The column's child count therefore equals the number of options
                        // that passed the product filter.
                        imageLy.addView(imageLayout);
                    }
                }
            }
        }

        return itemView;
    }

    /**
     * Shows the options as pages of a ViewPager whose pages take 85% of its width (see
     * SliderPagerAdapter). The row's height is either left to the pager's wrap-height mode or
     * computed from the screen width, depending on the text position.
     */
    private View bindSlider(final CartItem showcase, ViewGroup showcaseItem, boolean isHideNoProductShowcase) {

        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        } else {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            showcaseItem.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            WrapViewPager viewPager = showcaseItem.findViewById(R.id.viewPager);

            BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());

            LinearLayout titleLayout = showcaseItem.findViewById(R.id.itemTitleLy);
            LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
            BelritoTextView itemTitleTv = showcaseItem.findViewById(R.id.itemTitleTv);
            itemTitleTv.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString()));

            if (showcase.isTitleVisible()) {
                titleLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    itemTitleTv.setText(showcase.getTitle());
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            // The view-all link shows only for a non-empty action. The title-row click goes to an
            // ItemActionClickListenerAlt holding this builder and the showcase.
            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                titleLayout.setOnClickListener(new ItemActionClickListenerAlt(this, showcase));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }


            // With padding enabled, the title row gets a bigMargin top margin whatever the spacing
            // flag is. The cast expects the title row to sit in a RelativeLayout.
            if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled())
            {
                if (showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()){
                    ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(0, bigMargin, 0, 0);
                } else {
                    ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(0, bigMargin, 0, 0);
                }
            }

            // A new adapter is built on every bind, so the pager reflects the showcase's current
            // options and the product filter as it stands now.
            SliderPagerAdapter adapter = new SliderPagerAdapter(showcaseItem.getContext(), showcase, isHideNoProductShowcase);
            viewPager.setAdapter(adapter);

            // margin is bigMargin with padding on and 0 otherwise. It is used only in the
            // fixed-height formula below.
            int margin = 0;
            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                margin = bigMargin;
            }

            // Non-null text positions other than INNER let the pager size itself to its content
            // through wrapHeight. INNER and null fall through to a fixed height computed from the
            // screen width.
            if (showcase.getTextPosition() != null && !showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                viewPager.wrapHeight = true;
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Left and bottom margins apply only when padding is explicitly on and spacing
                // explicitly off, so null in either flag skips them. The top margin is 0 with a
                // visible title and bigMargin without one.
                if (showcase.getPaddingEnabled() != null && showcase.getSpacingEnabled() != null && showcase.getPaddingEnabled() && !showcase.getSpacingEnabled()) {
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        p.setMargins(bigMargin, 0, 0, bigMargin);
                    } else {
                        p.setMargins(bigMargin, (int)bigMargin, 0, bigMargin);
                    }
                }
                // The row's params are replaced by new LinearLayout params. This discards the
                // width and height set at the top of this branch in favor of MATCH_PARENT x
                // WRAP_CONTENT plus the margins above, and requestLayout lets the pager remeasure
                // in wrap-height mode.
                showcaseItem.setLayoutParams(p);
                viewPager.requestLayout();
            } else {
                LinearLayout.LayoutParams p;
                // The height matches one page image: (screen width + 2 x margin) x 0.85 / 2, the
                // same formula SliderPagerAdapter uses for OUTER images. With a 1080px screen and
                // margin 48, (1080 + 96) x 0.85 / 2 = 499.8, truncated to 499. A visible title
                // adds 48dp on top.
                int height = (int)(((AppUtils.getScreenWidth(showcaseItem.getContext()) + margin * 2) * 0.85) / 2);
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    height += AppUtils.dpToPx(showcaseItem.getContext(), 48);
                    p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                if (showcase.getPaddingEnabled() != null && showcase.getSpacingEnabled() != null && showcase.getPaddingEnabled() && !showcase.getSpacingEnabled()) {
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        p.setMargins(bigMargin, 0, 0, bigMargin);
                    } else {
                        p.setMargins(bigMargin, (int)bigMargin, 0, bigMargin);
                    }
                }
                showcaseItem.setLayoutParams(p);
            }

            showcaseItem.setFocusable(false);
        }

        return showcaseItem;
    }

    /**
     * Computes image params from the showcase's image shape: the height is one third of the usable
     * width times a ratio. With a 1080px screen, SQUARE (3) gives 1080, HORIZONTAL_RECTANGLE (2)
     * gives 720, VERTICAL_RECTANGLE (4) gives 1440, and any other shape keeps 1, giving 360. With
     * padding on, 2 x bigMargin is subtracted first: (1080 - 96) / 3 x 3 = 984. The division is
     * integer division, so a 1081px screen still gives 360 per third. getImageShape() must be
     * non-null.
     */
    @NotNull
    public final ViewGroup.LayoutParams getImageLayoutParams(CartItem showcase, ImageView image, CartOption option) {
        float ratio = 1.0f;
        if (showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
            ratio = 4.0f;
        } else if (showcase.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
            ratio = 2.0f;
        } else if (showcase.getImageShape().equals("SQUARE")) {
            ratio = 3.0f;
        } else if(showcase.getImageShape().equals("AUTO_SCALE")) {
            // AUTO_SCALE divides the width by the option's image ratio: "1.5" gives 3 / 1.5 = 2,
            // so a 1080px screen yields 720px. A ratio that isn't a number makes parseFloat throw
            // NumberFormatException, and nothing here catches it.
            if (option != null && option.getImage() != null && !TextUtils.isEmpty(option.getImage().getRatio())) {
                ratio = 3.0f / Float.parseFloat(option.getImage().getRatio());
            } else {
                // Without a ratio the image sizes itself: full width, wrap-content height, bounds
                // adjusted to the drawable and scaled to fit. This early return skips the padding
                // adjustment below.
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);

                ViewGroup.LayoutParams p;

                if (image.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                return p;
            }
        }


        ViewGroup.LayoutParams p;
        if(image.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppUtils.getScreenWidth(image.getContext())/3 * ratio));
        } else {
            p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(AppUtils.getScreenWidth(image.getContext())/3 * ratio));
        }
        // The padded params replace the unpadded ones built just above, so only one of the two is
        // returned.
        if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
            if(image.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((AppUtils.getScreenWidth(image.getContext()) - bigMargin * 2)/3 * ratio));
            } else {
                p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((AppUtils.getScreenWidth(image.getContext()) - bigMargin * 2)/3 * ratio));
            }
        }
        return p;
    }

    /**
     * Maps the item size to a scale used as the divisor 4 - scale in the carousel width formulas.
     * MEDIUM and null or unknown sizes give 2.0 (half the width), LARGE gives 2.25 (width / 1.75)
     * and SMALL gives 1.75 (width / 2.25). For 984px of usable width that is 492, 562 and 437
     * before margins.
     */
    public final double getItemScale(CartItem showcase) {
        double scale = 2.0;
        if (showcase.getItemSize() != null) {
            switch (showcase.getItemSize()) {
                case "MEDIUM":
                    scale = 2.0;
                    break;
                case "LARGE":
                    scale = 2.25;
                    break;
                case "SMALL":
                    scale = 1.75;
                    break;
            }
        }
        return scale;
    }

    // A product showcase is hidden when none of its leading product items can be found locally
    public final boolean shouldHide(List<CartOption> options, CartItem showcase, boolean isHideNoProductShowcase) {
        // The date-range check runs first, so a showcase outside its start and end dates is hidden
        // whatever its options and the flag are.
        if (!isShowcaseVisible(showcase)) {
            return true;
        } else if (options != null && options.size() >= 1) {
            // The loop looks only at the leading run of PRODUCT options, and the first option of
            // another type ends it. Any stored product in that run shows the showcase; otherwise
            // the flag decides. [P missing, P stored] shows, and [P missing, CATEGORY] follows the
            // flag. [CATEGORY, P missing] shows, because the loop breaks before any lookup while
            // hide is still false.
            boolean hide = false;
            for (CartOption option : options) {
                if (!"PRODUCT".equals(option.getType())) {
                    break;
                }

                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                if (product != null) {
                    return false;
                }
                hide = isHideNoProductShowcase;
            }
            return hide;
        } else {
            // An empty or null option list is hidden exactly when the flag is set.
            return isHideNoProductShowcase;
        }
    }

    /**
     * Binds a horizontal list with CenterZoomLayoutManager and a PagerSnapHelper, so flings settle
     * on one item at a time. The list gets equal padding on both sides and starts scrolled to its
     * second item.
     */
    public View bindCarousel(final CartItem showcase, ViewGroup showcaseItem, boolean isHideNoProductShowcase) {
        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        } else {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The 150dp placeholder height applies only when the flag is off and the option list
            // is empty. With the flag on, an empty list never reaches this point, because
            // shouldHide hides it. getItems() must be non-null on this path, since size() is
            // called on it.
            if (!isHideNoProductShowcase) {
                if (showcase.getItems().size() < 1) {
                    showcaseItem.getLayoutParams().height = AppUtils.dpToPx(activity, 150);
                } else {
                    showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());
            // The builder-wide recycler field is reassigned here and used for the rest of this
            // method, so a later bindCarousel call replaces it.
            recycler = showcaseItem.findViewById(R.id.itemRecycler);

            LinearLayout itemTitleLy = showcaseItem.findViewById(R.id.itemTitleLy);
            LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
            BelritoTextView titleTv = showcaseItem.findViewById(R.id.itemTitleTv);
            titleTv.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString()));

            // With padding on, the row has bigMargin on all four sides, and the title row is
            // pulled out by the same amount on the left and right.
            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                showcaseItem.setPadding(bigMargin,  bigMargin, bigMargin, bigMargin);
                ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigMargin, 0, -bigMargin, 0);
            }

            if (showcase.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    titleTv.setText(showcase.getTitle());
                    FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), titleTv, showcaseItem.getContext());
                } else {
                    titleTv.setText("");
                }

            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                itemTitleLy.setOnClickListener(new TitleClickListener(this, showcase, 1));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            double scale = getItemScale(showcase);
            // Spacing adds mediumMargin to the amount subtracted below, and singleMargin is 5dp in
            // pixels.
            int extraMargins = (showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) ? mediumMargin : 0;
            int singleMargin = AppUtils.dpToPx(showcaseItem.getContext(), 5);

            // The usable width here always drops 2 x bigMargin. With a 1080px screen, bigMargin
            // 48, scale 2.0, 5dp = 15px and spacing with mediumMargin 24: (1080 - 96) / 2.0 - (30
            // + 12) = 450, so each side is padded by 225px. extraMargins / 2 is integer division.
            int offset = (int)((AppUtils.getScreenWidth(showcaseItem.getContext()) - bigMargin * 2)/(4 - scale) - ((singleMargin * 2) + (extraMargins/2)));
            recycler.setPadding(offset/2, 0, offset/2, 0);

            CenterZoomLayoutManager centerZoomLayoutManager = new CenterZoomLayoutManager(showcaseItem.getContext(), LinearLayoutManager.HORIZONTAL, false);

            recycler.setLayoutManager(centerZoomLayoutManager);
            // ShowcaseTouchListener is given this builder. addOnItemTouchListener adds to the
            // list's existing item touch listeners rather than replacing them.
            recycler.addOnItemTouchListener(new ShowcaseTouchListener(this));
            CarouselAdapter adapter = new CarouselAdapter(activity, showcase, isHideNoProductShowcase);
            recycler.setAdapter(adapter);

            SnapHelper snapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws IllegalStateException when the list already has an
            // OnFlingListener, which a rebound row still has from its previous snap helper.
            // Clearing it first lets the new PagerSnapHelper attach.
            recycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recycler);

            if (recycler.getAdapter() != null) {
                // The list opens on the second item rather than the first.
                recycler.scrollToPosition(1);
            }
            // Every bound carousel is recorded in the builder-wide list after it is fully set up.
            recyclers.add(recycler);
        }
        return showcaseItem;
    }

    /**
     * Adapter for the carousel row. Its constructor copies and filters the options and fixes one
     * item size for every cell. onCreateViewHolder applies that size, and onBindViewHolder fills
     * the image, title, price and badge for each option.
     */
    public class CarouselAdapter extends RecyclerView.Adapter {
        public FragmentActivity activity;
        /** The builder this adapter belongs to (its rows' clicks go to handleClick). */
        public final ShowcaseBuilder builder = ShowcaseBuilder.this;
        public CartItem showcase;
        /**
         * An unmanaged RealmList built in the constructor, so additions to or removals from the
         * showcase's own list do not change what this adapter shows.
         */
        public RealmList<CartOption> items;
        public int itemWidth, itemHeight, margin;

        public CarouselAdapter(FragmentActivity activity, CartItem showcase, boolean isHideNoProductShowcase) {
            this.activity = activity;
            this.showcase = showcase;
            items = new RealmList<>();

            // Filtering happens only when the first option is a PRODUCT. Then every option,
            // whatever its own type, is looked up as a product by target id, and with the flag set
            // only those with a stored product are kept. If the first option has another type, all
            // options are copied.
            if (showcase.getItems() != null && showcase.getItems().size() > 0 && !showcase.getItems().isEmpty() && "PRODUCT".equals(showcase.getItems().get(0).getType())) {
                for (CartOption option : showcase.getItems()) {
                    Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                    if (isHideNoProductShowcase) {
                        if (product != null) {
                            items.add(option);
                        }
                    } else {
                        items.add(option);
                    }
                }
            } else if (showcase.getItems() != null && showcase.getItems().size() > 0) {
                items.addAll(showcase.getItems());
            }

            // This local smallMargin shadows the builder's field and equals mediumMargin. The
            // margin field is 4dp in pixels with spacing on and 0 otherwise, and it is also the
            // left and right margin of each image.
            int smallMargin = mediumMargin;
            int paddings = 0;
            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                paddings = bigMargin;
            }
            margin = 0;
            if (showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) {
                margin = AppUtils.dpToPx(activity, 4);
            }

            // All shapes share one width: (screen - 2 x paddings) / (4 - scale) - (margin / 2 + 2
            // x mediumMargin). With 1080px, padding 48, scale 2.0, margin 12 and mediumMargin 24:
            // 984 / 2.0 - (6 + 48) = 438. SQUARE keeps 438, VERTICAL_RECTANGLE gives 438 / 2 x 3 =
            // 657, and any other shape gives 438 / 3 x 2 = 292. Dividing first truncates, so a
            // width of 439 also gives 657. getImageShape() must be non-null.
            double scale = getItemScale(showcase);
            if (showcase.getImageShape().equals("SQUARE")) {
                this.itemWidth = (int)((AppUtils.getScreenWidth(activity) - paddings * 2)/(4 - scale) - ((margin/2) + (smallMargin * 2)));
                this.itemHeight = this.itemWidth;
            } else if (showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
                this.itemWidth = (int)((AppUtils.getScreenWidth(activity) - paddings * 2)/(4 - scale) - ((margin/2) + (smallMargin * 2)));
                this.itemHeight = (this.itemWidth/2 * 3);
            } else {
                this.itemWidth = (int)((AppUtils.getScreenWidth(activity) - paddings * 2)/(4 - scale) - ((margin/2) + (smallMargin * 2)));
                this.itemHeight = (this.itemWidth/3 * 2);
            }
        }

        @Override
        public int getItemCount() {
            // isValid() is checked before size(). When it is false the list counts as empty.
            return items != null && items.isValid() ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CarouselViewHolder viewHolder = (CarouselViewHolder)holder;
            // Positions index the filtered copy, not the showcase's own list, so the click
            // listener gets the option actually shown.
            CartOption option = items.get(position);
            String type = option.getType();
            String url = null;
            if (option.getImage() != null && option.getImage().getUrl() != null) {
                url = option.getImage().getUrl();
            }
            // With a URL the image is center-cropped into the fixed item box, with the no-product
            // icon as placeholder and error image. Without one, the icon itself is loaded.
            if (url != null) {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext())
                        .from(String.class);
                r.model = (( url));
                r.modelSet = true;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.animate(Transitions.DEFAULT);
                r.placeholderId = r.errorId = R.drawable.no_product_icon;
                r.centerCrop();
                r.into(viewHolder.image);
            } else {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext())
                        .loadResource(R.drawable.no_product_icon);
                r.animate(Transitions.DEFAULT);
                r.placeholderId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.into(viewHolder.image);
            }
            // Product options show the stored product's title, formatted price and stock badge.
            // With no stored product the texts are cleared and the badge hidden, so a recycled
            // cell doesn't show the previous item's details.
            if (option.getType().equals("PRODUCT")) {
                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                if (product == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);
                } else {
                    // Content descriptions stand in for hidden text. With item titles off the
                    // image is described by the title, and with prices off by the title plus the
                    // formatted price, which overrides the former when both are off.
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }
                        if (!showcase.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() +" " +AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                        }
                        viewHolder.title.setText(product.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                    // The price text is set even when the price view is hidden, because its
                    // visibility is fixed once per holder from the showcase settings.
                    viewHolder.price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                    // Same badge rules as the banner binder: the sold-out badge when the store's
                    // showOutOfStock is true and no variant is available, otherwise a badge only
                    // if some tag equals "finalsale".
                    Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                    if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stock.setVisibility(View.VISIBLE);
                        viewHolder.stock.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_39));
                        viewHolder.stock.setTextColor(Color.WHITE);
                        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, viewHolder.stock);
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        for (String tag : product.getTags()) {
                            if ("finalsale".equals(tag)) {
                                viewHolder.stock.setVisibility(View.VISIBLE);
                                viewHolder.stock.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stock.setTextColor(AppUtils.getThemeTextColor());
                                androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, viewHolder.stock);

                                break;
                            } else {
                                viewHolder.stock.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.stock.setVisibility(View.GONE);
                    }
                }
            } else if (option.getType().equals("CATEGORY")) {
                // Categories clear the price text and hide the badge, then use the stored
                // collection's title. A missing collection leaves the title empty.
                viewHolder.price.setText("");
                viewHolder.stock.setVisibility(View.GONE);
                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());

                if (col == null) {
                    viewHolder.title.setText("");
                } else {
                    if (!TextUtils.isEmpty(col.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(col.getTitle());
                        }
                        viewHolder.title.setText(col.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                }
            } else {
                // Other option types use their own title and never show a price or badge.
                viewHolder.stock.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(option.getTitle())) {
                    if (!showcase.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(option.getTitle());
                    }
                    viewHolder.title.setText(option.getTitle());
                } else {
                    viewHolder.title.setText("");
                }
                viewHolder.price.setText("");
            }

            // Clicks go to a LoginMenuClickListener holding this adapter, the option and the code
            // 2. The listener is attached only for clickable showcases.
            if (showcase.isItemClickable()) {
                viewHolder.itemView.setOnClickListener(new LoginMenuClickListener(this, option, 2));
            }
        }

        /**
         * Each cell's image gets the size computed in the constructor, with margin on its left and
         * right. The title gets the same fixed width, so long titles wrap under the image.
         */
        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_carousel, parent, false);
            ImageView image = v.findViewById(R.id.imageView);
            LinearLayout layout = v.findViewById(R.id.rootLy);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
            params.setMargins(this.margin,0, this.margin, 0);

            image.setLayoutParams(params);

            BelritoTextView title = v.findViewById(R.id.itemTitleTv);
            title.setWidth(this.itemWidth);

            if (showcase.isItemTitleVisible()) {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.GONE);
            }

            return new CarouselViewHolder(v);
        }

        /**
         * Holds a cell's views and fixes, once per holder, which text parts show. The price
         * appears only when prices are enabled and the showcase's unfiltered options contain at
         * least one PRODUCT. The whole bottom bar goes when both titles and prices are off.
         */
        public class CarouselViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView title, price, stock;
            public LinearLayout bottomLayout;
            public CarouselViewHolder(@androidx.annotation.NonNull View v) {
                super(v);
                this.image = v.findViewById(R.id.imageView);
                this.stock = v.findViewById(R.id.stockTv);
                FontHelper.applyFont(FontSize.DEFAULT, v.getContext(), this.stock, v.getContext());
                this.title = v.findViewById(R.id.itemTitleTv);
                this.price = v.findViewById(R.id.itemPriceTv);
                this.bottomLayout = v.findViewById(R.id.bottom_layout);

                boolean priceVisible = false;
                if(showcase.getItems() != null && showcase.getItems().size() > 0) {
                    for (CartOption option : showcase.getItems()) {
                        if(option.getType().equals("PRODUCT")) {
                            priceVisible = true;
                            break;
                        }
                    }
                }

                if (showcase.isPriceVisible() && priceVisible) {
                    this.price.setVisibility(View.VISIBLE);
                } else {
                    this.price.setVisibility(View.GONE);
                }

                this.price.setWidth(itemWidth);

                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), title, v.getContext());
                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), price, v.getContext());

                if (!showcase.isPriceVisible() && !showcase.isItemTitleVisible())  {
                    this.bottomLayout.setVisibility(View.GONE);
                } else {
                    this.bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows a countdown to the showcase's countdown date, with an optional image, title and
     * subtitle, and can hide the row once that date has passed. The margins around the timer
     * change with which of the image, title and subtitle are visible.
     */
    public View bindCountdown(CartItem showcase, ViewGroup itemView, boolean isHideNoProductShowcase) {

        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout layout = itemView.findViewById(R.id.cdtimer_layout);
            layout.setVisibility(View.VISIBLE);

            ImageView countdown_img = itemView.findViewById(R.id.countdown_img);
            BelritoTextView countdownTitleTv = itemView.findViewById(R.id.countdownTitleTv);
            BelritoTextView countdownSubtitleTv = itemView.findViewById(R.id.countdownSubtitleTv);
            ShopneyCountdownTimer countdownTimer = itemView.findViewById(R.id.countdownTimer);
            countdownTimer.setType(1);

            // hideWhenFinished is passed to the timer only when set, so a null value leaves the
            // timer's own setting.
            if (showcase.getHideWhenFinished() != null) {
                countdownTimer.setHideWhenFinished(showcase.getHideWhenFinished());
            }

            // The title and subtitle share the medium font id, looked up once.
            int titleSize = AppUtils.getFontId(itemView.getContext(), FontSize.MEDIUM.toString());
            countdownTitleTv.setCustomFont(itemView.getContext(), titleSize);
            countdownSubtitleTv.setCustomFont(itemView.getContext(), titleSize);

            if (showcase.isTitleVisible()) {
                countdownTitleTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    countdownTitleTv.setText(showcase.getTitle());
                } else {
                    countdownTitleTv.setText("");
                }

            } else {
                countdownTitleTv.setVisibility(View.GONE);
            }

            // The subtitle comes from the first option only. It is empty when the option list is
            // empty or that option's subtitle is empty.
            if (showcase.isItemTitleVisible()) {
                countdownSubtitleTv.setVisibility(View.VISIBLE);
                if(showcase.getItems() != null && showcase.getItems().size() > 0) {
                    if (!TextUtils.isEmpty(showcase.getItems().get(0).getSubtitle())) {
                        countdownSubtitleTv.setText(showcase.getItems().get(0).getSubtitle());
                    } else {
                        countdownSubtitleTv.setText("");
                    }
                } else {
                    countdownSubtitleTv.setText("");
                }
            } else {
                countdownSubtitleTv.setVisibility(View.GONE);
            }

            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                itemView.setPadding(bigMargin,  bigMargin, bigMargin, bigMargin);
            }

            // The first item is read when present. An empty item list gives a null option.
            CartOption option = showcase.getItems() != null && showcase.getItems().size() > 0 ? showcase.getItems().get(0) : null;
            // option may be null here, and getImageLayoutParams reads it only for AUTO_SCALE,
            // where it checks for null. The cast expects countdown_img to already have
            // LinearLayout params, because only then does that method return LinearLayout params.
            countdown_img.setLayoutParams((LinearLayout.LayoutParams) getImageLayoutParams(showcase, countdown_img, option));
            ImageRequest r = null;
            String url = null;
            if(option != null)
                if(option.getCountdownImage() != null && option.getCountdownImage().getUrl() != null) {
                    url = option.getCountdownImage().getUrl();
                }

            // The image shows only when the first option has a countdown image URL; its regular
            // image is not used. Otherwise the image is GONE, which also changes the timer's top
            // margin below.
            if (url != null) {
                countdown_img.setVisibility(View.VISIBLE);
                r = ImageLoader.with(itemView.getContext()).from(String.class);
                r.model = ((url));
                r.modelSet = true;
                r.animate(Transitions.DEFAULT);
                r.errorId = r.placeholderId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.into(countdown_img);
            } else {
                countdown_img.setVisibility(View.GONE);
            }

            // For clickable showcases the whole row becomes clickable, through a
            // FirstItemClickListener holding this builder and the showcase.
            if (showcase.isItemClickable()) {
                itemView.setOnClickListener(new FirstItemClickListener(this, showcase));
            }

            // The timer's top margin is 0 when the image is gone and the title visible, and
            // bigMargin in every other combination, such as image shown or both image and title
            // gone. The bottom margin is 0 while the subtitle shows and bigMargin otherwise. Both
            // casts expect the timer in a LinearLayout.
            if (countdown_img.getVisibility() == View.GONE && countdownTitleTv.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).topMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).topMargin = bigMargin;
            }

            if (countdownSubtitleTv.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).bottomMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).bottomMargin = bigMargin;
            }

            // Without a countdown date the row is set GONE, while its params stay MATCH_PARENT x
            // WRAP_CONTENT from above.
            if(showcase.getCountdownDate() != null) {
                itemView.setVisibility(View.VISIBLE);
                ResultConsumer listener = null;
                // With hideWhenFinished true, a date already reached (remaining time 0 or less)
                // collapses the row at once: GONE, 0x0, texts hidden, and image and timer margins
                // zeroed. A ResultConsumer holding this builder, the row and the timer layout is
                // created whenever the flag is true, expired or not. Otherwise the timer gets a
                // null listener.
                if(showcase.getHideWhenFinished() != null && showcase.getHideWhenFinished()) {
                    if(AppUtils.getRemainingMillis(showcase.getCountdownDate()) <= 0 ){
                        itemView.setVisibility(View.GONE);
                        itemView.getLayoutParams().height = 0;
                        itemView.getLayoutParams().width = 0;
                        countdownTitleTv.setVisibility(View.GONE);
                        countdownSubtitleTv.setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams) countdown_img.getLayoutParams()).setMargins(0, 0, 0, 0);
                        ((LinearLayout.LayoutParams) countdownTimer.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                    listener = new ResultConsumer(this, itemView, layout);
                }
                if (showcase.getTimerTextColor() != null) {
                    countdownTimer.setTextColor(showcase.getTimerTextColor());
                }
                countdownTimer.setCountdownTimerListener(listener);
                // The timer is started whenever a date exists, including an expired one whose row
                // was just collapsed. The text color is applied before it starts.
                countdownTimer.startCountdown(showcase.getCountdownDate());
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
        return itemView;
    }

    /**
     * Binds a video row: one new ExoPlayer per bind plays the first option's URL, with a thumbnail
     * and play button that hide once playback starts. The option's flags set autoplay, looping,
     * mute, resize mode and which controls show.
     */
    public View bindVideo(final CartItem showcase, ViewGroup itemView, boolean isHideNoProductShowcase) {

        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The first item is read when present. An empty item list gives a null option.
            CartOption option = showcase.getItems() != null && showcase.getItems().size() > 0 ? (CartOption) showcase.getItems().get(0) : null;
            LinearLayout titleLayout = itemView.findViewById(R.id.itemTitleLy);
            BelritoTextView title = itemView.findViewById(R.id.itemTitleTv);
            BelritoTextView action_title_tv = itemView.findViewById(R.id.action_title_tv);
            LinearLayout viewAllLy = itemView.findViewById(R.id.viewAllLy);
            // The view-all link is always hidden for video rows, whatever the showcase's view-all
            // action is.
            viewAllLy.setVisibility(View.GONE);

            PlayerView video_player = itemView.findViewById(R.id.showcase_video_player);
            ImageView play_button = itemView.findViewById(R.id.play_button);
            RelativeLayout controller_container = (RelativeLayout)video_player.findViewById(R.id.controller_container);
            ImageView showcase_video_player_thumbnail = (ImageView)video_player.findViewById(R.id.showcase_video_player_thumbnail);
            ImageView exo_volume_icon = (ImageView)video_player.findViewById(R.id.exo_volume_icon);
            ImageView exo_restart_btn = (ImageView)video_player.findViewById(R.id.exo_restart_btn);
            BelritoTextView exo_duration = (BelritoTextView)video_player.findViewById(R.id.exo_duration);
            BelritoTextView exo_position = (BelritoTextView)video_player.findViewById(R.id.exo_position);
            ImageView exo_ffwd = (ImageView)video_player.findViewById(R.id.exo_ffwd);
            ImageView exo_rew = (ImageView)video_player.findViewById(R.id.exo_rew);
            LinearLayout video_ly = itemView.findViewById(R.id.player_layout);

            // Each bind starts with the thumbnail and play button visible. The player listener
            // below hides both when playback actually starts.
            showcase_video_player_thumbnail.setVisibility(View.VISIBLE);
            play_button.setVisibility(View.VISIBLE);

            exo_duration.setCustomFont(itemView.getContext(), AppUtils.getFontId(itemView.getContext(), FontSize.MEDIUM.toString()));
            exo_position.setCustomFont(itemView.getContext(), AppUtils.getFontId(itemView.getContext(), FontSize.MEDIUM.toString()));
            title.setCustomFont(itemView.getContext(), AppUtils.getFontId(itemView.getContext(), FontSize.MEDIUM.toString()));
            action_title_tv.setCustomFont(itemView.getContext(), AppUtils.getFontId(itemView.getContext(), FontSize.DEFAULT.toString()));

            // The action title under the video is the first option's title, emptied when there is
            // no option.
            if (showcase.isItemTitleVisible()) {
                action_title_tv.setVisibility(View.VISIBLE);
                if (option != null) {
                    action_title_tv.setText(option.getTitle());
                } else {
                    action_title_tv.setText("");
                }

            } else {
                action_title_tv.setVisibility(View.GONE);
            }

            // With padding, the row has bigMargin on all sides, the title row is pulled out by the
            // same amount, the controller sits 10dp and the volume icon 30dp from the end. Without
            // padding these are 0, 0, 0 and 10dp. Both branches set every value, so a recycled row
            // keeps no old offsets.
            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                itemView.setPadding(bigMargin,  bigMargin, bigMargin, bigMargin);
                ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(-bigMargin, 0, -bigMargin, 0);
                ((RelativeLayout.LayoutParams) controller_container.getLayoutParams()).setMarginEnd(AppUtils.dpToPx(activity, 10));
                ((RelativeLayout.LayoutParams) exo_volume_icon.getLayoutParams()).setMarginEnd(AppUtils.dpToPx(activity, 30));
            } else {
                itemView.setPadding(0, 0, 0, 0);
                ((LinearLayout.LayoutParams) titleLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                ((RelativeLayout.LayoutParams) controller_container.getLayoutParams()).setMarginEnd(0);
                ((RelativeLayout.LayoutParams) exo_volume_icon.getLayoutParams()).setMarginEnd(AppUtils.dpToPx(activity, 10));
            }

            if (showcase.isTitleVisible()) {
                titleLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    title.setText(showcase.getTitle());
                } else {
                    title.setText("");
                }

            } else {
                titleLayout.setVisibility(View.GONE);
            }

            // A builder may only be used once to create a player
            Context context = itemView.getContext();
            // A recycled row still holds the player from its previous bind. Releasing it frees
            // that player's resources before a new player replaces it in the view.
            if (video_player.getPlayer() != null) {
                video_player.getPlayer().release();
            }
            ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
            ExoPlayer player_ = builder.build();
            video_player.setPlayer(player_);

            // The video area is as wide as the screen, and its height is that width divided by the
            // first option's aspect ratio: 1080px and 1.7778 give 607px. A missing or unparseable
            // ratio (String.valueOf(null) is "null") throws, the exception is ignored and the
            // height stays 0. Any height below 1 becomes the width, giving a square.
            int width = AppUtils.getScreenWidth(itemView.getContext()) + 0;
            int height = 0;
            try {
                if (option != null) {
                    height = (int)((float) width / (float) Double.parseDouble(String.valueOf(option.getAspectRatio())));
                }
            } catch (Exception ignored) {

            }
            if (height < 1) {
                height = width;
            }

            video_ly.setLayoutParams(new LinearLayout.LayoutParams(width, height));

            if (option != null) {
                // Autoplay needs both the option's autoPlay flag and the "singleShowcase" page
                // type. With no option, playWhenReady keeps ExoPlayer's default of false, so the
                // play button below stays visible.
                player_.setPlayWhenReady(option.getAutoPlay() != null && option.getAutoPlay() && "singleShowcase".equals(pageType));
            }

            play_button.setVisibility(player_.getPlayWhenReady() ? View.GONE : View.VISIBLE);

            ImageRequest r = null;
            // A thumbnail URL also turns off hiding the controller on touch. The player listener
            // turns it back on the first time the playing state changes.
            if(option != null && option.getImage() != null && !TextUtils.isEmpty(option.getImage().getUrl())) {
                r = ImageLoader.with(itemView.getContext()).load(option.getImage().getUrl());
                r.animate(Transitions.DEFAULT);
                r.diskCacheStrategy = DiskCacheStrategy.ALL;
                r.into(showcase_video_player_thumbnail);

                video_player.setControllerHideOnTouch(false);
            } else {
                // Without a thumbnail URL the image is cleared, so a recycled row does not show
                // the previous video's thumbnail.
                showcase_video_player_thumbnail.setImageDrawable(null);
            }

            // Looping repeats the single media item. A null or false loop flag leaves ExoPlayer's
            // default repeat mode, which is off.
            if (option != null && option.getLoop() != null && option.getLoop() == true) {
                player_.setRepeatMode(Player.REPEAT_MODE_ALL);
            }

            // The controller's visibility is decided here only for autoplay videos. For the
            // others, the listener shows the controller once the playing state changes, if
            // showControls is true.
            if (option != null && option.getAutoPlay() != null && option.getAutoPlay() == true) {
                if (option.getShowControls() != null && option.getShowControls() == true) {
                    controller_container.setVisibility(View.VISIBLE);
                } else {
                    controller_container.setVisibility(View.GONE);
                }
            }


            // FIT and FILL map to the fit and zoom resize modes, and any other value leaves the
            // PlayerView's current mode.
            if (option != null) {
                if ("FIT".equals(option.getScaleType())) {
                    video_player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else if("FILL".equals(option.getScaleType())) {
                    video_player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }
            }

            // The skip, rewind and restart buttons each get a listener holding this player and a
            // numeric code.
            exo_ffwd.setOnClickListener(new ViewClickListener(player_, 4));
            exo_rew.setOnClickListener(new ActionClickListener4(player_, 6));

            // Pressing play at or after the end (position at least the duration) rewinds to 0
            // first. An unknown duration is reported as a large negative constant, which also
            // passes the check, so playback starts from 0.
            play_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (player_.getDuration() <= player_.getCurrentPosition()) {
                        player_.seekTo(0L);
                    }
                    player_.setPlayWhenReady(true);
                }
            });
            exo_restart_btn.setOnClickListener(new MenuClickListener(player_, 7));
            // A muted option starts at volume 0, and anything else at full volume. The icon drawn
            // next follows the volume actually set on the player.
            player_.setVolume((option != null && option.getMuted()) ? 0f : 1f);
            ImageView finalExo_volume_icon = exo_volume_icon;
            r = ImageLoader.with(itemView.getContext()).loadResource(player_.getVolume() > 0 ? R.drawable.video_unmute_btn : R.drawable.video_mute_btn);
            r.animate(Transitions.DEFAULT);
            r.diskCacheStrategy = DiskCacheStrategy.ALL;
            r.into(exo_volume_icon);

            // Clicks on the volume icon go to a VolumeClickListener given the player, the row and
            // the icon.
            exo_volume_icon.setOnClickListener(new VolumeClickListener(player_, itemView, exo_volume_icon));

            ImageView finalShowcase_video_player_thumbnail = showcase_video_player_thumbnail;
            // Only the playback-state and playing-state callbacks of this listener do any work,
            // and the rest are empty.
            Player.Listener listener = new Player.Listener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // When playback ends and controls are explicitly off, the play button returns
                    // and the controller is hidden, which puts restarting back on the play button.
                    // A null showControls leaves both as they are.
                    if (playbackState == Player.STATE_ENDED && option != null && option.getShowControls() != null && !option.getShowControls()) {
                        play_button.setVisibility(View.VISIBLE);
                        controller_container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    // Starting playback hides the thumbnail and play button. When playback stops,
                    // the play button comes back only if the player is not waiting to play
                    // (playWhenReady false) and controls are explicitly off.
                    if (isPlaying) {
                        finalShowcase_video_player_thumbnail.setVisibility(View.GONE);
                        play_button.setVisibility(View.GONE);
                    } else if (option != null && !player_.getPlayWhenReady() && Boolean.FALSE.equals(option.getShowControls())) {
                        play_button.setVisibility(View.VISIBLE);
                    }

                    video_player.setControllerHideOnTouch(true);

                    // The restart button follows showRestart, and the volume icon is shown on
                    // every playing-state change. The controller is shown for showControls true
                    // but is not hidden here.
                    if (option != null) {
                        exo_restart_btn.setVisibility((option.getShowRestart() != null && option.getShowRestart() == true) ? View.VISIBLE : View.GONE);
                        finalExo_volume_icon.setVisibility(View.VISIBLE);
                        if (option.getShowControls() != null && option.getShowControls() == true) {
                            controller_container.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onEvents(Player player, Player.Events events) {

                }

                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onTrackSelectionParametersChanged(TrackSelectionParameters trackInfo) {

                }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) {

                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

                }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

                @Override
                public void onTracksChanged(Tracks tracks) {

                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int position) {
                }

                @Override
                public void onSkipSilenceEnabledChanged(boolean value) {}

                @Override
                public void onPlaybackStateChanged(int state) {
                }

                @Override
                public void onPlayerError(PlaybackException error) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onRenderedFirstFrame(){}

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onPlayerErrorChanged(PlaybackException error) {}

                @Override
                public void onAvailableCommandsChanged(Player.Commands commands) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }
            };
            player_.addListener(listener);

            // A media source is set only for a URL that AppUtils.isValidUrl accepts. It is a
            // progressive source over a default data-source factory, with a user agent built by
            // Util.getUserAgent. Without a valid URL the player has no media.
            if(option != null && AppUtils.isValidUrl(option.getUrl())) {
                String videoUrl = option.getUrl();

                String userAgent = Util.getUserAgent(activity, "ShopneyExoPlayer");
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, userAgent);
                if(videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                    player_.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl))));
                }
            }
        }

        return itemView;
    }

    /**
     * Binds an auto-scrolling banner pager with a dot indicator in the theme color. Row height,
     * pager height and indicator margins depend on the text position, image shape and padding.
     */
    public View bindBanner(CartItem showcase, ViewGroup showcaseItem, boolean isHideNoProductShowcase) {
        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        } else {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Same rule as the grid and carousel, but with a 130dp placeholder: it applies only
            // when the flag is off and the list is empty, and it needs a non-null list.
            if (!isHideNoProductShowcase) {
                if (showcase.getItems().size() < 1) {
                    showcaseItem.getLayoutParams().height = AppUtils.dpToPx(activity, 130);
                } else {
                    showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            LinearLayout itemTitleLy = showcaseItem.findViewById(R.id.itemTitleLy);
            BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());
            LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
            BelritoTextView titleTv = showcaseItem.findViewById(R.id.itemTitleTv);
            titleTv.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString()));

            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                showcaseItem.setPadding(bigMargin,  bigMargin, bigMargin, bigMargin);
                ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(-bigMargin, 0, -bigMargin, 0);
            }

            if (showcase.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    titleTv.setText(showcase.getTitle());
                } else {
                    titleTv.setText("");
                }

            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            // The title-row click goes to an ItemClickListener holding this builder and the
            // showcase.
            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                itemTitleLy.setOnClickListener(new ItemClickListener(this, showcase));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            AutoScrollWrapViewPager viewPager = showcaseItem.findViewById(R.id.viewPager);
            ScrollingPagerIndicator indicator = showcaseItem.findViewById(R.id.indicator);
            indicator.setVisibility(View.VISIBLE);
            indicator.setSelectedDotColor(AppUtils.getThemeColor());
            indicator.setDotColor(showcaseItem.getContext().getResources().getColor(R.color.base_indicator));
            BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(activity, showcase, isHideNoProductShowcase);

            // A single option or a null list hides the indicator. An empty list keeps it visible,
            // as does more than one option. The check counts the showcase's own options, not the
            // filtered pages.
            if (showcase.getItems() == null || showcase.getItems().size() == 1) {
                indicator.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams p = null;
            // A non-null text position other than INNER lets the pager wrap its content, while
            // INNER or null gives a fixed height. That height is the screen width (a square) by
            // default, two thirds of it for HORIZONTAL_RECTANGLE and four thirds for
            // VERTICAL_RECTANGLE, after subtracting 2 x bigMargin when padding is on. A 1080px
            // screen with padding 48 gives (984 / 3) x 2 = 656 or x 4 = 1312; without padding, 720
            // or 1440.
            if(showcase.getTextPosition() != null && (showcase.getTextPosition() == null || !showcase.getTextPosition().equalsIgnoreCase("INNER"))) {
                viewPager.wrapContent = true;
            } else {
                p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(showcaseItem.getContext()));
                if(showcase.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((AppUtils.getScreenWidth(showcaseItem.getContext()) - (int)bigMargin * 2)/3) * 2);
                    } else {
                        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppUtils.getScreenWidth(showcaseItem.getContext())/3) * 2);
                    }
                } else if(showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
                    if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((AppUtils.getScreenWidth(showcaseItem.getContext()) - (int)bigMargin * 2)/3) * 4);
                    } else {
                        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppUtils.getScreenWidth(showcaseItem.getContext())/3) * 4);
                    }
                }

                // The fixed-height pager is placed below the title row, and its params are
                // replaced. The indicator's margins are zeroed only for OUTER text.
                p.addRule(RelativeLayout.BELOW, R.id.itemTitleLy);
                viewPager.setLayoutParams(p);
            }

            if(showcase.getTextPosition() != null && showcase.getTextPosition().equals("OUTER")) {
                ((RelativeLayout.LayoutParams) indicator.getLayoutParams()).setMargins(0, 0, 0, 0);
            }
            viewPager.setAdapter(bannerAdapter);

            indicator.c(viewPager, new ViewPagerAttacher());

            // Page changes animate over 800ms, and auto-scroll advances every 6000ms.
            setScrollerDuration(viewPager, 800);
            viewPager.setInterval(6000);
            viewPager.autoScroll = true;

            // Start auto scrolling after the first interval
            long delay = viewPager.interval;
            // Any pending auto-scroll message is dropped before a new one is scheduled, so
            // rebinding the same pager does not leave two timers advancing it.
            viewPager.handler.removeMessages(0);
            viewPager.handler.sendEmptyMessageDelayed(0, delay);

            showcaseItem.setFocusable(false);
        }
        return showcaseItem;
    }

    /**
     * Binds a grid of options. The column count comes from the item size, dividers or spacing from
     * the spacing flag, and a grid adapter shows a filtered copy of the options.
     */
    private View bindGrid(CartItem showcase,ViewGroup showcaseItem, boolean isHideNoProductShowcase) {
        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        } else {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!isHideNoProductShowcase) {
                if (showcase.getItems().size() < 1) {
                    showcaseItem.getLayoutParams().height = AppUtils.dpToPx(activity, 150);
                } else {
                    showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            LinearLayout itemTitleLy = showcaseItem.findViewById(R.id.itemTitleLy);
            BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());
            LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
            BelritoTextView titleTv = showcaseItem.findViewById(R.id.itemTitleTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), titleTv, showcaseItem.getContext());
            // This local recycler shadows the builder-wide field, so binding a grid leaves that
            // field untouched.
            RecyclerView recycler = showcaseItem.findViewById(R.id.itemRecycler);

            if (showcase.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    titleTv.setText(showcase.getTitle());
                    FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), titleTv, showcaseItem.getContext());
                } else {
                    titleTv.setText("");
                }

            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                // The title-row click goes to a ClickActionListener holding this builder, the
                // showcase and the code 2.
                itemTitleLy.setOnClickListener(new ClickActionListener(this, showcase, 2));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()){
                ((RelativeLayout.LayoutParams) itemTitleLy.getLayoutParams()).setMargins(0, bigMargin, 0, 0);
            }

            // MEDIUM gives 3 columns and SMALL 4. LARGE, an unknown value or an empty size gives
            // 2.
            String gridType = showcase.getItemSize();
            int columns = (!TextUtils.isEmpty(gridType)) ? getColumnsCount(gridType) : 2;

            // Every bind sets a new GridLayoutManager, replacing any previous one.
            recycler.setLayoutManager(new GridLayoutManager(showcaseItem.getContext(), columns));

            int divider;
            RealmList<CartOption> data = new RealmList<>();

            // Options are copied only when the first one is non-null and has a type. Lists led by
            // a PRODUCT are filtered by stored product under the flag, and other lists are copied
            // whole.
            if (showcase.getItems() != null && showcase.getItems().size() > 0 && showcase.getItems().get(0) != null && showcase.getItems().get(0).getType() != null) {
                if ("PRODUCT".equals(showcase.getItems().get(0).getType())) {
                    for (CartOption option : showcase.getItems()) {
                        if (isHideNoProductShowcase) {
                            Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                            if (product != null) {
                                data.add(option);
                            }
                        } else {
                            data.add(option);
                        }
                    }
                }else {
                    data.addAll(showcase.getItems());
                }
            }

            // With spacing explicitly off, a full last row (item count divisible by columns) gets
            // a 0.6dp divider over the color_107 background, while a partly filled last row gets
            // white and no divider. Five items in two columns give 5 % 2 = 1, so no divider; six
            // give a divider. Spacing on or null uses bigMargin gaps on white.
            if(showcase.getSpacingEnabled() != null && !showcase.getSpacingEnabled()) {
                if (data.size() % columns != 0) {
                    recycler.setBackgroundColor(Color.WHITE);
                    divider = 0;
                } else {
                    recycler.setBackgroundColor(showcaseItem.getResources().getColor(R.color.color_107));
                    divider = AppUtils.convertDpToPx(showcaseItem.getContext(), 0.6f);
                }
            } else {
                divider = bigMargin;
                recycler.setBackgroundColor(Color.WHITE);
            }

            // With padding, the row gets bigMargin outer margins, and the cast expects the row to
            // be a direct RecyclerView child. The title row's left and top padding then go to 0.
            // Without padding, the title gets bigMargin there and the row margins are reset to 0.
            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()){
                ((RecyclerView.LayoutParams) showcaseItem.getLayoutParams()).setMargins(bigMargin, bigMargin, bigMargin, bigMargin);
                itemTitleLy.setPadding(0, 0, itemTitleLy.getPaddingRight(), itemTitleLy.getPaddingBottom());
            } else {
                itemTitleLy.setPadding(bigMargin, bigMargin, itemTitleLy.getPaddingRight(), itemTitleLy.getPaddingBottom());
                ((RecyclerView.LayoutParams) showcaseItem.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            // A null spacing flag counts as off here.
            if(Boolean.TRUE.equals(showcase.getSpacingEnabled()) || !showcase.isBorderless()) {
                // Only the decoration at index 0 is removed before adding. That keeps a rebound
                // grid at one spacing decoration when that is the only decoration it has.
                if (recycler.getItemDecorationCount() > 0) {
                    recycler.removeItemDecorationAt(0);
                }

                // The third argument is true only when spacing is not true and the grid is not
                // borderless.
                recycler.addItemDecoration(new GridSpacingItemDecoration(columns, divider, !Boolean.TRUE.equals(showcase.getSpacingEnabled()) && !showcase.isBorderless()));
            }

            // The divider width is passed to the adapter, which stores it in itemHeight and uses
            // it as the gap when sizing cells.
            GridAdapter adapter = new GridAdapter(activity, showcase, columns, divider, data);
            recycler.setAdapter(adapter);
            // With nested scrolling off, the grid scrolls with its parent list.
            recycler.setNestedScrollingEnabled(false);
            recycler.setFocusable(false);
        }

        return showcaseItem;
    }

    /**
     * Maps the item size to a column count. The caller falls back to 2 for an empty size, so a
     * null size never reaches this switch.
     */
    private int getColumnsCount(String itemType) {
        switch (itemType) {
            case "MEDIUM":
                return 3;
            case "SMALL":
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Adapter for the grid row. It receives the already filtered options, the column count and the
     * divider width. onCreateViewHolder sizes cell images from these, and onBindViewHolder sets
     * the quick-add button, image, texts and click for each option.
     */
    public class GridAdapter extends RecyclerView.Adapter {
        /** The builder this adapter belongs to (its rows' clicks go to handleClick). */
        public final ShowcaseBuilder builder = ShowcaseBuilder.this;

        public FragmentActivity activity;
        public RealmList<CartOption> items;
        public CartItem showcase;
        /**
         * itemHeight holds the divider width given to the constructor, and onCreateViewHolder
         * subtracts it (columns + 1) times from the screen width.
         */
        public int itemHeight, columns;

        public GridAdapter(FragmentActivity activity, CartItem showcase, int columns, int divider, RealmList<CartOption> data) {
            super();
            this.showcase = showcase;
            this.activity = activity;
            this.items = data;
            this.columns = columns;
            this.itemHeight = divider;
        }

        /**
         * Holds a grid cell's views. The quick-add button is colored with the theme color once per
         * holder, and the stock badge gets 12dp side and 4dp vertical padding.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public View layout;
            public LinearLayout bottomLayout;
            public BelritoTextView title;
            public BelritoTextView price;
            public BelritoTextView stock;
            public BelritoTextView quickAddButton;

            public GridViewHolder(@androidx.annotation.NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.item_img);
                layout = itemView.findViewById(R.id.layout);
                bottomLayout = itemView.findViewById(R.id.buttomLy);
                title = itemView.findViewById(R.id.itemTitleTv);
                price = itemView.findViewById(R.id.priceTv);
                stock = itemView.findViewById(R.id.stockTv);
                quickAddButton = itemView.findViewById(R.id.quickAddToCartTv);
                quickAddButton.setTextColor(AppUtils.getThemeColor());
                AppUtils.tintDrawable(itemView.getContext(), quickAddButton.getBackground(), AppUtils.getThemeColor(), 1);
                AppUtils.applyTextColor(quickAddButton, AppUtils.getThemeTextColor());
                androidx.activity.result.a_2.d(FontSize.MEDIUM, itemView.getContext(), quickAddButton, itemView.getContext(), 0.075f);
                stock.setCustomFont(itemView.getContext(), AppUtils.getFontId(itemView.getContext(), FontSize.DEFAULT.toString()));
                int hPadding = AppUtils.dpToPx(itemView.getContext(), 12);
                int vPadding = AppUtils.dpToPx(itemView.getContext(), 4);
                stock.setPadding(hPadding, vPadding, hPadding, vPadding);

                FontHelper.applyFont(FontSize.MEDIUM, itemView.getContext(), title, itemView.getContext());
                FontHelper.applyFont(FontSize.MEDIUM, itemView.getContext(), price, itemView.getContext());
            }
        }


        @Override
        public int getItemCount() {
            return this.items != null && this.items.isValid() ? this.items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            GridViewHolder viewHolder = (GridViewHolder)holder;
            CartOption option = this.items.get(position);
            String type = option.getType();

            boolean qickaddvisibilty = false;

            // Quick add appears only in two-column grids with quick add explicitly enabled. Null
            // counts as off, and any other column count hides it.
            if (columns == 2) {
                qickaddvisibilty = showcase.getQuickAddEnabled() != null ?  showcase.getQuickAddEnabled() : false;
            } else  {
                qickaddvisibilty = false;
            }
            viewHolder.quickAddButton.setVisibility(qickaddvisibilty ? View.VISIBLE : View.GONE);

            // The price and bottom bar appear for products when prices are on. For other types the
            // price is hidden, and the bar keeps its current visibility until the checks at the
            // end.
            if (showcase.isPriceVisible() && type.equals("PRODUCT")) {
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.price.setVisibility(View.VISIBLE);
            } else {
                viewHolder.price.setVisibility(View.GONE);

            }

            String url = null;
            if (option.getImage() != null && option.getImage().getUrl() != null) {
                url = option.getImage().getUrl();
            }
            if (url != null) {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext()).load(url);
                r.animate(Transitions.DEFAULT);
                r.errorId = r.placeholderId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.into(viewHolder.image);
            } else {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext()).loadResource(R.drawable.no_product_icon);
                r.animate(Transitions.DEFAULT);
                r.errorId = r.placeholderId = R.drawable.no_product_icon;
                r.into(viewHolder.image);
            }

            if (type.equals("PRODUCT")) {
                // A stored product gets a quick-add listener holding this adapter, the holder, the
                // product and its position. A missing product gets cleared texts, a hidden badge
                // and no new listener.
                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                if (product == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);

                } else {
                    viewHolder.quickAddButton.setOnClickListener(new ItemActionClickListenerAlt2(this,  viewHolder, product, position));

                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }
                        if (!showcase.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                        }
                        viewHolder.title.setText(product.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                    viewHolder.price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                    Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                    if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stock.setVisibility(View.VISIBLE);
                        viewHolder.stock.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_39));
                        viewHolder.stock.setTextColor(Color.WHITE);
                        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, viewHolder.stock);
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        for (String tag : product.getTags()) {
                            if ("finalsale".equals(tag)) {
                                viewHolder.stock.setVisibility(View.VISIBLE);
                                viewHolder.stock.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stock.setTextColor(AppUtils.getThemeTextColor());
                                androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, viewHolder.stock);
                                break;
                            } else {
                                viewHolder.stock.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.stock.setVisibility(View.GONE);
                    }
                }
            } else if (type.equals("CATEGORY")) {
                // Categories hide the badge. A missing collection also hides the price and empties
                // the title.
                viewHolder.stock.setVisibility(View.GONE);
                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());
                if (col == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(col.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(col.getTitle());
                        }
                        viewHolder.title.setText(col.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                }
            } else {
                // Other types with an empty title hide the title view, while products and
                // categories with an empty title keep it visible with empty text.
                if (!TextUtils.isEmpty(option.getTitle())) {
                    if (!showcase.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(option.getTitle());
                    }
                    viewHolder.title.setText(option.getTitle());
                } else {
                    viewHolder.title.setVisibility(View.GONE);
                }
                viewHolder.price.setVisibility(View.GONE);
                viewHolder.stock.setVisibility(View.GONE);
            }

            // These final checks override earlier visibility. Item titles off hide the title. With
            // no title and no product price, the bottom bar goes and the quick-add button gets 7,
            // 12, 7 and 10dp margins.
            if (!showcase.isItemTitleVisible()) {
                viewHolder.title.setVisibility(View.GONE);
            }

            if ((!showcase.isItemTitleVisible() && !(showcase.isPriceVisible() && "PRODUCT".equals(type)))) {
                viewHolder.bottomLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.quickAddButton.getLayoutParams();
                params.setMargins(AppUtils.dpToPx(viewHolder.itemView.getContext(), 7), AppUtils.dpToPx(viewHolder.itemView.getContext(), 12), AppUtils.dpToPx(viewHolder.itemView.getContext(), 7), AppUtils.dpToPx(viewHolder.itemView.getContext(), 10));
            }

           // The listener is cleared for non-clickable showcases, so a recycled cell cannot keep
           // an earlier option's click.
           if (showcase.isItemClickable()) {
                viewHolder.layout.setOnClickListener(new ItemActionClickListenerAlt3(this, option));
            } else {
               viewHolder.layout.setOnClickListener(null);
           }
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_grid, parent , false);
            // The base cell height is the column width: (screen - (columns + 1) x gap) / columns.
            // A 1080px screen with two columns and gap 48 gives (1080 - 144) / 2 = 468.
            // HORIZONTAL_RECTANGLE turns that into 468 / 3 x 2 = 312, and VERTICAL_RECTANGLE into
            // 468 / 2 x 3 = 702.
            int cellHeight = (int)(((AppUtils.getScreenWidth(parent.getContext()) - ((columns + 1) * itemHeight))/columns));

            if (!showcase.getImageShape().equals("SQUARE")) {
                if (showcase.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    cellHeight = (cellHeight/3 * 2);
                } else if (showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
                    cellHeight = (cellHeight/2 * 3);
                }
            }

            RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams p2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);

            int pLayout = AppUtils.convertDpToPx(activity, 0.6f);

            // When spacing is on or the last row is partly filled, and the grid is not borderless,
            // each cell gets the bordered background and its image is inset 0.6dp on every side.
            if ((showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) || (this.items != null && this.items.size() > 0 && this.items.size() % columns != 0)) {
                if (!showcase.isBorderless()) {
                    v.setBackground(parent.getContext().getResources().getDrawable(R.drawable.item_grid_bg));
                    p2.setMargins(pLayout, pLayout, pLayout, pLayout);
                }
            }

            ImageView img = v.findViewById(R.id.item_img);
            img.setLayoutParams(p2);
            v.setLayoutParams(p3);

            return new GridViewHolder(v);
        }
    }

    /**
     * Binds a plain horizontal list through HorizontalAdapter. With padding on, bigMargin goes
     * above and below the row and on the list's sides.
     */
    private View bindHorizontalScroll(CartItem showcase, ViewGroup showcaseItem, boolean isHideNoProductShowcase) {

        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        } else {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!isHideNoProductShowcase) {
                if (showcase.getItems().size() < 1) {
                    showcaseItem.getLayoutParams().height = AppUtils.dpToPx(activity, 150);
                } else {
                    showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());
            RecyclerView recycler = showcaseItem.findViewById(R.id.itemRecycler);

            LinearLayout itemTitleLy = showcaseItem.findViewById(R.id.itemTitleLy);
            LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
            BelritoTextView titleTv = showcaseItem.findViewById(R.id.itemTitleTv);
            int titleSize = AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString());
            titleTv.setCustomFont(showcaseItem.getContext(), titleSize);

            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                showcaseItem.setPadding(0,  bigMargin, 0, bigMargin);
                recycler.setPadding(bigMargin, 0, bigMargin, 0);
            }

            if (showcase.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    titleTv.setText(showcase.getTitle());
                    FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), titleTv, showcaseItem.getContext());
                } else {
                    titleTv.setText("");
                }
            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                // The title-row click goes to a SwitchClickListener holding this builder, the
                // showcase and the code 1.
                itemTitleLy.setOnClickListener(new SwitchClickListener(this, showcase, 1));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            recycler.setLayoutManager(new LinearLayoutManager(showcaseItem.getContext(), LinearLayoutManager.HORIZONTAL, false));
            HorizontalAdapter adapter = new HorizontalAdapter(activity,showcase, isHideNoProductShowcase);
            recycler.setAdapter(adapter);
            recycler.setFocusable(false);

            recycler.addOnItemTouchListener(new ShowcaseTouchListener(this));
        }

        return showcaseItem;
    }

    /**
     * Adapter for the horizontal row. It filters like the carousel but uses its own set of item
     * scales and the horizontal cell layout.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter {
        /** The builder this adapter belongs to (its rows' clicks go to handleClick). */
        public final ShowcaseBuilder builder = ShowcaseBuilder.this;

        public CartItem showcase;

        public FragmentActivity activity;
        public RealmList<CartOption> items;
        public int itemWidth, itemHeight, margin;

        public HorizontalAdapter(FragmentActivity activity, CartItem showcase, boolean isHideNoProductShowcase) {
            super();
            this.showcase = showcase;
            this.activity = activity;
            this.items = new RealmList<>();

            if (showcase.getItems() != null && showcase.getItems().size() > 0 && !showcase.getItems().isEmpty() && "PRODUCT".equals(showcase.getItems().get(0).getType())) {
                for (CartOption option : showcase.getItems()) {
                    Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                    if (isHideNoProductShowcase) {
                        if (product != null) {
                            items.add(option);
                        }
                    } else {
                        items.add(option);
                    }
                }
            } else if (showcase.getItems() != null && showcase.getItems().size() > 0) {
                items.addAll(showcase.getItems());
            }

            int smallMargin = AppUtils.dpToPx(activity, 5);
            int paddings = (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) ? bigMargin : 0;
            margin = 0;

            if (showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) {
                margin = bigMargin - mediumMargin;
            }

            // The scale here defaults to 0.75, which SMALL, null and unknown sizes keep. MEDIUM
            // gives 1.25 and LARGE 1.75, so the divisors are 3.25, 2.75 and 2.25.
            double scale = 0.75;

            if (showcase.getItemSize() != null) {
                switch (showcase.getItemSize()) {
                    case "MEDIUM":
                        scale = 1.25;
                        break;
                    case "LARGE":
                        scale = 1.75;
                        break;
                }
            }

            // The int cast applies to the division only, and the margins come off afterwards. With
            // 1080px, padding 48, MEDIUM, a spacing margin of 24 (bigMargin 48 - mediumMargin 24)
            // and mediumMargin 24: 984 / 2.75 = 357.8, truncated to 357, minus 24 and 48 gives
            // 285. Heights follow the carousel rules: 285, 142 x 3 = 426, or 95 x 2 = 190.
            this.itemWidth = (int) ((AppUtils.getScreenWidth(activity) - paddings * 2)/(4 - scale)) - margin - mediumMargin * 2;
            if (showcase.getImageShape().equals("SQUARE")) {
                this.itemHeight = this.itemWidth;
            } else if (showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
                this.itemHeight = (this.itemWidth/2 * 3);
            } else {
                this.itemHeight = (this.itemWidth/3 * 2);
            }
        }

        @Override
        public int getItemCount() {
            return this.items != null && this.items.isValid() ? this.items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

            HorizontalViewHolder viewHolder = (HorizontalViewHolder)holder;
            CartOption option = this.items.get(position);
            String type = option.getType();

            String url = null;

            if (option.getImage() != null && option.getImage().getUrl() != null) {
                url = option.getImage().getUrl();
            }
            if (url != null) {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext()).from(String.class);
                r.model = (url);
                r.modelSet = true;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.animate(Transitions.DEFAULT);
                r.placeholderId = r.errorId = R.drawable.no_product_icon;
                r.centerCrop();
                r.into(viewHolder.image);
            } else {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext())
                        .loadResource(R.drawable.no_product_icon);
                r.animate(Transitions.DEFAULT);
                r.placeholderId = r.errorId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.into(viewHolder.image);
            }

            if (option.getType().equals("PRODUCT")) {
                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                if (product == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }
                        if (!showcase.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() + " " +AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                        }
                        viewHolder.title.setText(product.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                    viewHolder.price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                    Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                    if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stock.setVisibility(View.VISIBLE);
                        viewHolder.stock.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_39));
                        viewHolder.stock.setTextColor(Color.WHITE);
                        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, viewHolder.stock);
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        for (String tag : product.getTags()) {
                            if ("finalsale".equals(tag)) {
                                viewHolder.stock.setVisibility(View.VISIBLE);
                                viewHolder.stock.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stock.setTextColor(AppUtils.getThemeTextColor());
                                androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, viewHolder.stock);
                                break;
                            } else {
                                viewHolder.stock.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.stock.setVisibility(View.GONE);
                    }
                }
            } else if (option.getType().equals("CATEGORY")) {
                viewHolder.price.setText("");
                viewHolder.stock.setVisibility(View.GONE);
                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());
                if (col == null) {
                    viewHolder.title.setText("");
                } else {
                    if (!TextUtils.isEmpty(col.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(col.getTitle());
                        }
                        viewHolder.title.setText(col.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                }
            } else {
                // Other types show the title view only when they have a title, and set it visible
                // again so a cell hidden in an earlier bind can show it.
                viewHolder.stock.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(option.getTitle())) {
                    viewHolder.title.setVisibility(View.VISIBLE);
                    if (!showcase.isItemTitleVisible()) {
                        viewHolder.image.setContentDescription(option.getTitle());
                    }
                    viewHolder.title.setText(option.getTitle());
                } else {
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.title.setText("");
                }
                viewHolder.price.setText("");
            }

            if (showcase.isItemClickable()) {
                viewHolder.itemView.setOnClickListener(new HorizontalItemClickListener(this, option));
            }
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_horizantal, parent, false);
            ImageView image = v.findViewById(R.id.imageView);
            LinearLayout layout = v.findViewById(R.id.rootLy);
            // Only a right margin separates cells here, while carousel cells have margins on both
            // sides.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
            params.setMargins(0,0, margin, 0);

            image.setLayoutParams(params);

            BelritoTextView title = v.findViewById(R.id.itemTitleTv);
            title.setWidth(this.itemWidth);

            if (showcase.isItemTitleVisible()) {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.GONE);
            }

            return new HorizontalViewHolder(v);
        }

        /**
         * Same holder rules as the carousel: the price shows only with prices on and a PRODUCT
         * among the showcase's options, and the bottom bar is hidden when titles and prices are
         * both off.
         */
        public class HorizontalViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView title, price, stock;
            public LinearLayout bottomLayout;
            public HorizontalViewHolder(@androidx.annotation.NonNull View v) {
                super(v);
                this.image = v.findViewById(R.id.imageView);
                this.stock = v.findViewById(R.id.stockTv);
                FontHelper.applyFont(FontSize.DEFAULT, v.getContext(), this.stock, v.getContext());
                this.title = v.findViewById(R.id.itemTitleTv);
                this.price = v.findViewById(R.id.itemPriceTv);
                this.bottomLayout = v.findViewById(R.id.bottom_layout);

                boolean priceVisible = false;
                if(showcase.getItems() != null && showcase.getItems().size() > 0) {
                    for (CartOption option : showcase.getItems()) {
                        if(option.getType().equals("PRODUCT")) {
                            priceVisible = true;
                            break;
                        }
                    }
                }

                if (showcase.isPriceVisible() && priceVisible) {
                    this.price.setVisibility(View.VISIBLE);
                } else {
                    this.price.setVisibility(View.GONE);
                }

                this.price.setWidth(itemWidth);

                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), title, v.getContext());
                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), price, v.getContext());

                if (!showcase.isPriceVisible() && !showcase.isItemTitleVisible())  {
                    this.bottomLayout.setVisibility(View.GONE);
                } else {
                    this.bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds the search bar row. The bar type sets the background shape, the bar gets a click
     * handler, and a barcode button shows when the app settings enable it and the feature flag
     * does not hide it.
     */
    public View bindSearchBar(CartItem showcase, ViewGroup showcaseItem) {

        if(isShowcaseVisible(showcase)) {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BelritoTextView searchView = showcaseItem.findViewById(R.id.searchView);
            searchView.setVisibility(View.VISIBLE);
            ImageView barcodeIv = showcaseItem.findViewById(R.id.barcodeIv);

            // TYPE1 gives square corners, TYPE2 rounded corners, and any other value the ellipse
            // shape. The type must be non-null, since equals is called on it.
            if(showcase.getSearchBarType().equals("TYPE1")){
                searchView.setBackground(showcaseItem.getContext().getResources().getDrawable(R.drawable.search_view_square_corner_bg));
            }else if(showcase.getSearchBarType().equals("TYPE2")){
                searchView.setBackground(showcaseItem.getContext().getResources().getDrawable(R.drawable.search_view_rounded_corner_bg));
            }else{
                searchView.setBackground(showcaseItem.getContext().getResources().getDrawable(R.drawable.search_view_ellipse_corner_bg));
            }
            searchView.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString()));

            // The bar's and the barcode button's clicks use listeners given this row, the showcase
            // and the code 1.
            searchView.setOnClickListener(new DismissAndRunClickListener(showcaseItem, showcase, 1));

            showcaseItem.setFocusable(false);

            boolean isBarcodeEnabled = BasketUtils.getAppSettings(Realm.getDefaultInstance()).getBarcodeEnabled();
            barcodeIv.setVisibility((isBarcodeEnabled && !FeatureFlags.isBarcodeHidden()) ? View.VISIBLE : View.GONE);
            barcodeIv.setOnClickListener(new BasketClickListener(showcaseItem, showcase, 1));
        } else{
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        }

        return showcaseItem;

    }

    /**
     * Binds a separator image: TYPE1 to TYPE4 load bundled drawables, CUSTOM loads the showcase's
     * own image URL, and EMPTY clears the image. Any other or null type leaves the image the row
     * already had, and so does CUSTOM without a URL.
     */
    private View bindSeperator(CartItem showcase, ViewGroup showcaseItem) {
        if(isShowcaseVisible(showcase)) {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ImageView imageView = showcaseItem.findViewById(R.id.imageView);
            if("TYPE3".equals(showcase.getSeparatorType())) {
                SeparatorLoader.load(R.drawable.line, ImageLoader.with(showcaseItem.getContext()), imageView);
            } else if("TYPE2".equals(showcase.getSeparatorType())) {
                SeparatorLoader.load(R.drawable.wave, ImageLoader.with(showcaseItem.getContext()), imageView);
            } else if("TYPE1".equals(showcase.getSeparatorType())) {
                SeparatorLoader.load(R.drawable.zigzag, ImageLoader.with(showcaseItem.getContext()), imageView);
            } else if("TYPE4".equals(showcase.getSeparatorType())) {
                SeparatorLoader.load(R.drawable.dash, ImageLoader.with(showcaseItem.getContext()), imageView);
            } else if("CUSTOM".equals(showcase.getSeparatorType())) {
                if(showcase.getSeparatorImage() != null && showcase.getSeparatorImage().getUrl() != null){
                    ImageRequest r;
                    r = ImageLoader.with(showcaseItem.getContext()).load(showcase.getSeparatorImage().getUrl());
                    r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                    r.into(imageView);
                }
            } else if("EMPTY".equals(showcase.getSeparatorType())) {
                imageView.setImageDrawable(null);
            }

            showcaseItem.setFocusable(false);
        } else{
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        }
        return showcaseItem;
    }

    /**
     * Binds a title row: the text at 19sp in the medium font, alignment from the showcase, and an
     * arrow plus a row click when a view-all action exists.
     */
    private View bindTitle(CartItem showcase, ViewGroup showcaseItem) {

        if(isShowcaseVisible(showcase)) {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout titleLy = showcaseItem.findViewById(R.id.titleLy);
            titleLy.setVisibility(View.VISIBLE);
            ImageView arrowView = showcaseItem.findViewById(R.id.arraw_view);
            View arrowSpace = showcaseItem.findViewById(R.id.arrow_space);

            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                arrowSpace.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                // The row click goes to a DialogClickListener holding this builder, the showcase
                // and the code 2.
                showcaseItem.setOnClickListener(new DialogClickListener(this, showcase, 2));
            } else {
                arrowSpace.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            }

            BelritoTextView titleTv = showcaseItem.findViewById(R.id.titleTv);

            // LEFT also hides the arrow spacer, CENTER centers, and any other or null alignment
            // aligns right. LEFT and RIGHT are absolute gravities rather than START and END, so
            // they do not flip in right-to-left layouts.
            String align = showcase.getAlignment() != null ? showcase.getAlignment() : "";
            if (align.equals("LEFT")) {
                arrowSpace.setVisibility(View.GONE);
                titleTv.setGravity(Gravity.LEFT);
            } else {
                align = showcase.getAlignment() != null ? showcase.getAlignment() : "";
                if (align.equals("CENTER")) {
                    titleTv.setGravity(Gravity.CENTER);
                } else {
                    titleTv.setGravity(Gravity.RIGHT);
                }
            }
            float size = 19;
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            titleTv.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString()));

            // An empty title sets no text, leaving the layout's text or a previous bind's text in
            // place.
            if(!TextUtils.isEmpty(showcase.getTitle())) {
                titleTv.setText(showcase.getTitle());
            }

            showcaseItem.setFocusable(false);
        } else{
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        }
        return showcaseItem;

    }

    /**
     * Binds a horizontal list of circle cells through CircleAdapter. Padding and view-all rules
     * mirror the horizontal row, with a 130dp placeholder height for an empty list.
     */
    private View bindCircleLayout(CartItem showcase, ViewGroup showcaseItem, boolean isHideNoProductShowcase) {

        if (shouldHide(showcase.getItems(), showcase, isHideNoProductShowcase)) {
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        } else {
            showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!isHideNoProductShowcase) {
                if (showcase.getItems().size() < 1) {
                    showcaseItem.getLayoutParams().height = AppUtils.dpToPx(activity, 130);
                } else {
                    showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
            FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());
            RecyclerView recycler = showcaseItem.findViewById(R.id.itemRecycler);

            LinearLayout itemTitleLy = showcaseItem.findViewById(R.id.itemTitleLy);
            LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
            BelritoTextView titleTv = showcaseItem.findViewById(R.id.itemTitleTv);
            titleTv.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(activity, FontSize.MEDIUM.toString()));

            if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                showcaseItem.setPadding(0,  bigMargin, 0, bigMargin);
                recycler.setPadding(bigMargin, 0, bigMargin, 0);
            }

            if (showcase.isTitleVisible()) {
                itemTitleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(showcase.getTitle())) {
                    titleTv.setText(showcase.getTitle());
                } else {
                    titleTv.setText("");
                }

            } else {
                itemTitleLy.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(showcase.getViewAllAction())) {
                viewAllLy.setVisibility(View.VISIBLE);
                // The title-row click goes to an ItemActionClickListener holding this builder and
                // the showcase.
                itemTitleLy.setOnClickListener(new ItemActionClickListener(this, showcase));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            recycler.setNestedScrollingEnabled(false);
            recycler.setLayoutManager(new LinearLayoutManager(showcaseItem.getContext(), LinearLayoutManager.HORIZONTAL, false));
            CircleAdapter adapter = new CircleAdapter(showcase, isHideNoProductShowcase);
            recycler.setAdapter(adapter);
            recycler.setFocusable(false);
            recycler.addOnItemTouchListener(new ShowcaseTouchListener(this));
        }

        return showcaseItem;
    }

    /**
     * Adapter for circle cells. It filters like the other adapters, binds image, texts and badge,
     * and sizes each cell as a square in its holder.
     */
    public class CircleAdapter extends RecyclerView.Adapter {

        public RealmList<CartOption> items;
        /** The builder this adapter belongs to (its rows' clicks go to handleClick). */
        public final ShowcaseBuilder builder = ShowcaseBuilder.this;
        public CartItem showcase;

        public CircleAdapter(CartItem showcase, boolean isHideNoProductShowcase) {
            super();
            this.showcase = showcase;
            this.items = new RealmList<>();
            if (showcase.getItems() != null && showcase.getItems().size() > 0 && !showcase.getItems().isEmpty() && "PRODUCT".equals(showcase.getItems().get(0).getType())) {
                for (CartOption option : showcase.getItems()) {
                    Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                    if (isHideNoProductShowcase) {
                        if (product != null) {
                            items.add(option);
                        }
                    } else {
                        items.add(option);
                    }
                }
            } else {
                items.addAll(showcase.getItems());
            }
        }

        @Override
        public int getItemCount() {
            // Any exception thrown while reading the size is swallowed and counted as zero items.
            int count = 0;
            try {
                if (this.items != null) {
                    count = this.items.size();
                }
            } catch (Exception e) {
            }
            return count;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            CircleViewHolder viewHolder = (CircleViewHolder)holder;
            CartOption option = items.get(position);
            String type = option.getType();

            if (option.getImage() != null && option.getImage().getUrl() != null) {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext())
                        .load(option.getImage().getUrl());
                // Both loading paths attach a DimmingListener built from the cell's context to the
                // image request.
                r.listener(new DimmingListener(viewHolder.itemView.getContext()));
                r.animate(Transitions.DEFAULT);
                r.errorId = r.placeholderId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.into(viewHolder.image);
            } else {
                ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext())
                        .loadResource(R.drawable.no_product_icon);
                r.animate(Transitions.DEFAULT);
                r.placeholderId = R.drawable.no_product_icon;
                r.listener(new DimmingListener(viewHolder.itemView.getContext()));
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.into(viewHolder.image);
            }

            if (type.equals("PRODUCT")) {
                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                if (product == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle());
                        }
                        if (!showcase.isPriceVisible()) {
                            viewHolder.image.setContentDescription(product.getTitle() +" " + AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                        }
                        viewHolder.title.setText(product.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                    viewHolder.price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                    Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                    if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                        viewHolder.stock.setVisibility(View.VISIBLE);
                        viewHolder.stock.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_39));
                        viewHolder.stock.setTextColor(Color.WHITE);
                        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, viewHolder.stock);
                    } else if (product.getTags() != null && product.getTags().size() > 0) {
                        for (String tag: product.getTags()) {
                            if ("finalsale".equals(tag)) {
                                viewHolder.stock.setVisibility(View.VISIBLE);
                                viewHolder.stock.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stock.setTextColor(AppUtils.getThemeTextColor());
                                androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, viewHolder.stock);
                                break;
                            } else {
                                viewHolder.stock.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.stock.setVisibility(View.GONE);
                    }
                }
            } else if (type.equals("CATEGORY")) {
                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());
                if (col == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);
                    // A missing collection returns early, before the click listener is set, so the
                    // cell gets no click listener from this bind.
                    return;
                } else {
                    if (!TextUtils.isEmpty(col.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(col.getTitle());
                        }
                        viewHolder.title.setText(col.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(option.getTitle())) {
                    viewHolder.title.setText(option.getTitle());
                } else {
                    viewHolder.title.setText("");
                }
                viewHolder.price.setText("");
                viewHolder.stock.setVisibility(View.GONE);
            }

            // Clicks on the inner layout go to a MenuDialogClickListener holding this adapter, the
            // option and the code 2.
            if (showcase.isItemClickable()) {
                viewHolder.layout.setOnClickListener(new MenuDialogClickListener(this, option, 2));
            }
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_circle, parent, false);

            // Price and title visibility are fixed once per created cell. The price shows only
            // when prices are on and some option is a PRODUCT.
            boolean priceVisible = false;
            if(showcase.getItems() != null && showcase.getItems().size() > 0) {
                for (CartOption option : showcase.getItems()) {
                    if(option.getType().equals("PRODUCT")) {
                        priceVisible = true;
                        break;
                    }
                }
            }

            if (showcase.isPriceVisible() && priceVisible) {
                v.findViewById(R.id.itemPriceTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.itemPriceTv).setVisibility(View.GONE);
            }

            if (showcase.isItemTitleVisible()) {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.GONE);
            }

            return new CircleViewHolder(v);
        }

        public class CircleViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout root;
            public ImageView image;
            public BelritoTextView title, price, stock;
            public View layout;
            public CircleViewHolder(@androidx.annotation.NonNull View v) {
                super(v);
                this.image = v.findViewById(R.id.item_img);
                this.layout = v.findViewById(R.id.layout);
                this.root = v.findViewById(R.id.rootLy);
                this.title = v.findViewById(R.id.itemTitleTv);
                this.price = v.findViewById(R.id.itemPriceTv);
                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), title, v.getContext());
                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), price, v.getContext());
                this.stock = v.findViewById(R.id.stockTv);
                FontHelper.applyFont(FontSize.DEFAULT, v.getContext(), stock, v.getContext());

                int angle = 0;
                if(showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) {
                    angle = bigMargin;
                }

                int paddings = 0;
                if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                    paddings = bigMargin;
                }

                // Each cell is a square a quarter of the usable width, minus 2 x mediumMargin and
                // three quarters of the spacing. With 1080px, padding 48, spacing 48 and
                // mediumMargin 24: 984 / 4 = 246, minus (48 + 48 / 4 x 3 = 36) gives 162. The
                // spacing becomes each cell's right margin.
                int itemWidth = ((AppUtils.getScreenWidth(v.getContext()) - paddings * 2)/4)
                        - (mediumMargin * 2 + angle/4 * 3);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemWidth);
                params.setMargins(0, 0, angle, 0);

                price.setWidth(itemWidth);
                root.setLayoutParams(params);
            }
        }
    }

    /**
     * Binds the recently viewed products kept by the application. With none, the row collapses and
     * the method returns early, and the view-all link is always hidden.
     */
    private View bindRecentlyView(CartItem showcase, ViewGroup showcaseItem) {

        if(isShowcaseVisible(showcase)) {
            BelritoApplication.instance.getRecentlyViewedProducts();
            if(BelritoApplication.instance.getRecentlyViewedProducts().size() < 1){
                showcaseItem.getLayoutParams().width = 0;
                showcaseItem.getLayoutParams().height = 0;
                return showcaseItem;
            }else{
                showcaseItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                showcaseItem.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                BelritoTextView seeAllTv = showcaseItem.findViewById(R.id.viewAllTv);
                FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), seeAllTv, showcaseItem.getContext());
                RecyclerView recycler = showcaseItem.findViewById(R.id.itemRecycler);

                LinearLayout itemTitleLy = showcaseItem.findViewById(R.id.itemTitleLy);
                LinearLayout viewAllLy = showcaseItem.findViewById(R.id.viewAllLy);
                viewAllLy.setVisibility(View.GONE);
                BelritoTextView titleTv = showcaseItem.findViewById(R.id.itemTitleTv);
                titleTv.setCustomFont(showcaseItem.getContext(), AppUtils.getFontId(showcaseItem.getContext(), FontSize.MEDIUM.toString()));

                if (showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                    showcaseItem.setPadding(0,  bigMargin, 0, bigMargin);
                    recycler.setPadding(bigMargin, 0, bigMargin, 0);
                }

                if (showcase.isTitleVisible()) {
                    itemTitleLy.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(showcase.getTitle())) {
                        titleTv.setText(showcase.getTitle());
                        FontHelper.applyFont(FontSize.MEDIUM, showcaseItem.getContext(), titleTv, showcaseItem.getContext());
                    } else {
                        titleTv.setText("");
                    }
                } else {
                    itemTitleLy.setVisibility(View.GONE);
                }

                recycler.setLayoutManager(new LinearLayoutManager(showcaseItem.getContext(), LinearLayoutManager.HORIZONTAL, false));
                RecentlyViewedAdapter adapter = new RecentlyViewedAdapter(activity, showcase);
                recycler.setAdapter(adapter);
                recycler.addOnItemTouchListener(new ShowcaseTouchListener(this));
                recycler.setFocusable(false);
            }
        }else{
            showcaseItem.getLayoutParams().width = 0;
            showcaseItem.getLayoutParams().height = 0;
        }

        return showcaseItem;
    }

    /**
     * Adapter over a snapshot of the recently viewed products. Each product is re-read from Realm
     * by id when bound, so title, price and stock are current, while the image URL comes from the
     * snapshot.
     */
    public class RecentlyViewedAdapter extends RecyclerView.Adapter {
        /** The builder this adapter belongs to (its rows' clicks go to handleClick). */
        public final ShowcaseBuilder builder = ShowcaseBuilder.this;

        public CartItem showcase;

        public FragmentActivity activity;
        public ArrayList<Product> items;
        public int itemWidth, itemHeight, margin;

        public RecentlyViewedAdapter(FragmentActivity activity, CartItem showcase) {
            super();
            this.showcase = showcase;
            this.activity = activity;
            // The list is copied and capped at its first 20 entries, so later changes to the
            // application's list do not shift this adapter's positions.
            ArrayList<Product> data = new ArrayList<>(BelritoApplication.instance.getRecentlyViewedProducts());
            if(data.size() > 20) {
                items = new ArrayList<>(data.subList(0, 20));
            } else {
                items = data;
            }

            AppUtils.dpToPx(activity, 5);
            int paddings = 0;
            if(showcase.getPaddingEnabled() != null) {
                paddings = (showcase.getPaddingEnabled() == true ?  bigMargin : 0);
            }
            margin = 0;
            // margin uses the builder's smallMargin field: bigMargin - smallMargin with spacing on
            // and 0 otherwise. It becomes each image's right margin.
            if(showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) {
                margin = bigMargin - smallMargin;
            }

            double scale = 0.75;

            if (showcase.getItemSize() != null) {
                switch (showcase.getItemSize()) {
                    case "MEDIUM":
                        scale = 1.25;
                        break;
                    case "LARGE":
                        scale = 1.75;
                        break;
                }
            }

            // The width is the full screen over 4 - scale, with no padding or margin subtracted:
            // 1080 / 3.25 = 332, 1080 / 2.75 = 392 and 1080 / 2.25 = 480 for SMALL or default,
            // MEDIUM and LARGE. Heights follow the shape, as in the other adapters.
            this.itemWidth = (int) (((int) (AppUtils.getScreenWidth(activity)) / (4 - scale)));
            if(showcase.getImageShape().equals("SQUARE")) {
                this.itemHeight = this.itemWidth;
            } else if(showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
                this.itemHeight = (this.itemWidth/2 * 3);
            } else {
                this.itemHeight = (this.itemWidth/3 * 2);
            }
        }

        @Override
        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            RecentlyViewedViewHolder viewHolder = (RecentlyViewedViewHolder)holder;
            Product product = this.items.get(position);
            // A product that is no longer valid in Realm is skipped entirely, and the holder keeps
            // what it showed before.
            if (io.realm.RealmObject.isValid(product)) {
                String url = null;
                if(product.getImageUrl() != null && product.getImageUrl() != null) {
                    url = product.getImageUrl();
                }
                if (url != null) {
                    ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext()).from(String.class);
                    r.model = (url);
                    r.modelSet = true;
                    r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                    r.animate(Transitions.DEFAULT);
                    r.errorId = r.placeholderId = R.drawable.no_product_icon;
                    r.centerCrop();
                    r.into(viewHolder.image);
                } else {
                    ImageRequest r = ImageLoader.with(viewHolder.itemView.getContext()).loadResource(R.drawable.no_product_icon);
                    r.animate(Transitions.DEFAULT);
                    r.errorId = r.placeholderId = R.drawable.no_product_icon;
                    r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                    r.into(viewHolder.image);
                }

                // Texts and badge come from the stored product looked up by id. When it is gone,
                // the texts are cleared and the badge hidden.
                Product storedProduct = BasketUtils.findProduct(Realm.getDefaultInstance(), product.getId());
                if (storedProduct == null) {
                    viewHolder.title.setText("");
                    viewHolder.price.setText("");
                    viewHolder.stock.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(storedProduct.getTitle())) {
                        if (!showcase.isItemTitleVisible()) {
                            viewHolder.image.setContentDescription(storedProduct.getTitle());
                        }
                        if (!showcase.isPriceVisible()) {
                            viewHolder.image.setContentDescription(storedProduct.getTitle() + " " +AppUtils.formatPrice(storedProduct.getPrice(), storedProduct.getComparePrice(), null, null, true, false));
                        }
                        viewHolder.title.setText(storedProduct.getTitle());
                    } else {
                        viewHolder.title.setText("");
                    }
                    viewHolder.price.setText(AppUtils.formatPrice(storedProduct.getPrice(), storedProduct.getComparePrice(), null, null, true, false));
                    Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                    if (showStock != null && showStock && AppUtils.getAvailableVariants(storedProduct.getVariants()).size() < 1) {
                        viewHolder.stock.setVisibility(View.VISIBLE);
                        viewHolder.stock.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.color_39));
                        viewHolder.stock.setTextColor(Color.WHITE);
                        androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, viewHolder.stock);
                    } else if (storedProduct.getTags() != null && storedProduct.getTags().size() > 0) {
                        for (String tag : storedProduct.getTags()) {
                            if ("finalsale".equals(tag)) {
                                viewHolder.stock.setVisibility(View.VISIBLE);
                                viewHolder.stock.setBackgroundColor(AppUtils.getThemeColor());
                                viewHolder.stock.setTextColor(AppUtils.getThemeTextColor());
                                androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, viewHolder.stock);
                                break;
                            } else {
                                viewHolder.stock.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        viewHolder.stock.setVisibility(View.GONE);
                    }
                    // Only products still stored become clickable, through an ItemClickListenerAlt
                    // holding this adapter and the snapshot product.
                    if (showcase.isItemClickable()) {
                        viewHolder.itemView.setOnClickListener(new ItemClickListenerAlt(this, product));
                    }
                }
            }
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_horizantal, parent, false);
            ImageView image = v.findViewById(R.id.imageView);
            LinearLayout layout = v.findViewById(R.id.rootLy);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
            params.setMargins(0,0, this.margin, 0);
            image.setLayoutParams(params);

            BelritoTextView title = v.findViewById(R.id.itemTitleTv);
            title.setWidth(this.itemWidth);

            if (showcase.isItemTitleVisible()) {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.itemTitleTv).setVisibility(View.GONE);
            }

            return new RecentlyViewedViewHolder(v);
        }

        public class RecentlyViewedViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public BelritoTextView title, price, stock;
            public LinearLayout bottomLayout;
            public RecentlyViewedViewHolder(@androidx.annotation.NonNull View v) {
                super(v);
                this.image = v.findViewById(R.id.imageView);

                this.stock = v.findViewById(R.id.stockTv);
                FontHelper.applyFont(FontSize.DEFAULT, v.getContext(), this.stock, v.getContext());

                this.title = v.findViewById(R.id.itemTitleTv);
                this.price = v.findViewById(R.id.itemPriceTv);
                this.bottomLayout = v.findViewById(R.id.bottom_layout);

                // Every item here is a product, so the price shows whenever prices are enabled.
                if (showcase.isPriceVisible()) {
                    this.price.setVisibility(View.VISIBLE);
                } else {
                    this.price.setVisibility(View.GONE);
                }

                this.price.setWidth(itemWidth);

                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), title, v.getContext());
                FontHelper.applyFont(FontSize.MEDIUM, v.getContext(), price, v.getContext());

                if (!showcase.isPriceVisible() && !showcase.isItemTitleVisible())  {
                    this.bottomLayout.setVisibility(View.GONE);
                } else {
                    this.bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Pager adapter for the slider row. It filters options like the others and inflates one page
     * view per option, using the outer-text or the overlay layout depending on the text position.
     */
    public class SliderPagerAdapter extends PagerAdapter {

        public CartItem showcase;
        public RealmList<CartOption> items;

        public SliderPagerAdapter(Context context, CartItem showcase, boolean isHideNoProductShowcase) {
            this.showcase = showcase;
            items = new RealmList<>();
            if(showcase.getItems() != null && showcase.getItems().size() > 0) {
                if("PRODUCT".equals(showcase.getItems().get(0).getType())) {
                    for (CartOption option : showcase.getItems()) {
                        if(isHideNoProductShowcase) {
                            if(BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId()) != null) {
                                items.add(option);
                            }
                        } else {
                            items.add(option);
                        }
                    }
                } else {
                    items.addAll(showcase.getItems());
                }
            }
        }

        @Override
        public int getCount() {
            return items != null && items.isValid() ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            // instantiateItem returns the page view itself, so a page matches its key by identity.
            return v == o;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 85% of the pager's width, leaving the rest to the neighboring page.
            // The fixed row height in bindSlider and the OUTER image height below use the same
            // 0.85.
            float w = (float) 0.85;
            return w;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final CartOption option = items.get(position);

            View v;
            // Non-null positions other than INNER use the outer banner layout, while INNER and
            // null use the overlay layout. In the overlay layout, alphaView shows only for a
            // non-null position, which there means INNER in any letter case.
            if(showcase.getTextPosition() != null && !showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_showcase_slide_outter_banner, container, false);
            } else {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_showcase_slider, container, false);
                if(showcase.getTextPosition() == null){
                    v.findViewById(R.id.alphaView).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.alphaView).setVisibility(View.VISIBLE);
                }
            }

            // With padding and spacing both on, pages get bigMargin on the left and bottom, plus
            // the top when the title is hidden. Padding off with spacing on puts bigMargin on the
            // right. Any other combination, including nulls, uses no padding.
            if(showcase.getPaddingEnabled() != null && showcase.getSpacingEnabled() != null && showcase.getPaddingEnabled() == true && showcase.getSpacingEnabled() == true) {
                if(showcase.isTitleVisible()) {
                    v.setPadding(bigMargin, 0, 0, bigMargin);
                } else {
                    v.setPadding(bigMargin, bigMargin, 0, bigMargin);
                }

            } else if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled() == false && Boolean.TRUE.equals(showcase.getSpacingEnabled())) {
                v.setPadding(0, 0, bigMargin, 0);
            } else {
                v.setPadding(0, 0, 0, 0);
            }

            final ImageView image = v.findViewById(R.id.imageView);

            int margin = 0;
            if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                margin = bigMargin;
            }

            // OUTER pages get an image height of (screen + 2 x margin) x 0.85 / 2, matching
            // bindSlider's fixed row height, so 1080px with padding gives 499. Other text
            // positions keep the layout's image size, and the cast expects the image to sit in a
            // LinearLayout.
            if (showcase.getTextPosition() != null && showcase.getTextPosition().equalsIgnoreCase("OUTER")) {
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((AppUtils.getScreenWidth(container.getContext()) + margin * 2) * 0.85 / 2)));
            }

            final BelritoTextView title = v.findViewById(R.id.itemTitleTv);

            BelritoTextView price = v.findViewById(R.id.priceTv);
            LinearLayout bottomLayout = v.findViewById(R.id.buttomLy);
            final BelritoTextView stock = v.findViewById(R.id.stockTv);
            stock.setCustomFont(container.getContext(), AppUtils.getFontId(container.getContext(), FontSize.DEFAULT.toString()));
            title.setCustomFont(container.getContext(), AppUtils.getFontId(container.getContext(), FontSize.MEDIUM.toString()));
            price.setCustomFont(container.getContext(), AppUtils.getFontId(container.getContext(), FontSize.MEDIUM.toString()));
            // A missing collection, or further down a missing product, ends the page early: it is
            // added to the pager without texts set, without a click listener and without an image
            // request.
            if(option.getType().equals("CATEGORY")) {
                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());
                if (col == null) {
                    container.addView(v);
                    return v;
                } else if(!TextUtils.isEmpty(col.getTitle()) && showcase.isItemTitleVisible()) {
                    title.setText(col.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }
                price.setVisibility(View.GONE);

                if (!showcase.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                stock.setVisibility(View.GONE);
            } else if(option.getType().equals("PRODUCT")) {
                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                if (product == null) {
                    container.addView(v);
                    return v;
                } else if (!TextUtils.isEmpty(product.getTitle()) && showcase.isItemTitleVisible()) {
                    title.setText(product.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }

                if (showcase.getTextPosition() != null && !showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                    price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                } else {
                    price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), container.getContext().getResources().getColor(R.color.base_white), container.getContext().getResources().getColor(R.color.base_white), true, false));
                }

                if(!showcase.isPriceVisible()) {
                    price.setVisibility(View.GONE);
                }

                if (!showcase.isPriceVisible() && !showcase.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {
                    stock.setVisibility(View.VISIBLE);
                    stock.setBackgroundColor(container.getContext().getResources().getColor(R.color.color_39));
                    stock.setTextColor(Color.WHITE);
                    androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, stock);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    for (String tag : product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            stock.setVisibility(View.VISIBLE);
                            stock.setBackgroundColor(AppUtils.getThemeColor());
                            stock.setTextColor(AppUtils.getThemeTextColor());
                            androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, stock);
                            break;
                        } else {
                            stock.setVisibility(View.GONE);
                        }
                    }
                } else {
                    stock.setVisibility(View.GONE);
                }
            } else {
                if(!TextUtils.isEmpty(option.getTitle())) {
                    title.setText(option.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }

                if (!showcase.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                price.setVisibility(View.GONE);
                stock.setVisibility(View.GONE);
            }

            // Page clicks go straight to handleClick with this page's option. Non-clickable
            // showcases get no listener.
            if (showcase.isItemClickable()) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick(option, showcase);

                    }
                });
            }

            ImageRequest r = null;
            // An empty rectangular GradientDrawable serves as the placeholder while the image
            // loads.
            final GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.RECTANGLE);

            // The page is added to the pager before its image request starts.
            container.addView(v);

            // An option with an image object goes to load() with its URL, even when that URL is
            // null. Only an option with no image object falls back to the no-product icon.
            if(option.getImage() != null) {
                r = ImageLoader.with(container.getContext()).load(option.getImage().getUrl());
                r.animate(Transitions.DEFAULT);
                r.placeholderDrawable = d;
                r.errorId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.SOURCE;
                r.animate(Transitions.DEFAULT);
                r.into(image);
            } else {
                r = ImageLoader.with(container.getContext()).loadResource(R.drawable.no_product_icon);
                r.animate(Transitions.DEFAULT);
                r.placeholderDrawable = d;
                r.errorId = R.drawable.no_product_icon;
                r.into(image);
            }

            return v;
        }
    }

    /**
     * Pager adapter for the banner row. It filters like the slider, adds right-edge spacing
     * between pages and sizes OUTER images by shape.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        public CartItem showcase;
        public RealmList<CartOption> items;
        public int offset = 0;
        public Context context;

        public BannerPagerAdapter(Context context, CartItem showcase, boolean isHideNoProductShowcase) {
            this.showcase = showcase;
            items = new RealmList<>();
            if(showcase.getItems() != null && showcase.getItems().size() > 0) {
                if("PRODUCT".equals(showcase.getItems().get(0).getType())) {
                    for (CartOption option : showcase.getItems()) {
                        Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                        if (isHideNoProductShowcase) {
                            if (product != null) {
                                items.add(option);
                            }
                        } else {
                            items.add(option);
                        }
                    }
                } else {
                    items.addAll(showcase.getItems());
                }
            }

            this.context = context;
            // offset is bigMargin with spacing on and 0 otherwise, and it becomes each page's
            // right padding.
            if(showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) {
                offset = bigMargin;
            }
        }

        @Override
        public int getCount() {
            return items != null && items.isValid() ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
            return v == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final CartOption option = items.get(position);
            // If the showcase is no longer valid in Realm, a blank View is returned without being
            // added to the container, so none of the showcase's fields are read.
            if(!io.realm.RealmObject.isValid(showcase)) {
                View v = new View(container.getContext());
                return v;
            }

            View v;
            if(showcase.getTextPosition() != null && !showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_showcase_slide_outter_banner, container, false);
            } else {
                v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_showcase_slider, container, false);

                if(showcase.getTextPosition() == null){
                    v.findViewById(R.id.alphaView).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.alphaView).setVisibility(View.VISIBLE);
                }
            }

            if(showcase.getSpacingEnabled() != null && showcase.getSpacingEnabled()) {
                v.setPadding(0, 0, offset, 0);
            } else {
                v.setPadding(0, 0, 0, 0);
            }

            final ImageView image = v.findViewById(R.id.imageView);
            // OUTER images use the same sizing as bindBanner's fixed pager height: the screen
            // width by default, two thirds of it for HORIZONTAL_RECTANGLE and four thirds for
            // VERTICAL_RECTANGLE, each after subtracting 2 x bigMargin when padding is on.
            if (showcase.getTextPosition() != null && showcase.getTextPosition().equalsIgnoreCase("OUTER")) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth(container.getContext()));
                if(showcase.getImageShape().equals("HORIZONTAL_RECTANGLE")) {
                    if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {

                        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((AppUtils.getScreenWidth(container.getContext()) - (int)bigMargin * 2)/3) * 2);
                    } else {
                        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppUtils.getScreenWidth(container.getContext())/3) * 2);
                    }
                } else if(showcase.getImageShape().equals("VERTICAL_RECTANGLE")) {
                    if(showcase.getPaddingEnabled() != null && showcase.getPaddingEnabled()) {
                        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((AppUtils.getScreenWidth(container.getContext()) - (int)bigMargin * 2)/3) * 4);
                    } else {
                        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppUtils.getScreenWidth(container.getContext())/3) * 4);
                    }
                }
                image.setLayoutParams(p);
            }
            final BelritoTextView title = v.findViewById(R.id.itemTitleTv);
            BelritoTextView price = v.findViewById(R.id.priceTv);
            LinearLayout bottomLayout = v.findViewById(R.id.buttomLy);
            BelritoTextView stock = v.findViewById(R.id.stockTv);
            price.setCustomFont(container.getContext(), AppUtils.getFontId(container.getContext(), FontSize.MEDIUM.toString()));
            title.setCustomFont(container.getContext(), AppUtils.getFontId(container.getContext(), FontSize.MEDIUM.toString()));
            FontHelper.applyFont(FontSize.DEFAULT, container.getContext(), stock, container.getContext());
            // Layouts that have a shadow view get it pinned to the bottom, a quarter of the screen
            // height tall.
            View shadowView = v.findViewById(R.id.shadowView);
            if(shadowView != null) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenHeight(container.getContext())/4);
                p.gravity = Gravity.BOTTOM;
                shadowView.setLayoutParams(p);
            }
            // Clickable showcases route page clicks to handleClick, and other showcases clear the
            // listener.
            if (showcase.isItemClickable()) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClick(option, showcase);
                    }
                });
            } else {
                v.setOnClickListener(null);
            }

            if(option.getType().equals("CATEGORY")) {
                Collection2 col = BasketUtils.findCollection(Realm.getDefaultInstance(), option.getTargetId());
                // A missing collection shows the no-product icon and ends the page early, with the
                // title left as inflated.
                if (col == null) {
                    ImageRequest r = ImageLoader.with(context).loadResource(R.drawable.no_product_icon);
                    r.diskCacheStrategy = DiskCacheStrategy.ALL;
                    r.animate(Transitions.DEFAULT);
                    r.into(image);
                    container.addView(v);
                    return v;
                } else if(!TextUtils.isEmpty(col.getTitle()) && showcase.isItemTitleVisible()) {
                    title.setText(col.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }
                price.setVisibility(View.GONE);

                if (!showcase.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                stock.setVisibility(View.GONE);
            } else if(option.getType().equals("PRODUCT")) {
                Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), option.getTargetId());
                // A missing product clears the texts and hides the badge, then ends the page early
                // without loading any image.
                if (product == null) {
                    title.setText("");
                    price.setText("");
                    stock.setVisibility(View.GONE);

                    container.addView(v);
                    return v;
                } else if (!TextUtils.isEmpty(product.getTitle()) && showcase.isItemTitleVisible()) {
                    title.setText(product.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }

                if (showcase.getTextPosition() != null && showcase.getTextPosition().equalsIgnoreCase("INNER")) {
                    price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), container.getContext().getResources().getColor(R.color.base_white), container.getContext().getResources().getColor(R.color.base_white), true, false));
                } else {
                    price.setText(AppUtils.formatPrice(product.getPrice(), product.getComparePrice(), null, null, true, false));
                }

                if(!showcase.isPriceVisible()) {
                    price.setVisibility(View.GONE);
                }

                if (!showcase.isPriceVisible() && !showcase.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                Boolean showStock = BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getShowOutOfStock();
                if (showStock != null && showStock && AppUtils.getAvailableVariants(product.getVariants()).size() < 1) {

                    stock.setVisibility(View.VISIBLE);
                    stock.setBackgroundColor(container.getContext().getResources().getColor(R.color.color_39));
                    stock.setTextColor(Color.WHITE);
                    androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_list_text_sold_out, stock);
                } else if (product.getTags() != null && product.getTags().size() > 0) {
                    for (String tag : product.getTags()) {
                        if ("finalsale".equals(tag)) {
                            stock.setVisibility(View.VISIBLE);
                            stock.setBackgroundColor(AppUtils.getThemeColor());
                            stock.setTextColor(AppUtils.getThemeTextColor());
                            androidx.constraintlayout.core.state.n_2.b(BelritoApplication.instance.getResources(), R.string.product_badge_final_sale, stock);
                            break;
                        } else {
                            stock.setVisibility(View.GONE);
                        }
                    }
                } else {
                    stock.setVisibility(View.GONE);
                }
            } else {
                // Other types hide the bottom bar when their title is empty or item titles are
                // off, and never show a badge.
                if(!TextUtils.isEmpty(option.getTitle())) {
                    title.setText(option.getTitle());
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                if (!showcase.isItemTitleVisible()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                stock.setVisibility(View.GONE);
            }
            container.addView(v);

            // As in the slider, an image object with a null URL still goes to load(), and only a
            // missing image object falls back to the icon.
            if(option.getImage() != null) {
                ImageRequest r = ImageLoader.with(container.getContext()).load(option.getImage().getUrl());
                r.errorId = r.placeholderId = R.drawable.no_product_icon;
                r.diskCacheStrategy = DiskCacheStrategy.ALL;
                r.animate(Transitions.DEFAULT);
                r.into(image);
            } else {
                ImageRequest r = ImageLoader.with(container.getContext()).loadResource(R.drawable.no_product_icon);
                r.animate(Transitions.DEFAULT);
                r.placeholderId = r.errorId = R.drawable.no_product_icon;
                r.into(image);
            }

            return v;
        }
    }

    // Replaces the pager's private scroller to change the page transition duration
    public final void setScrollerDuration(ViewPager pager, int duration) {
        // ViewPager keeps its Scroller in a private field, and reflection swaps in a
        // DurationScroller with the given duration (800ms for banners). If the field is not found
        // under that name or cannot be set, the exception is caught and the default scroller
        // stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(pager.getContext(), duration);
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }
    }

    /**
     * Records the click, then acts on the option's type. CATEGORY opens the category fragment, or
     * does nothing if the category isn't stored; PRODUCT opens product detail for that single id;
     * NONE does nothing. URL opens a browser or the in-app page, LOYALTY opens the loyalty screen
     * when the feature is enabled, and DISCOUNT applies the code. Unknown types are only tracked,
     * and getType() must be non-null.
     */
    public final void handleClick(CartOption option, CartItem showcase) {


        // Track the click on the showcase item
        AnalyticsTracker.getInstance().trackShowcaseItemView(option.getId(), showcase.getId());


        if (option.getType().equals("CATEGORY")) {
            openCategory(option.getTargetId());
        } else if (option.getType().equals("PRODUCT")) {
            openProductDetail(new String[]{option.getTargetId()});
        } else if (option.getType().equals("NONE")) {
        } else if (option.getType().equals("URL")) {
            String url = option.getUrl();
            String title = option.getTitle();
            boolean isStory = option.isStory();
            // A null openExternal counts as false, and an empty URL skips both branches.
            Boolean isExternal = option.getOpenExternal() == null ? false : option.getOpenExternal();

            if (!TextUtils.isEmpty(url)) {
                if (isExternal) {
                    // External URLs go to whatever app handles ACTION_VIEW for that URI.
                    // startActivity throws ActivityNotFoundException when no app does, and nothing
                    // here catches it.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    activity.startActivity(intent);
                } else {
                    // Internal URLs open the showcase URL activity with the url and the isStory
                    // flag as extras, plus the title when present.
                    Intent intent = new Intent(activity, CommonShowcaseUrlActivity.class);
                    intent.putExtra("url", url);
                    if (title != null) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("isStory", isStory);
                    activity.startActivity(intent);
                }
            }
        } else if (option.getType().equals("LOYALTY")) {
            Context context = activity;
            // With the loyalty feature off, the click does nothing beyond being tracked.
            if (FeatureFlags.isLoyaltyEnabled()) {
                final Intent intent = new Intent(context, CommonLoyaltyActivity.class);
                context.startActivity(intent);
            }
        } else if (option.getType().equals("DISCOUNT")) {
            // The discount code is applied first. A non-empty basket then opens the basket screen,
            // and an empty one shows the discount dialog instead.
            String code = option.getDiscountCode();
            BelritoApplication.instance.applyDiscountCode(code, true);
            if (BelritoApplication.instance.getBasketItems().size() > 0) {
                final Intent cart = new Intent(activity, CommonBasketActivity.class);
                activity.startActivity(cart);
            } else {
                AlertHelper alertHelper = new AlertHelper(activity);
                alertHelper.showDiscountDialog();
            }
        }
    }

    /**
     * Opens product detail at position 0 of the given ids. productIds must have at least one
     * element, since element 0 is read. The activity class comes from AppUtils.getActivityClass,
     * and showcaseId is added only when set.
     */
    public final void openProductDetail(String[] productIds) {
        Intent intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));

        if (showcaseId != null) {
            intent.putExtra("showcaseId", showcaseId);
        }
        intent.putExtra("productId", productIds[0]);
        intent.putExtra("productIdList", productIds);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }


    /**
     * For a stored category, posts a CollectionEvent with the collection's title and then replaces
     * the content fragment with the product list. A category not found locally makes the call
     * return with no effect. The bundle carries showcaseId, the SHOWCASE origin and the category
     * id.
     */
    public final void openCategory(String categoryId) {


        if (BasketUtils.findCollection(Realm.getDefaultInstance(),categoryId) == null) {
            return;

        } else {
            EventBus.getDefault().post(new CollectionEvent(BasketUtils.findCollection(Realm.getDefaultInstance(),categoryId).getTitle()));
            BundleBuilder builder = (new BundleBuilder());
            ((ArrayMap) builder.values).put("showcaseId", showcaseId);
            ((ArrayMap) builder.values).put("from", "SHOWCASE");
            ((ArrayMap) builder.values).put("categoryId", categoryId);
            Bundle bundle = builder.build();

            // The activity must be the app's base activity type for these casts. The new fragment
            // goes into R.id.container with the tag "showcase".
            BaseFragment baseFragmentNew = AppUtils.createFragment(ContentTypes.ContentType.PRODUCT.toString(), true, (BelritoBaseActivity) activity, bundle);
            ((BelritoBaseActivity) activity).replaceFragment(R.id.container, (BelritoBaseActivity) activity, baseFragmentNew, "showcase", (short) 0);
        }
    }

    /**
     * Works like openCategory, but the fragment also gets sort options, and the click is tracked
     * with the category id as the item id. A category not stored locally is fetched through
     * CheckoutGraphQlService, with a callback holding this builder, the sort direction, the sort
     * key and the category id, and the method then returns.
     */
    public final void openCategorySorted(String categoryId, String SortKey , boolean isReverse , CartItem showcase) {

        AnalyticsTracker.getInstance().trackShowcaseItemView(categoryId,showcase.getId());
        if (BasketUtils.findCollection(Realm.getDefaultInstance(),categoryId)  == null) {
            ArrayList<String> list = new ArrayList<>();
            list.add(categoryId);
            CheckoutGraphQlService.fetchVariantsInBatches( list, new ArrayResultCallback(this,isReverse, SortKey,categoryId));
            return;
        } else {
            // The query options carry the reverse flag, the sort key mapped from its GraphQL name
            // and an unset filter flag. They are stored in the bundle under "sortKey".
            QueryOptions queryOptions = new QueryOptions();
            queryOptions.reverse = isReverse;
            queryOptions.sortKey = ApiModels.ProductSortKeys.fromGraphQl(SortKey);
            queryOptions.setFilterApplied(false);
            EventBus.getDefault().post(new CollectionEvent(BasketUtils.findCollection(Realm.getDefaultInstance(),categoryId).getTitle()));
            BundleBuilder builder = new BundleBuilder();
            ((ArrayMap) builder.values).put("sortKey", queryOptions);
            ((ArrayMap) builder.values).put("showcaseId", showcaseId);
            ((ArrayMap) builder.values).put("from", "SHOWCASE");
            ((ArrayMap) builder.values).put("categoryId", categoryId);
            Bundle bundle = builder.build();
            BaseFragment baseFragmentNew = AppUtils.createFragment(ContentTypes.ContentType.PRODUCT.toString(), true, (BelritoBaseActivity) activity, bundle);
            ((BelritoBaseActivity) activity).replaceFragment(R.id.container, (BelritoBaseActivity) activity, baseFragmentNew, "showcase", (short) 0);
        }
    }

    /**
     * Every binder runs this check, directly or through shouldHide, so a showcase outside its
     * start and end dates is never laid out. The date comparison itself is done in
     * AppUtils.isInDateRange.
     */
    public final boolean isShowcaseVisible(CartItem showcase) {
        return AppUtils.isInDateRange(showcase.getStartDate(), showcase.getEndDate());
    }

}
