/*
 * Handles one page of a collections query and gathers the mapped collections across pages. The
 * non-null edge nodes of each page are mapped with the application's category list and appended to
 * the shared products list. If pageInfo reports another page,
 * SessionInitializer.fetchSearchSuggestions is called with the last edge's cursor, the same
 * callback and the same list, which continues the chain. On the last page the whole list is saved
 * through BasketUtils.saveCollections, with a MainThreadResultCallback wrapping the callback.
 * Errors are reported under "loadShopifyCollections" and give false.
 */
package app.shopify;

import io.realm.Realm;

import android.content.Context;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import analytics.BasketUtils;
import analytics.BooleanCallback;
import analytics.ProductMapper;

public final class CollectionsLoader implements Function1 {
    public final api.ApiModels.ApiRequestBuilder client;
    public final BooleanCallback callback;
    /**
     * Shared across all pages of one load. Each invocation appends to it, so the same instance
     * must be handed to the next page request.
     */
    public final ArrayList products;
    public final Context context;

    public CollectionsLoader(api.ApiModels.ApiRequestBuilder apiRequestBuilder, BooleanCallback booleanCallback, ArrayList arrayList, Context context) {
        this.client = apiRequestBuilder;
        this.callback = booleanCallback;
        this.products = arrayList;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        api.ApiModels.ApiRequestBuilder apiRequestBuilder = this.client;
        BooleanCallback booleanCallback = this.callback;
        ArrayList arrayList = this.products;
        Context context = this.context;
        shopifyapi.QueryResult queryResult = (shopifyapi.QueryResult) obj;
        if (queryResult instanceof shopifyapi.QueryResult.QuerySuccess) {
            shopifyapi.QueryResult.QuerySuccess querySuccess = (shopifyapi.QueryResult.QuerySuccess) queryResult;
            if (!querySuccess.response.hasErrors) {
                api.ApiModels.QueryResponse data = (api.ApiModels.QueryResponse) querySuccess.response.data;
                // The same field is read twice: this copy supplies pageInfo and the next supplies
                // the edges.
                api.ApiModels.CollectionConnection collections = (api.ApiModels.CollectionConnection) data.getFieldValue("collections");
                api.ApiModels.CollectionConnection collections2 = (api.ApiModels.CollectionConnection) data.getFieldValue("collections");
                ArrayList arrayList2 = (ArrayList) collections2.getEdges();
                // An empty page ends the load with true and does not save the list, even when
                // earlier pages filled it.
                if (arrayList2.size() > 0) {
                    List<CategoryDto> categories = BelritoApplication.instance.categories;
                    io.realm.RealmList realmProducts = new io.realm.RealmList<>();
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        api.ApiModels.CollectionEdge edge = (api.ApiModels.CollectionEdge) it.next();
                        // Null edges and null nodes are skipped, so the list can grow by fewer
                        // items than the page has edges.
                        if (edge != null && edge.getNode() != null) {
                            realmProducts.add(ProductMapper.mapCollection(edge.getNode(), categories));
                        }
                    }
                    arrayList.addAll(realmProducts);
                    // The cursor of the page's last edge is what gets passed on to the next page
                    // request.
                    api.ApiModels.CollectionEdge lastEdge = (api.ApiModels.CollectionEdge) arrayList2.get(arrayList2.size() - 1);
                    String cursor = (String) lastEdge.getFieldValue("cursor");
                    if (((api.ApiModels.PageDetails) collections.getFieldValue("pageInfo")).hasNextPage()) {
                        SessionInitializer.fetchSearchSuggestions(context, cursor, booleanCallback, arrayList);
                    } else {
                        // The default Realm instance is opened and closed in one step, so none is
                        // held open here while saveCollections runs.
                        Realm.getDefaultInstance().close();
                        BasketUtils.saveCollections(arrayList, new MainThreadResultCallback(booleanCallback));
                    }
                } else {
                    booleanCallback.onResult(true);
                }
            } else {
                AuthErrorReporter.reportError(apiRequestBuilder, queryResult, "Shopify", "loadShopifyCollections", null);
                booleanCallback.onResult(false);
            }
        } else {
            AuthErrorReporter.reportError(apiRequestBuilder, queryResult, "Shopify", "loadShopifyCollections", null);
            booleanCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
