/*
 * Holds one value that each method casts for itself: a CommonUrlFragment for scrolling, a
 * ShippingRate for write, a product handle String for define, and a PlaybackInfo for invoke.
 * Scrolling hides the fragment's bottom bar with a slide-out animation or shows it again. write
 * builds a checkoutShippingLineUpdate mutation, and define builds a product query keyed by handle.
 */
package app.callbacks2;

import app.callbacks.WebLoadListener;
import animation.AnimationType;

import com.google.android.exoplayer2.Player;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.ObservableWebView;

import java.util.HashSet;

import app.shopify.CheckoutQueryBuilder;
import app.shopify.ProductQueryBuilder;

public final class UrlFragmentListener implements com.google.android.exoplayer2.util.ListenerSet.Event, ObservableWebView.OnScrollChangedCallback, api.ApiModels.ApiRequestWriter, api.ApiModels.ApiCallback2 {
    public final Object value;

    public UrlFragmentListener(Object obj) {
        this.value = obj;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CommonUrlFragment fragment = (CommonUrlFragment) this.value;
        // Slide the bar out when scrolling down; show it again when scrolling up while the page has history.
        if (!fragment.isBottomBarHidden && scrollY > oldScrollY && fragment.bottomBar.getVisibility() != 8) {
            fragment.isBottomBarHidden = true;
            v9.Animator2 animation = new v9.Animator2(AnimationType.SlideOutDown);
            animation.duration = (int) fragment.animationDuration;
            WebLoadListener listener = new WebLoadListener(fragment);
            // The listener receives the fragment and is attached before playOn, so it is
            // registered before the animation starts.
            animation.listeners.add(listener);
            animation.playOn(fragment.bottomBar);
        } else if (oldScrollY > scrollY && fragment.bottomBar.getVisibility() != 0 && (fragment.webView.canGoForward() || fragment.webView.canGoBack())) {
            fragment.showBottomBar();
        }
    }

    @Override
    public void write(api.ApiModels.ApiRequest apiRequest) {
        api.ApiModels.ShippingRate apiResult = (api.ApiModels.ShippingRate) this.value;
        shop.graphql.EntityId id = BelritoApplication.instance.checkout.getId();
        String shippingRateHandle = apiResult.getHandle();
        apiRequest.startField("checkoutShippingLineUpdate");
        apiRequest.builder.append("(checkoutId:");
        shop.graphql.GraphQlWriter.appendQuoted(apiRequest.builder, id.value);
        apiRequest.builder.append(",shippingRateHandle:");
        shop.graphql.GraphQlWriter.appendQuoted(apiRequest.builder, shippingRateHandle.toString());
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder append = apiRequest.builder;
        CheckoutQueryBuilder checkoutQueryBuilder = new CheckoutQueryBuilder();
        append.append("checkout");
        append.append('{');
        checkoutQueryBuilder.define(new api.ApiModels.FieldBuilder(append));
        append.append('}');
        append.append(',');
        append.append("checkoutUserErrors");
        kb.a_2.b(append, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(append, ',', "message", '}');
        apiRequest.builder.append('}');
    }

    @Override
    public void define(api.ApiModels.ApiRequestBuilder apiRequestBuilder) {
        String str = (String) this.value;
        ProductQueryBuilder productQueryBuilder = new ProductQueryBuilder();
        apiRequestBuilder.startField("product");
        StringBuilder sb = apiRequestBuilder.builder;
        boolean firstArgument = true;
        HashSet argumentNames = new HashSet<>();
        if (str != null) {
            if (!argumentNames.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            androidx.constraintlayout.core.state.i_2.b(sb, '(', "handle", ':');
            shop.graphql.GraphQlWriter.appendQuoted(apiRequestBuilder.builder, str);
            firstArgument = false;
        }
        // firstArgument is false only when an argument list was opened with '(', which this ')'
        // closes.
        if (!firstArgument) {
            sb.append(')');
        }
        apiRequestBuilder.builder.append('{');
        productQueryBuilder.define(new api.ApiModels.ProductQuery(apiRequestBuilder.builder));
        apiRequestBuilder.builder.append('}');
    }

    /**
     * Passes the playbackError of the PlaybackInfo held in value to onPlayerError on the given
     * listener.
     */
    @Override
    public void invoke(Object obj) {
        ((Player.Listener) obj).onPlayerError(((PlaybackInfo) this.value).playbackError);
    }
}
