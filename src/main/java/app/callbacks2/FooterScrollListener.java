/*
 * Holds one value that each method casts for itself: a CommonFooterDetailFragment for scroll
 * events, a List for a, and an i_2 for invoke. On an upward scroll, onScrollChanged pushes the
 * fragment's web view back to minScrollY whenever the new position lands above it.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;
import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;
import com.uxcam.internals.gu;

import java.util.List;
import java.util.Objects;

public final class FooterScrollListener implements ObservableWebView.OnScrollChangedCallback, x4.n_2.a_2, gu.ab_2 {
    public final Object value;

    public FooterScrollListener(Object obj) {
        this.value = obj;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CommonFooterDetailFragment fragment = (CommonFooterDetailFragment) this.value;
        Objects.requireNonNull(fragment);
        // When scrolling up, do not go above the minimum scroll position.
        if (scrollY < oldScrollY) {
            int minScrollY = fragment.minScrollY;
            // For example, with minScrollY at 300, scrolling up from 400 to 250 snaps back to 300.
            // Downward scrolls are never corrected.
            if (scrollY < minScrollY) {
                fragment.webView.scrollTo(0, minScrollY);
            }
        }
    }

    @Override
    public void a(String str) {
        gu.b((List) this.value, str);
    }

    @Override
    public void invoke(Object obj) {
        ((Player.c_2) obj).q(((com.google.android.exoplayer2.i_2) this.value).B);
    }
}
