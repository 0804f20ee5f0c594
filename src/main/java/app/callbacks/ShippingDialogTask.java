/*
 * Runnable whose type code picks one of two jobs on first and second. Type 0 shows a shipping
 * error warning whose action restores the shipping form. Any other type applies new sort options
 * to a category list, reloads it, then closes the sort dialog.
 */
package app.callbacks;

import analytics.AlertHelper;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import model.FeatureFlags;
import model.QueryOptions;
import res.Strings;
import sorting.SortAdapterListener;

public final class ShippingDialogTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ShippingDialogTask(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.first;
                Object[] args = (Object[]) this.second;
                // The message is args[0] when present, else the generic error string. The attached
                // action is ShippingDispatchTask2 type 1, which re-enables the continue button and
                // hides the checkout loading view.
                new AlertHelper(commonShippingFragment.getContext()).showWarningDialog((args == null || args.length <= 0) ? commonShippingFragment.getString(Strings.ann_error_has_occured) : (String) args[0], commonShippingFragment.getString(Strings.button_title_ok).toUpperCase(), new ShippingDispatchTask2(commonShippingFragment, 1), false);
                return;
            default:
                SortAdapterListener listener = (SortAdapterListener) this.first;
                QueryOptions queryOptions = (QueryOptions) this.second;
                BaseListFragment baseListFragment = listener.fragment;
                baseListFragment.queryOptions = queryOptions;
                // With products present, layoutMode becomes 0 under the default-layout flag and 1
                // otherwise, and products are reloaded with the new options. Without products the
                // fragment refreshes instead, and the sort dialog is hidden either way.
                if (baseListFragment.hasProducts()) {
                    if (FeatureFlags.isDefaultLayout()) {
                        listener.fragment.layoutMode = 0;
                    } else {
                        listener.fragment.layoutMode = 1;
                    }
                    Theme1CategoryFragment theme1CategoryFragment = listener.fragment;
                    theme1CategoryFragment.loadProducts(theme1CategoryFragment.progressBar, true, theme1CategoryFragment.queryOptions, theme1CategoryFragment.quickSortListener);
                } else {
                    listener.fragment.refresh();
                }
                listener.fragment.hideSortDialog();
                return;
        }
    }
}
