/*
 * Serves two roles, and each role reads the same three fields differently. As an outcome handler,
 * target is a CommonBasketActivity and payload is a String. As a query argument definition, target
 * is a list of ProductFilter and payload is QueryOptions. An instance works only in the role that
 * matches the objects it was built with, because each method casts without checks.
 */
package app.callbacks3;

import api.ApiModels;
import app.shopify.ValueCallback2;
import analytics.AppUtils;
import com.belrito.base.activity.CommonBasketActivity;
import model.QueryOptions;
import tasks.ActivityTaskRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a basket request outcome, and also defines the arguments of a product query
 * from a filter list and query options.
 */
public final class FilterSubmitCallback implements ValueCallback2, ApiModels.ProductsQuery.ArgumentsDefinition {

    public final Object target;
    public final String text;
    public final Object payload;

    public FilterSubmitCallback(Object target, String text, Object payload) {
        this.target = target;
        this.text = text;
        this.payload = payload;
    }

    @Override
    public void onOutcome(boolean outcome, Object[] args) {

        CommonBasketActivity target = (CommonBasketActivity) this.target;
        String text = this.text;
        String payload = (String) this.payload;

        // The ActivityTaskRunnable with code 1 is posted on every outcome. The follow-up built
        // from text and payload is posted after it, and only on success.
        target.runOnUiThread(new ActivityTaskRunnable(target, 1));
        if (outcome) {
            target.runOnUiThread(new com.appsflyer.internal.o_2(target, text, payload));
        }
    }

    @Override
    public void define(ApiModels.ProductsQuery.Arguments arguments) {
        List<ApiModels.ProductFilter> filters = (ArrayList<ApiModels.ProductFilter>) target;
        String text = this.text;
        QueryOptions options = (QueryOptions) payload;

        arguments.pageSize(AppUtils.getPageSize());
        // The filter list is written by hand as a bracketed, comma-separated array. The separator
        // starts empty, so no leading comma appears. For example, two filters give [f1,f2] and an
        // empty list gives []. A null list leaves out the filters argument entirely.
        if (filters != null) {
                arguments.startArgument("filters");
                arguments.productsQuery.builder.append('[');
                String separator = "";
                for (ApiModels.ProductFilter filter : filters) {
                    arguments.productsQuery.builder.append(separator);
                    filter.appendTo(arguments.productsQuery.builder);
                    separator = ",";
                }
                arguments.productsQuery.builder.append(']');
        }
        arguments.query(text);
        arguments.sortKey(options.sortKey);
        arguments.pagination((ApiModels.PaginationInput) options.pagination);
    }
}
