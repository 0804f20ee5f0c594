/*
 * Receives a loaded page of products and moves it onto the main thread by posting a
 * ListUpdateTask. Only the product list, the string and the Boolean are forwarded. The Integer,
 * the second list and the int are not passed on.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.List;
import java.util.Objects;

import analytics.ProductListCallback;
import common.LoadStateListener;

public final class ListResultCallback implements ProductListCallback {
    public final BaseListFragment fragment;
    public final LoadStateListener callback;
    public final View progress;
    public final boolean reset;

    @Override
    public final void onProductsLoaded(List
                                               list, String str, Integer num, Boolean
                                               bool, List list2, int i) {
        BaseListFragment listFragment = this.fragment;
        LoadStateListener callback = this.callback;
        View progress = this.progress;
        boolean reset = this.reset;
        String str2 = BaseListFragment.TAG;
        Objects.requireNonNull(listFragment);
        // The string becomes the next-page cursor and the Boolean becomes hasMore in
        // ListUpdateTask, so the constructor's argument order matters here.
        new Handler(Looper.getMainLooper())
                .post(new ListUpdateTask(listFragment, callback, list, bool, progress, reset,
                        str));
    }

    public ListResultCallback(BaseListFragment listFragment, LoadStateListener refreshListener, View view, boolean resetList) {
        this.fragment = listFragment;
        this.callback = refreshListener;
        this.progress = view;
        this.reset = resetList;
    }
}
