/*
 * Acts as one callback object for several interfaces, each reading target as a different type.
 * onOutcome expects an address adapter, onScrollChanged a showcase activity or page fragment,
 * write request parameters, and buildQuery an entity id. Only onScrollChanged looks at mode: 1
 * means the showcase activity and any other value the page fragment. Every method casts target
 * unchecked, so an instance must be built with the target its interface call expects.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.view.ObservableWebView;

import animation.AnimationType;
import animation.AnimatorFactory;
import api.ApiModels;
import app.callbacks.PageFragmentVisibilityListener;
import definitions.QueryDefinitions;
import app.shopify.CheckoutLineItemsQuery;
import app.shopify.ValueCallback2;
import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;
import kb.a_2;

/**
 * Shared callback for address updates, web view scrolling and GraphQL query building
 */
public final class MultiCallback implements ValueCallback2, ObservableWebView.OnScrollChangedCallback,
        ApiModels.ApiRequestWriter, ApiModels.ApiCallback2 {

    public final int mode;
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void onOutcome(boolean success, Object[] args) {
        final CommonChooseAdressActivity.AddressAdapter target =
                (CommonChooseAdressActivity.AddressAdapter) this.target;
        // The outcome is handed to the adapter's activity UI thread, so this callback may arrive
        // on any thread.
        target.activity.runOnUiThread(new MultiStoreRunnable(target, success, args));
    }

    @Override
    public void onScrollChanged(final int i, final int i2, final int i3, final int i4) {
        switch (this.mode) {
            case 1:
                final CommonShowcaseUrlActivity o = (CommonShowcaseUrlActivity)this.target;
                // When the second value exceeds the fourth (e.g. 300 vs 200), the bottom bar
                // slides out, unless an animation is running or the bar is already gone.
                // isAnimating is set first, so later scroll events don't start a second animation.
                if (!o.isAnimating && i2 > i4 && o.bottomBar.getVisibility() != View.GONE) {
                    o.isAnimating = true;
                    final v9.Animator2 a2 = AnimatorFactory.create(AnimationType.SlideOutDown);
                    a2.duration = o.animationDuration;
                    final ShowcaseUrlLoadListener showcaseUrlLoadListener = new ShowcaseUrlLoadListener(o);
                    a2.listeners.add(showcaseUrlLoadListener);
                    a2.playOn(o.bottomBar);
                    break;
                }
                // In the other direction (fourth value larger), the bar comes back only when the
                // web view has history in either direction; equal values change nothing.
                if (i4 > i2 && o.bottomBar.getVisibility() != View.VISIBLE) {
                    if (o.webView.canGoBack() || o.webView.canGoForward()) {
                        o.showBottomBar();
                        break;
                    }
                    break;
                }
                break;
            default:
                // Same logic as mode 1, applied to the page fragment's bar and web view.
                final CommonPageFragment commonPageFragment = (CommonPageFragment)this.target;
                if (!commonPageFragment.isAnimating && i2 > i4 && commonPageFragment.bottomBar.getVisibility() != View.GONE) {
                    commonPageFragment.isAnimating = true;
                    final v9.Animator2 a3 = AnimatorFactory.create(AnimationType.SlideOutDown);
                    a3.duration = commonPageFragment.animationDuration;
                    final PageFragmentVisibilityListener pageFragmentVisibilityListener = new PageFragmentVisibilityListener(commonPageFragment);
                    a3.listeners.add(pageFragmentVisibilityListener);
                    a3.playOn(commonPageFragment.bottomBar);
                    break;
                }
                if (i4 > i2 && commonPageFragment.bottomBar.getVisibility() != View.VISIBLE) {
                    if (commonPageFragment.webView.canGoBack() || commonPageFragment.webView.canGoForward()) {
                        commonPageFragment.showBottomBar();
                        break;
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void write(ApiModels.ApiRequest apiRequest) {
        final ApiModels.ApiParams apiParams = (ApiModels.ApiParams) this.target;
        // Requires the application's checkout to be set; its id becomes the checkoutId argument.
        final EntityId id = BelritoApplication.instance.checkout.getId();
        // Writes the field name and its arguments, as
        // checkoutShippingAddressUpdateV2(shippingAddress:<params>,checkoutId:<id>), then opens
        // the field's selection brace.
        apiRequest.startField("checkoutShippingAddressUpdateV2");
        apiRequest.builder.append("(shippingAddress:");
        apiParams.appendTo(apiRequest.builder);
        apiRequest.builder.append(",checkoutId:");
        GraphQlWriter.appendQuoted(apiRequest.builder, id.value);
        apiRequest.builder.append(')').append('{');
        final StringBuilder append = apiRequest.builder;
        final CheckoutLineItemsQuery checkoutLineItemsQuery = new CheckoutLineItemsQuery();
        append.append("checkout");
        append.append('{');
        android.support.v4.media.h_2.d(append, checkoutLineItemsQuery, '}', ',', "checkoutUserErrors");
        a_2.b(append, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(append, ',', "message", '}');
        // Closes the brace opened after the argument list, ending the field.
        apiRequest.builder.append('}');
    }

    @Override
    public void buildQuery(ApiModels.ApiRequestBuilder queryBuilder) {
        // Looks up the node whose id is the target, using the shared by-id query definition.
        queryBuilder.byId((EntityId) this.target, QueryDefinitions.byIdQuery);
    }
}
