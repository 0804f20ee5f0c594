package app.callbacks2;

import app.callbacks.WebLoadListener;

import com.google.android.exoplayer2.Player;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.view.ObservableWebView;

import java.util.HashSet;

import app.shopify.CheckoutQueryBuilder;
import app.shopify.ProductQueryBuilder;

public final class UrlFragmentListener implements x4.n_2.a_2, ObservableWebView.OnScrollChangedCallback, z9.o_2.w7_2, z9.o_2.ga_2 {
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
            y0.c_2.b_2 animation = y0.c_2.a(y0.b_2.SlideOutDown);
            animation.c = fragment.animationDuration;
            WebLoadListener listener = new WebLoadListener(fragment);
            animation.a.add(listener);
            animation.a(fragment.bottomBar);
        } else if (oldScrollY > scrollY && fragment.bottomBar.getVisibility() != 0 && (fragment.webView.canGoForward() || fragment.webView.canGoBack())) {
            fragment.showBottomBar();
        }
    }

    @Override
    public void f(z9.o_2.v7_2 apiRequest) {
        z9.o_2.ob_2 apiResult = (z9.o_2.ob_2) this.value;
        ca.e_2 id = BelritoApplication.instance.checkout.getId();
        // A null shipping rate handle throws on toString() below.
        String shippingRateHandle = apiResult.n();
        apiRequest.b("checkoutShippingLineUpdate");
        apiRequest.a.append("(checkoutId:");
        ca.g_2.a(apiRequest.a, id.a);
        apiRequest.a.append(",shippingRateHandle:");
        ca.g_2.a(apiRequest.a, shippingRateHandle.toString());
        apiRequest.a.append(')');
        apiRequest.a.append('{');
        StringBuilder append = apiRequest.a;
        CheckoutQueryBuilder checkoutQueryBuilder = new CheckoutQueryBuilder();
        append.append("checkout");
        append.append('{');
        checkoutQueryBuilder.a(new z9.o_2.m2_2(append));
        append.append('}');
        append.append(',');
        append.append("checkoutUserErrors");
        kb.a_2.b(append, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(append, ',', "message", '}');
        apiRequest.a.append('}');
    }

    @Override
    public void g(z9.o_2.fa_2 apiRequestBuilder) {
        String str = (String) this.value;
        ProductQueryBuilder productQueryBuilder = new ProductQueryBuilder();
        apiRequestBuilder.b("product");
        StringBuilder sb = apiRequestBuilder.a;
        // The handle argument is written only when str is non-null, so with a null str the query
        // is just product{...} with no parentheses.
        boolean firstArgument = true;
        HashSet argumentNames = new HashSet<>();
        if (str != null) {
            if (!argumentNames.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            androidx.constraintlayout.core.state.i_2.b(sb, '(', "handle", ':');
            ca.g_2.a(apiRequestBuilder.a, str);
            firstArgument = false;
        }
        // A closing parenthesis is added only when one was opened.
        if (!firstArgument) {
            sb.append(')');
        }
        apiRequestBuilder.a.append('{');
        productQueryBuilder.a(new z9.o_2.p9_2(apiRequestBuilder.a));
        apiRequestBuilder.a.append('}');
    }

    @Override
    public void invoke(Object obj) {
        ((Player.c_2) obj).p(((l3.u0_2) this.value).f);
    }
}
