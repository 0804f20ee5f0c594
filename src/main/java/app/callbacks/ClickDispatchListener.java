/*
 * One click listener serves two fragments, and kind decides which: kind 0 switches a shipping
 * fragment to its shipping tab, and any other kind hides the sort view of a category fragment. The
 * target is cast according to kind, so a mismatched target and kind throws ClassCastException on
 * click.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.util.Objects;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatchListener(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // Switches the form to the shipping tab
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                {
                    Objects.requireNonNull(fragment);
                    // The chosen tab is stored on the application instance as well as shown on
                    // screen, with 0 standing for the shipping tab.
                    BelritoApplication.instance.selectedShippingTab = 0;
                    fragment.shippingLayout.setVisibility(View.VISIBLE);
                    fragment.pickupLayout.setVisibility(View.GONE);

                    fragment.selectTab(fragment.shippingTabText, fragment.shippingTabLine);
                    fragment.deselectTab(fragment.pickupTabText, fragment.pickupTabLine);
                }
                break;
            default:
                Theme1CategoryFragment categoryFragment = (Theme1CategoryFragment) this.target;
                categoryFragment.hideSortView();
                break;
        }
    }
}
