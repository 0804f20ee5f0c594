package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.AppUtils;
import analytics.BooleanCallback;
import api.ApiModels;
import shop.graphql.GraphQlWriter;

/**
 * Storefront loads used by the start-up steps.
 */
public final class CheckoutTask {
    private CheckoutTask() {
    }

    /** Collections asked for by id in one request; more ids are split into batches of at most this many. */
    public static final int COLLECTIONS_PER_REQUEST = 50;

    /**
     * Loads and stores the collections the app needs: the given collection ids ("getCollectionsByIds",
     * in batches of up to 50), or every collection of the shop page by page
     * ("loadShopifyCollections") when no id is given. The callback gets the outcome once.
     */
    public static void loadCollections(List<String> collectionIds, BooleanCallback callback) {
        // An empty or null list means every collection is loaded page by page, not a request with
        // no ids.
        if (collectionIds == null || collectionIds.isEmpty()) {
            SessionInitializer.fetchSearchSuggestions(BelritoApplication.instance, null, callback, new ArrayList<>());
            return;
        }
        // a numeric id (as a notification gives it) stands for the collection's global id
        ArrayList<String> globalIds = new ArrayList<>();
        for (String id : collectionIds)
            globalIds.add(id != null && !id.startsWith("gid://") ? AppUtils.toCollectionId(id) : id);
        collectionIds = globalIds;
        // Up to 50 ids fit in one request, handled by CollectionsByIdsHandler with no batch
        // counting.
        if (collectionIds.size() <= COLLECTIONS_PER_REQUEST) {
            ApiModels.ApiRequestBuilder query = ApiModels.query(AppUtils.getContextDirectives(), new CollectionsByIdsQuery(collectionIds));
            BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CollectionsByIdsHandler(query, callback, new ArrayList()));
            return;
        }
        // Rounds up. For example, 120 ids give (120 + 49) / 50 = 3 batches of 50, 50 and 20.
        int batches = (collectionIds.size() + COLLECTIONS_PER_REQUEST - 1) / COLLECTIONS_PER_REQUEST;
        // The counter and the collections list are shared by every batch's callback, so they can
        // tell when all 'batches' answers are in.
        AtomicInteger counter = new AtomicInteger();
        ArrayList collections = new ArrayList();
        for (int i = 0; i < batches; i++) {
            List<String> batch = collectionIds.subList(i * COLLECTIONS_PER_REQUEST, Math.min((i + 1) * COLLECTIONS_PER_REQUEST, collectionIds.size()));
            // The sublist is copied because it is only a view of globalIds, and the query keeps
            // its list.
            ApiModels.ApiRequestBuilder query = ApiModels.query(AppUtils.getContextDirectives(), new CollectionsByIdsQuery(new ArrayList<>(batch)));
            BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new CollectionsByIdsCallback(query, counter, batches, callback, collections));
        }
    }

    /** nodes(ids:[...]) { ... on Collection { id title handle image { url } } } */
    public static final class CollectionsByIdsQuery implements ApiModels.ApiCallback2 {
        public final List<String> ids;

        public CollectionsByIdsQuery(List<String> ids) {
            this.ids = ids;
        }

        @Override
        public void define(ApiModels.ApiRequestBuilder builder) {
            builder.startField("nodes");
            StringBuilder sb = builder.queryBuilder;
            sb.append("(ids:[");
            // Ids are comma-separated and each is written by GraphQlWriter.appendQuoted, e.g.
            // ["a","b"] gives nodes(ids:[...,...]).
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                GraphQlWriter.appendQuoted(sb, ids.get(i));
            }
            sb.append("]){... on Collection{id,title,handle,image{url}}}");
        }
    }

    /**
     * The checkoutCompleteWithCreditCardV2 mutation of the checkout with this card payment, asking back
     * the checkout, its user errors and the payment; CheckoutCompleteCardHandler logs its failures
     * against it.
     */
    public static ApiModels.ApiRequest mutationQuery(shop.graphql.EntityId checkoutId, ApiModels.CheckoutCompleteMutation payment) {
        return ApiModels.newRequest(AppUtils.getContextDirectives(), request -> {
            request.begin("checkoutCompleteWithCreditCardV2");
            request.buffer.append("(checkoutId:");
            GraphQlWriter.append(request.buffer, checkoutId.value);
            request.buffer.append(",payment:");
            payment.appendTo(request.buffer);
            // The user errors and payment id are asked back so CheckoutCompleteCardHandler can
            // report failures.
            request.buffer.append("){checkout{id},checkoutUserErrors{code,field,message},payment{id}}");
        });
    }
}
