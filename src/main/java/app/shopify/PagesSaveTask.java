/*
 * Applies the result of a page-by-ID query. On success, each usable node is mapped to a BlogPage,
 * the pages are written to the default Realm in one transaction, and the ValueCallback2 gets true.
 * A failed query or a missing node list is reported to AuthErrorReporter and gets false.
 * ShippingLinesCallback posts this task to the main looper, so the Realm write runs on that
 * thread.
 */
package app.shopify;

import java.util.Iterator;
import java.util.List;

import analytics.ProductMapper;
import api.ApiModels;
import api.ApiModels.ProductEdge;
import api.ApiModels.ProductNode;
import api.ApiModels.QueryResponse;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.QuerySuccess;
import io.realm.Realm;
import io.realm.RealmList;
import model.BlogPage;
import shop.graphql.FieldEditor;

public final class PagesSaveTask implements Runnable {
    public final ValueCallback2 callback;
    public final ApiModels.ApiRequestBuilder request;
    public final QueryResult result;

    public PagesSaveTask(QueryResult queryResult, ValueCallback2 valueCallback, ApiModels.ApiRequestBuilder apiRequestBuilder) {
        this.result = queryResult;
        this.callback = valueCallback;
        this.request = apiRequestBuilder;
    }

    @Override
    public final void run() {
        QueryResult queryResult = this.result;
        ValueCallback2 valueCallback = this.callback;
        ApiModels.ApiRequestBuilder apiRequestBuilder = this.request;
        if (queryResult instanceof QuerySuccess) {
            FieldEditor fieldEditor = ((QuerySuccess) queryResult).response.data;
            if (fieldEditor == null || ((QueryResponse) fieldEditor).getNodes() == null) {
                AuthErrorReporter.report(apiRequestBuilder, queryResult, "Shopify", "getPagesByIDs", null);
                valueCallback.onOutcome(false);
                return;
            }
            List<ProductEdge> nodes = ((QueryResponse) ((QuerySuccess) queryResult).response.data).getNodes();
            RealmList realmList = new RealmList();
            for (ProductEdge productEdge : nodes) {
                // Null nodes and nodes without an ID are skipped, so a response of three nodes
                // with one null yields two pages.
                if (!(productEdge == null || productEdge.getId() == null)) {
                    realmList.add(ProductMapper.mapPage((ProductNode) productEdge, true));
                }
            }
            try {
                Realm realm = Realm.getDefaultInstance();
                // Realm does not allow nested transactions, so any transaction still open on this
                // thread is committed first; otherwise beginTransaction would throw.
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                Iterator it = realmList.iterator();
                while (it.hasNext()) {
                    // copyToRealmOrUpdate overwrites a stored page with the same primary key, so
                    // fetching a page again updates it instead of duplicating it.
                    realm.copyToRealmOrUpdate((BlogPage) it.next());
                }
                realm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This line is reached even when the write above threw, so the callback reports true
            // in both cases.
            valueCallback.onOutcome(true);
            return;
        }
        AuthErrorReporter.report(apiRequestBuilder, queryResult, "Shopify", "getPagesByIDs", null);
        valueCallback.onOutcome(false);
    }
}
