/*
 * Turns a successful single-collection query into a local collection record, saves it together
 * with the records already gathered in items, and reports the result through the BooleanCallback.
 * The result must be a QuerySuccess, because it is cast without a check. A response without a
 * collection reports false and saves nothing.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import analytics.BasketUtils;
import analytics.BooleanCallback;
import analytics.ProductMapper;
import api.ApiModels;
import api.ApiModels.QueryResponse;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.QuerySuccess;

public final class CollectionSaveTask implements Runnable {
    public final BooleanCallback callback;
    public final ArrayList items;
    public final QueryResult result;

    public CollectionSaveTask(QueryResult queryResult, BooleanCallback booleanCallback, ArrayList arrayList) {
        this.result = queryResult;
        this.callback = booleanCallback;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        QueryResult queryResult = this.result;
        BooleanCallback booleanCallback = this.callback;
        ArrayList arrayList = this.items;
        ApiModels.Collection collection = (ApiModels.Collection) ((QueryResponse) ((QuerySuccess) queryResult).response.data).get("collection");
        if (collection == null) {
            booleanCallback.onResult(false);
            return;
        }
        List<CategoryDto> list = BelritoApplication.instance.categories;
        RealmList realmList = new RealmList();
        realmList.add(ProductMapper.mapCollection(collection, list));
        // The mapped collection is appended to the caller's list, so a shared list grows with each
        // call and the save writes every collection gathered so far.
        arrayList.addAll(realmList);
        Realm.getDefaultInstance().close();
        // The boolean result of the save reaches the callback through the adapter.
        BasketUtils.saveCollections(arrayList, new CheckoutGraphQlService.BooleanCallbackAdapter(booleanCallback));
    }
}
