/*
 * Shows one product's title, price and options in a dialog and adds the chosen variant to the
 * basket. onCreateView loads the product from Realm by the "productId" argument and dismisses at
 * once if none is found. Otherwise it registers on EventBus and lets CommonVariant build the
 * option views. Choices arrive as select and deselect events that keep variant and
 * product.selectedVariant equal. A BasketUpdatedEvent then shows the progress layout and starts
 * the add animation. EventBus registration happens in onCreateView and ends in onDestroyView.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.base.CommonVariant;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.R;
import app.callbacks.QuickAddAnimatorListener;
import app.callbacks.VariantClickListener;
import app.callbacks3.ActivityClickListener;
import events.BasketUpdatedEvent;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import io.realm.Realm;
import model.FeatureFlags;
import model.Product;
import models.Variant;
import shop.graphql.EntityId;

/**
 * The quick add sheet a product list opens for a product ("productId" argument): its options, and
 * add to basket (ActivityClickListener 2, one unit of the chosen variant). A Zakeke product offers
 * customizing (VariantClickListener). Once the basket took the variant the add animation plays and
 * the sheet closes when it ends (QuickAddAnimatorListener).
 */
public class QuickAddToCartBottomSheetFragment extends DialogFragment {
    public Product product;
    /** The chosen variant (also kept on product.selectedVariant), null while the options match none. */
    public Variant variant;
    /**
     * Units added per tap; nothing in this class changes it from one.
     */
    public int quantity = 1;
    /** Line options of the added item; the quick add sets none. */
    public Map<String, String> cartOptions;
    public View rootView;
    public BelritoTextView addToCartButton;
    public View progressLayout;
    public FrameLayout variantLayout;
    public LottieAnimationView addToCartAnimation;
    public CommonVariant commonVariant;

    /**
     * The id travels in the arguments Bundle, so it is still there when the system recreates the
     * dialog.
     */
    public static QuickAddToCartBottomSheetFragment newInstance(String productId) {
        QuickAddToCartBottomSheetFragment fragment = new QuickAddToCartBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        product = BasketUtils.findProduct(Realm.getDefaultInstance(), getArguments() != null ? getArguments().getString("productId") : null);
        // An unknown product closes the sheet and returns early, before any further view lookup,
        // listener or EventBus registration; dismissAllowingStateLoss does not throw if the state
        // was already saved.
        if (product == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        addToCartButton = rootView.findViewById(R.id.quickAddToCartTv);
        progressLayout = rootView.findViewById(R.id.quickAddProgressLy);
        variantLayout = rootView.findViewById(R.id.quickAddVariantLy);
        addToCartAnimation = rootView.findViewById(R.id.quickAddAnimation);
        ((BelritoTextView) rootView.findViewById(R.id.quickAddTitleTv)).setText(product.getTitle());
        BelritoTextView price = rootView.findViewById(R.id.quickAddPriceTv);
        // A ready price text wins when non-empty; otherwise the price is formatted with the
        // product's currency.
        price.setText(!TextUtils.isEmpty(product.getPriceText()) ? product.getPriceText() : AppUtils.formatPrice(product.getCurrency(), product.getPrice()));
        // Registered before the option views are built, so a select event posted while they are
        // built already reaches this sheet.
        EventBus.getDefault().register(this);
        commonVariant = new CommonVariant(getContext(), product);
        commonVariant.addToCartView = addToCartButton;
        commonVariant.salePriceView = price;
        commonVariant.buildVariantLayout(variantLayout);
        addToCartButton.setOnClickListener(new ActivityClickListener(this, 2));
        View customize = rootView.findViewById(R.id.quickAddCustomizeTv);
        // The customize action shows only with the Zakeke flag on and a product tagged
        // "zakeke-product-tag" but not "zakeke-design-tag"; otherwise the view keeps its layout
        // visibility.
        if (FeatureFlags.isZakekeActive() && product.getAllTags().contains("zakeke-product-tag") && !product.getAllTags().contains("zakeke-design-tag")) {
            customize.setVisibility(View.VISIBLE);
            customize.setOnClickListener(new VariantClickListener(this, AppUtils.extractNumericId(new EntityId(product.getId())).toString()));
        }
        addToCartAnimation.setAnimation("addtocart.json");
        addToCartAnimation.addAnimatorListener(new QuickAddAnimatorListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops event delivery to a sheet whose views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Default thread mode: runs on whichever thread posted the event.
     */
    @Subscribe
    public void onVariantSelectEvent(VariantSelectEvent e) {
        variant = e.variant;
        // Both fields change together, so the product carries the same choice as the sheet.
        product.selectedVariant = e.variant;
    }

    @Subscribe
    public void onVariantDeselectEvent(VariantDeselectEvent e) {
        variant = null;
        // A deselect clears both, leaving no variant chosen until the next select event.
        product.selectedVariant = null;
    }

    /** The basket took the variant: the add animation plays, the sheet closes when it ends. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBasketUpdated(BasketUpdatedEvent e) {
        // Runs on the main thread (threadMode MAIN) because it changes views.
        progressLayout.setVisibility(View.VISIBLE);
        addToCartAnimation.playAnimation();
    }
}
