/*
 * Scroll callback for a footer web view that only writes a debug log line on each scroll change;
 * the fragment passed in is not kept.
 */
package app.callbacks;

import android.util.Log;

import com.belrito.base.fragment.CommonFooterDetailFragment;
import com.belrito.base.view.ObservableWebView;

public class FooterScrollListener implements ObservableWebView.OnScrollChangedCallback {

    public FooterScrollListener(CommonFooterDetailFragment fragment) {
        
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        Log.d("TESTSCROLLFOOTER", "onScroll: YESS");
    }
}
