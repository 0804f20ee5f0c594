package app.callbacks3;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;

/** On the UI thread: hands the store list's result (MultiStoreResultCallback) to the store list screen. */
public final class MultiStoreRunnable implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final CommonMultiStoreListActivity activity;

    public MultiStoreRunnable(boolean success, Object[] args, CommonMultiStoreListActivity activity) {
        this.success = success;
        this.args = args;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The address constructor leaves the activity null. The adapter is checked first, so that
        // null activity is never used.
        if (adapter != null) {
            adapter.addressRemoved(success, args);
            return;
        }
        // The store list gets the success flag and the raw result arguments unchanged.
        activity.showStores(success, args);
    }

    /** The address book's rows, told of an address's removal (MultiCallback's outcome); null for the store list. */
    public CommonChooseAdressActivity.AddressAdapter adapter;

    public MultiStoreRunnable(CommonChooseAdressActivity.AddressAdapter adapter, boolean success, Object[] args) {
        this(success, args, null);
        this.adapter = adapter;
    }
}
