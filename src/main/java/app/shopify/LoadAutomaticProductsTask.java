/*
 * Handles one page of a collection-products query for a single section, collecting products until
 * params.variantCount is reached or the collection reports no next page. If more products are
 * needed, it asks SessionInitializer.loadVariantProducts for the next page, passing the list
 * collected so far and the last edge's cursor. Once the target is met or the pages run out, it
 * appends the collected products to the shared products list and stores one PRODUCT CartOption per
 * product in sectionMap under params.section. Error paths log the request, set completed and still
 * pass true to the callback.
 */
package app.shopify;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import api.ApiModels;
import shopifyapi.QueryResult;

import io.realm.RealmList;

import analytics.BooleanCallback;
import analytics.ProductMapper;

import model.CartOption;
import model.Product;
import entities.VariantRequest;

public class LoadAutomaticProductsTask implements Runnable {
    public final QueryResult response;
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final AtomicBoolean completed;
    public final BooleanCallback callback;
    /**
     * Products gathered before this page; may be null, in which case only this page's products are
     * used.
     */
    public final RealmList existingProducts;
    public final VariantRequest params;
    public final List products;
    public final HashMap sectionMap;

    public LoadAutomaticProductsTask(QueryResult response, ApiModels.ApiRequestBuilder queryBuilder,
                                     AtomicBoolean completed,
                                     BooleanCallback callback,
                                     RealmList existingProducts,
                                     VariantRequest params,
                                     List products,
                                     HashMap sectionMap) {
        this.response = response;
        this.queryBuilder = queryBuilder;
        this.completed = completed;
        this.callback = callback;
        this.existingProducts = existingProducts;
        this.params = params;
        this.products = products;
        this.sectionMap = sectionMap;
    }

    @Override
    public void run() {
        if (response instanceof QueryResult.QuerySuccess) {
            // A response with errors counts as a failure unless SessionInitializer.isAccessDenied
            // is true for it; access-denied responses fall through and their data is read anyway.
            if (((QueryResult.QuerySuccess) response).response.hasErrors && !SessionInitializer.isAccessDenied(response)) {
                ShopifyLogger.logError(queryBuilder, response, "Shopify", "loadAutomaticProducts", null);
                completed.set(true);
                // Even on failure the callback receives true; the error shows only in the log and
                // in completed being set.
                callback.onResult(true);
                return;
            }
            ApiModels.CollectionData collection = (ApiModels.CollectionData) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) response).response.data).getCollection();
            String cursor = null;
            if (collection != null && collection.getProducts() != null && collection.getProducts().getEdges() != null &&
                    collection.getProducts().getEdges().size() > 0) {
                // The cursor of the last edge is passed with the next-page request so that page
                // starts after this one.
                cursor = ((ApiModels.ProductEdge) collection.getProducts().getEdges().get(collection.getProducts().getEdges().size() - 1)).getCursor();
                RealmList incomingProducts = new RealmList();
                RealmList<Product> tempProducts = ProductMapper.toProducts(collection.getProducts().getEdges());
                if (existingProducts != null) {
                    incomingProducts.addAll(existingProducts);
                    // Cuts the page so the total stops at variantCount: with variantCount 10, 7
                    // existing and 5 new products, subList(0, 3) is added, giving 10.
                    if (existingProducts.size() + tempProducts.size() > params.variantCount) {
                        incomingProducts.addAll(tempProducts.subList(0, params.variantCount - existingProducts.size()));
                    } else {
                        incomingProducts.addAll(tempProducts);
                    }
                } else {
                    // With no earlier list, the whole page is added with no cut, so one page
                    // larger than variantCount is kept as it is.
                    incomingProducts.addAll(tempProducts);
                }
                // The next page is requested only while the total is under the target and the
                // server reports more; otherwise a short list is final.
                if (incomingProducts.size() < params.variantCount && collection.getProducts().getPageInfo().hasNextPage()) {
                    SessionInitializer.loadVariantProducts(completed, products, sectionMap, callback, params, incomingProducts, cursor);
                } else {
                    products.addAll(incomingProducts);
                    RealmList<CartOption> sectionList = new RealmList<>();
                    if (incomingProducts.size() > 0) {
                        for (Product p : (RealmList<Product>) incomingProducts) {
                            CartOption option = new CartOption();
                            // Built from the section id, the product id and the current time in
                            // milliseconds.
                            option.id = params.section.getId() + p.getId() + System.currentTimeMillis();
                            option.targetId = p.getId();
                            option.type = "PRODUCT";
                            sectionList.add(option);
                        }
                    }
                    // An empty list is stored as well when nothing was collected, so the section
                    // always gets an entry on this path.
                    sectionMap.put(params.section, sectionList);
                    callback.onResult(true);
                }
            } else {
                // With no edges, the callback gets true and products, sectionMap and completed are
                // left unchanged.
                callback.onResult(true);
            }
        } else {
            // Any result that is not a QuerySuccess is logged and handled like a response with
            // errors.
            ShopifyLogger.logError(queryBuilder, response, "Shopify", "loadAutomaticProducts", null);
            completed.set(true);
            callback.onResult(true);
        }
    }
}
