package analytics;

import android.os.Handler;
import android.os.Looper;

import io.realm.Realm;
import model.CartItem;

/**
 * Continues opening a category that had to be fetched first: once it is stored, it opens with the
 * sort the showcase asked for; a failed fetch opens nothing.
 */
public final class ArrayResultCallback implements BooleanCallback {
    public final ShowcaseBuilder builder;
    public final boolean reverse;
    public final String sortKey;
    public final String categoryId;

    public ArrayResultCallback(ShowcaseBuilder builder, boolean reverse, String sortKey, String categoryId) {
        this.builder = builder;
        this.reverse = reverse;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }

    @Override
    public void onResult(final boolean success) {
        // The category is opened on the main thread, whatever thread reports the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A fetch that reports success but stored no collection under the id still opens
                // nothing.
                if (!success || BasketUtils.findCollection(Realm.getDefaultInstance(), categoryId) == null)
                    return;
                CartItem showcase = new CartItem();
                // The showcase item is built fresh here, so it carries only the showcase id and
                // category id.
                showcase.id = builder.showcaseId;
                showcase.categoryId = categoryId;
                builder.openCategorySorted(categoryId, sortKey, reverse, showcase);
            }
        });
    }
}
