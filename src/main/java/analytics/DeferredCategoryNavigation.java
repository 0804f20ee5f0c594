/*
 * Keeps the arguments for opening a product list until a boolean result arrives. On success, it
 * looks the category up by categoryKey in the default Realm and stores the result in the shared
 * AtomicReference, where any other holder can read it. When a category is found, its id is added
 * to the intent as "categoryId", and AppUtils.openProductList opens the list with that intent. On
 * failure nothing happens, and the reference is left as it was.
 */
package analytics;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.realm.Realm;
import model.Collection2;
import model.QueryOptions;

public final class DeferredCategoryNavigation implements BooleanCallback {
    public final AtomicReference categoryRef;
    public final String categoryKey;
    public final Intent intent;
    public final Context context;
    public final String name;
    public final String title;
    public final java.util.ArrayList items;
    public final QueryOptions request;
    public final String source;

    @Override
    public final void onResult(boolean success) {
        AtomicReference categoryRef = this.categoryRef;
        String categoryKey = this.categoryKey;
        Intent intent = this.intent;
        Context context = this.context;
        String name = this.name;
        String title = this.title;
        java.util.ArrayList items = this.items;
        QueryOptions request = this.request;
        String source = this.source;
        if (success) {
            categoryRef.set(ProductRepository.findCategory(Realm.getDefaultInstance(), categoryKey));
            // A missing category still opens the list, only without the extra, and leaves null in
            // the reference.
            if (categoryRef.get() != null) {
                intent.putExtra("categoryId", ((Collection2) categoryRef.get()).getId());
            }

            AppUtils.openProductList(context, name, title, items, request, source, intent);
        }

    }

    public DeferredCategoryNavigation(AtomicReference categoryRef, String categoryKey, Intent intent, Context context, String name, String title, ArrayList items, QueryOptions request, String source) {
        this.categoryRef = categoryRef;
        this.categoryKey = categoryKey;
        this.intent = intent;
        this.context = context;
        this.name = name;
        this.title = title;
        this.items = items;
        this.request = request;
        this.source = source;
    }
}
