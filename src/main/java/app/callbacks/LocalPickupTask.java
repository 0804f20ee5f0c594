/*
 * Runs one of two fragment updates chosen by the type code. Type 0 takes a freshly loaded list of
 * pickup locations, keeps or resets the selected location, and hands the list to the shipping
 * fragment's LocalPickUpAdapter. Any other type loads prepared HTML into the loyalty fragment's
 * web view. Both do nothing when the load failed.
 */
package app.callbacks;

import io.realm.Realm;

import android.text.TextUtils;

import analytics.AppUtils;
import analytics.BasketUtils;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import models.PickupLocation;

import java.util.Iterator;
import java.util.List;

public final class LocalPickupTask implements Runnable {
    public final int type;
    public final Object target;
    public final boolean success;
    public final Object[] args;

    public LocalPickupTask(BaseFragment baseFragment, boolean success, Object[] args, int type) {
        this.type = type;
        this.target = baseFragment;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                boolean success = this.success;
                Object[] args = this.args;
                // Here args[0] must be a List of PickupLocation. A failed load, or missing args,
                // leaves the current list and selection as they were.
                if (success && args != null && args.length > 0) {
                    // A previously chosen location is kept only if it still appears in the new
                    // list. Otherwise the first location, if there is one, is selected.
                    if (!TextUtils.isEmpty(AppUtils.getSelectedPickupLocationId())) {
                        boolean found = false;
                        Iterator it = ((List) args[0]).iterator();
                        while (it.hasNext()) {
                            if (((PickupLocation) it.next()).getId().equals(AppUtils.getSelectedPickupLocationId())) {
                                found = true;
                                break;
                            }
                        }
                        // With "B" selected and a new list [A, C], the selection is cleared and A
                        // is chosen. With [A, B], B stays selected and no notify happens here. An
                        // empty list leaves nothing selected.
                        if (!found) {
                            AppUtils.clearSelectedPickupLocation();
                            if (!((List) args[0]).isEmpty()) {
                                AppUtils.setSelectedPickupLocation((PickupLocation) ((List) args[0]).get(0));
                            }
                            commonShippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    } else if (!((List) args[0]).isEmpty()) {
                        AppUtils.setSelectedPickupLocation((PickupLocation) ((List) args[0]).get(0));
                        commonShippingFragment.pickupRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // The adapter gets the new list only after the selection is settled, then is
                    // notified again so its rows redraw with both.
                    LocalPickUpAdapter localPickUpAdapter = (LocalPickUpAdapter) commonShippingFragment.pickupRecyclerView.getAdapter();
                    localPickUpAdapter.locations = (List) args[0];
                    localPickUpAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                LoyaltyLionFragment loyaltyLionFragment = (LoyaltyLionFragment) this.target;
                boolean loaded = this.success;
                Object[] results = this.args;
                // Here results[0] must be the raw HTML string. Using the store domain as the base
                // URL makes relative links in the HTML resolve against the store's https address.
                if (loaded) {
                    String html = AppUtils.prepareHtml(loyaltyLionFragment.getFragmentContext(), (String) results[0]);
                    loyaltyLionFragment.webView.loadDataWithBaseURL("https://" + BasketUtils.getStoreSettings(Realm.getDefaultInstance()).getDomain(), html, "text/html; charset=utf-8", "UTF-8", null);
                }
                return;
        }
    }
}
