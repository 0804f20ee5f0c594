package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AppUtils;
import analytics.BasketUtils;
import api.ApiModels;
import app.R;
import app.query.builders.OrderQueryWriter;
import app.shopify.SignUpOrOrdersCallback;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import models.Customer;

/**
 * The signed-in customer's orders ("getCustomerOrders", SignUpOrOrdersCallback 0); the answer is
 * shown by OrderListUpdateTask on the UI thread.
 */
public class CommonOrderFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View emptyView;
    public View loadingView;
    /** The progress view the list's adapter shows while a reorder loads (the loading view). */
    public View orderListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        recyclerView = view.findViewById(R.id.orderRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.orderEmptyView);
        // One view serves as both the loading view and the adapter's reorder progress.
        orderListener = loadingView = view.findViewById(R.id.orderLoadingView);
        loadOrders();
        return view;
    }

    /** Asks the Storefront for the customer's orders with the fields OrderQueryWriter writes. */
    public void loadOrders() {
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        // Without a stored customer or access token nothing is asked for, and the loading view is
        // left as it is.
        if (customer == null || customer.getAccessToken() == null)
            return;
        loadingView.setVisibility(View.VISIBLE);
        String token = customer.getAccessToken();
        // Asks for at most the first 250 orders, most recently processed first, with no further
        // pages. The three closing braces close node, edges and orders.
        ApiModels.ApiRequestBuilder query = ApiModels.query(AppUtils.queryDirectives(), root -> ApiModels.writeCustomer(root, token, fields -> {
            fields.appendField("orders");
            fields.builder.append("(first:250,sortKey:PROCESSED_AT,reverse:true){edges{node{");
            ApiModels.OrderWriter order = new ApiModels.OrderWriter(fields.builder);
            order.appendField("id");
            order.appendField("name");
            // orderKind writes the remaining order fields, after id and name.
            OrderQueryWriter.orderKind.writeOrderFields(order);
            fields.builder.append("}}}");
        }));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new SignUpOrOrdersCallback(query, new CommonOrderFragment$OrdersCallback(this), 0));
    }

    /** Shows the empty text when there are no orders. */
    public void showOrders(ApiModels.OrderConnection orders) {
        // Hidden on every answer, including a failure.
        loadingView.setVisibility(View.GONE);
        // A null connection counts as empty.
        boolean empty = orders == null || orders.getOrders().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the orders once their titles are translated (app/listeners/TaskRunnable 1): onResult
     * gets the order edges OrderUpdateCallback hands on; onComplete, with no translation, shows the
     * connection's orders as they came.
     */
    public static class OrderResponder implements app.shopify.ResultCallback {
        public final CommonOrderFragment fragment;
        public final ApiModels.OrderConnection orders;

        public OrderResponder(CommonOrderFragment fragment, ApiModels.OrderConnection orders) {
            this.fragment = fragment;
            this.orders = orders;
        }

        public void onComplete(boolean translated) {
            // Passing the connection's own edges means an untranslated answer shows the orders as
            // they came.
            onResult(translated, orders.getEdges());
        }

        @Override
        public void onResult(boolean success, Object... args) {
            // When the result failed or carries no list, the connection's edges are shown.
            java.util.List shown = success && args != null && args.length > 0 ? (java.util.List) args[0] : orders.getEdges();
            // A new adapter is set on each answer, and it is given the loading view to show while
            // a reorder loads.
            fragment.recyclerView.setAdapter(new com.belrito.base.adapter.OrderShopifyAdapter(shown, fragment.getActivity(), fragment.loadingView));
        }
    }
}
