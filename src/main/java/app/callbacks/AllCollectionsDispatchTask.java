/*
 * Runs one of two unrelated follow-ups on the main thread, chosen by mode. Mode 0 finishes a page
 * load on the type-2 all-collections screen: it hides the progress layout, hides the full-screen
 * loader on the first page, and, when refresh is true, saves the items and refreshes the adapter.
 * Any other mode handles a shipping-address save: on success it stores the address for the whole
 * application and navigates back, and on failure it shows an error dialog. The fields are typed
 * Object and cast inside each branch, so a caller must pass the types that its mode expects.
 * AllCollectionsType2LoadCallback posts this task with mode 0.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import analytics.BasketUtils;

import api.ApiModels;
import app.callbacks3.ErrorDialogRunnable;
import m1.ActionListener;
import m1.ActionListenerImpl;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.List;
import java.util.Objects;

public final class AllCollectionsDispatchTask implements Runnable {
    /**
     * Selects the branch in run: 0 is the collections path and every other value is the shipping
     * path. The remaining fields mean different things on each path.
     */
    public final int mode;
    public final Object fragment;
    public final boolean refresh;
    public final Object items;
    public final Object adapter;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) this.fragment;
                boolean refresh = this.refresh;
                List items = (List) this.items;
                AllCollectionsType2Adapter adapter = (AllCollectionsType2Adapter) this.adapter;
                RelativeLayout progress = fragment.loadingLayout;
                // loadingLayout can be null, so the check prevents a crash. Hiding it also re-arms
                // AllCollectionsType2ScrollListener, which only loads more while this layout is
                // GONE.
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                // The full-screen loader is only hidden on page 0, the first load. Later pages
                // show only loadingLayout.
                if (fragment.page == 0) {
                    ActionListener loadingScreen = fragment.loadingScreen;
                    if (loadingScreen != null) {
                        ((ActionListenerImpl) loadingScreen).hide();
                    }
                }
                // When refresh is false, only the loaders are hidden: nothing is saved and the
                // adapter keeps its current data.
                if (refresh) {
                    BasketUtils.saveCollections(com.google.gson.internal.a_2.e(items));
                    // The adapter is refreshed from fragment.collections and fragment.page, not
                    // from items. The items list is used only for the save call above.
                    adapter.update(fragment.collections, fragment.page);
                }
                break;
            default:
                CommonShippingFragment fragment2 = (CommonShippingFragment) this.fragment;
                // On this path, refresh carries the success flag, items is an Object[] whose first
                // element is the saved Address, and adapter holds the response array for the error
                // dialog.
                boolean success = this.refresh;
                Object[] items2 = (Object[]) this.items;
                Object[] response = (Object[]) this.adapter;
                Objects.requireNonNull(fragment2);
                if (success) {
                    // Writing to the application instance makes the new address visible to every
                    // screen that reads shippingAddress.
                    BelritoApplication.instance.shippingAddress = (ApiModels.Address) items2[0];
                    fragment2.hostActivity.onBackPressed();
                } else if (fragment2.getActivity() != null) {
                    fragment2.getActivity().runOnUiThread(new ErrorDialogRunnable(fragment2, response, 1));
                }
        }
    }

    /**
     * Mode comes last in the parameter list, after the four values it gives meaning to.
     */
    public AllCollectionsDispatchTask(BaseFragment fragment, boolean refresh, Object items, Object adapter, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.adapter = adapter;
    }
}
