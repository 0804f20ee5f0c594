package app.shopify;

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

/**
 * Loads collections one page at a time, adding them to the shared list, and saves the list once
 * the last page arrives.
 */
public final class CollectionsLoader implements Function1 {
    public final storefront.ApiModels.ApiRequestBuilder client;
    public final BooleanCallback callback;
    public final ArrayList products;
    public final Context context;

    public CollectionsLoader(storefront.ApiModels.ApiRequestBuilder apiRequestBuilder, BooleanCallback booleanCallback, ArrayList arrayList, Context context) {
        this.client = apiRequestBuilder;
        this.callback = booleanCallback;
        this.products = arrayList;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        storefront.ApiModels.ApiRequestBuilder apiRequestBuilder = this.client;
        BooleanCallback booleanCallback = this.callback;
        ArrayList arrayList = this.products;
        Context context = this.context;
        storefront.QueryResult queryResult = (storefront.QueryResult) obj;
        if (queryResult instanceof storefront.QueryResult.QuerySuccess) {
            storefront.QueryResult.QuerySuccess querySuccess = (storefront.QueryResult.QuerySuccess) queryResult;
            if (!querySuccess.response.hasErrors) {
                storefront.ApiModels.QueryResponse data = (storefront.ApiModels.QueryResponse) querySuccess.response.data;
                // Both variables read the same field; the first is used only for pageInfo.
                storefront.ApiModels.CollectionConnection collections = (storefront.ApiModels.CollectionConnection) data.getFieldValue("collections");
                storefront.ApiModels.CollectionConnection collections2 = (storefront.ApiModels.CollectionConnection) data.getFieldValue("collections");
                ArrayList arrayList2 = (ArrayList) collections2.getEdges();
                // An empty page ends paging with success without saving, so collections gathered
                // on earlier pages are not saved in this case.
                if (arrayList2.size() > 0) {
                    List<CategoryDto> categories = BelritoApplication.instance.categories;
                    io.realm.w0_2 realmProducts = new io.realm.w0_2<>();
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        storefront.ApiModels.CollectionEdge edge = (storefront.ApiModels.CollectionEdge) it.next();
                        // Edges or nodes that are null are skipped rather than failing the page.
                        if (edge != null && edge.getNode() != null) {
                            realmProducts.add(ProductMapper.mapCollection(edge.getNode(), categories));
                        }
                    }
                    // The shared list grows across pages, so each recursive fetch must be passed
                    // the same list.
                    arrayList.addAll(realmProducts);
                    // The cursor of the last edge is where the next page starts.
                    storefront.ApiModels.CollectionEdge lastEdge = (storefront.ApiModels.CollectionEdge) arrayList2.get(arrayList2.size() - 1);
                    String cursor = (String) lastEdge.getFieldValue("cursor");
                    if (((storefront.ApiModels.PageDetails) collections.getFieldValue("pageInfo")).hasNextPage()) {
                        // Fetches the next page, which runs this loader again with the same
                        // callback and list.
                        CheckoutRequest.fetchSearchSuggestions(context, cursor, booleanCallback, arrayList);
                    } else {
                        // Only the last page saves, and the callback is wrapped so it fires on the
                        // main thread.
                        io.realm.m0_2.U();
                        BasketUtils.saveCollections(arrayList, new CheckoutRequest.MainThreadResultCallback(booleanCallback));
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
