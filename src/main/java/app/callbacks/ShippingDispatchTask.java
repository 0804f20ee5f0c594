/*
 * Shows one of two alert dialogs on the shipping screen, chosen by mode. Mode 0 shows a
 * no-internet dialog whose retry is built with the fragment and a page URL. Every other mode shows
 * a warning that uses the server's first message when one exists, and a generic error string
 * otherwise.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import analytics.AlertHelper;

import app.callbacks3.SearchFilterRunnable;
import app.R;
import app.retry.RetryRunnable;

import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingDispatchTask implements Runnable {
    /**
     * 0 selects the no-internet dialog. Any other value selects the warning dialog, and the
     * meaning of data changes with it.
     */
    public final int mode;

    public final CommonShippingFragment fragment;
    public final Object data;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseFragment fragment = this.fragment;
                // In mode 0, data must be the URL String, which is handed to the retry runnable.
                String url = (String) this.data;
                (new AlertHelper(fragment.getFragmentContext()))
                        .showNoInternetDialog(new RetryRunnable(fragment, url, 2), true, null);
                break;
            default:
                Fragment fragment2 = this.fragment;
                // In the other modes, data is an optional response array. Its first element must
                // be a String when present.
                Object[] response = (Object[]) this.data;
                (new AlertHelper(fragment2.getContext())).showWarningDialog(response != null && response.length > 0 ? (String) response[0] : fragment2.getString(R.string.ann_error_has_occured),
                        fragment2.getString(R.string.button_title_ok).toUpperCase(), new SearchFilterRunnable(fragment2, 2), false);
        }
    }

    public ShippingDispatchTask(CommonShippingFragment fragment, Object data, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.data = data;
    }
}
