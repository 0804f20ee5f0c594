/*
 * Finishes a product load on the thread it is posted to. On success it picks a display title,
 * appends the loaded items to the accumulating list and hands both to the consumer. On failure it
 * passes nulls. ProductResultForwarder posts it to the main looper with the success flag and
 * result arguments it received.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.Iterator;

import app.listener.ResultConsumer;
import api.ApiModels;
import analytics.AppUtils;
import io.realm.RealmList;

public final class CategoryUpdateTask implements Runnable {
    public final boolean success;
    public final ApiModels.ProductNode product;
    /**
     * Result arguments from the load. When success is true, element 0 must exist and hold a
     * RealmList or null.
     */
    public final Object[] args;
    /**
     * Accumulating list that receives the loaded items. It is changed in place and then passed to
     * the consumer.
     */
    public final RealmList results;
    public final ResultConsumer consumer;

    public CategoryUpdateTask(boolean success, ApiModels.ProductNode productNode, Object[] objArr, RealmList realmList, ResultConsumer resultConsumer) {
        this.success = success;
        this.product = productNode;
        this.args = objArr;
        this.results = realmList;
        this.consumer = resultConsumer;
    }

    @Override
    public final void run() {
        boolean succeeded = this.success;
        ApiModels.ProductNode productNode = this.product;
        Object[] objArr = this.args;
        RealmList realmList = this.results;
        ResultConsumer resultConsumer = this.consumer;
        if (succeeded) {
            String title = productNode.getTitle();
            // a configured category name overrides the product's own title
            if (!BelritoApplication.instance.categories.isEmpty()) {
                Iterator iterator = BelritoApplication.instance.categories.iterator();
                // The loop does not stop at the first match, so if several categories match the
                // product id, the last one decides the title.
                while (iterator.hasNext()) {
                    CategoryDto categoryDto = (CategoryDto) iterator.next();
                    // Both ids go through AppUtils.normalizeId, so the category id and the
                    // product's id are compared in the same form.
                    if (AppUtils.normalizeId(categoryDto.c()).equals(AppUtils.normalizeId(productNode.getId().value))) {
                        if (!TextUtils.isEmpty(String.valueOf(categoryDto.b()))) {
                            title = String.valueOf(categoryDto.b());
                        } else {
                            title = productNode.getTitle();
                        }
                    }
                }
            }
            RealmList loadedItems = (RealmList) objArr[0];
            // A null item list still reaches the consumer, carrying only what the accumulating
            // list already held.
            if (loadedItems != null) {
                realmList.addAll(loadedItems);
            }
            resultConsumer.onLoaded(realmList, title);
            return;
        }
        resultConsumer.onLoaded(null, null);
    }
}
