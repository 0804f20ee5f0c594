/*
 * Swaps in a fresh ItemAdapter on the fragment reached through the ListResultCallback. The adapter
 * is built from the result list when the load succeeded and from the stored fallback list
 * otherwise. As a Runnable, it can be run wherever the RecyclerView may be touched.
 */
package app.callbacks;

import app.callbacks.ListResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class AdapterUpdateTask implements Runnable {
    public final ListResultCallback binder;
    public final boolean success;
    public final Object[] args;
    public final ArrayList fallbackItems;

    public AdapterUpdateTask(ListResultCallback listResultCallback, boolean success, Object[] args, ArrayList arrayList) {
        this.binder = listResultCallback;
        this.success = success;
        this.args = args;
        this.fallbackItems = arrayList;
    }

    @Override
    public final void run() {
        ListResultCallback callback = this.binder;
        boolean success = this.success;
        Object[] args = this.args;
        ArrayList arrayList = this.fallbackItems;
        // On success, args[0] must be a List; on failure, args is not read at all.
        if (success) {
            callback.fragment.recyclerView.setAdapter(callback.fragment.new ItemAdapter((List) args[0]));
        } else {
            callback.fragment.recyclerView.setAdapter(callback.fragment.new ItemAdapter(arrayList));
        }
    }
}
