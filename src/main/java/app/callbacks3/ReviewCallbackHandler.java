/*
 * Implements three callback interfaces over one owner, whose type depends on which method is
 * called: a CommonReviewFragment for the result callback, a CommonSearchFilterActivity for the
 * boolean callback, and an EntityId for the query definition. Calling a method whose type does not
 * match the owner throws ClassCastException.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ui.f0_2;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import analytics.BooleanCallback;
import api.ApiModels;
import app.shopify.ProductQueryBuilder;
import app.shopify.ResultCallback;
import app.shopify.ValueCallback2;
import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;
import handlers.AddressResultRunnable;

// Handles review results, search filter updates and the node query for an id
public final class ReviewCallbackHandler implements ResultCallback, BooleanCallback, ApiModels.ApiCallback2 {
    public final Object owner;

    public ReviewCallbackHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonReviewFragment fragment = (CommonReviewFragment) owner;
        // Both outcomes run only while the fragment is attached to an activity; otherwise the
        // result is dropped.
        if (success) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new f0_2(fragment, 4));
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new AddressResultRunnable(fragment, args, 3));
        }
    }

    @Override
    public final void onResult(boolean success) {
        CommonSearchFilterActivity activity = (CommonSearchFilterActivity) owner;
        activity.getClass();
        // Posted to the main looper with a 100 ms delay rather than run at once.
        new Handler(Looper.getMainLooper()).postDelayed(new SearchFilterSortRunnable(activity, success), 100L);
    }

    @Override
    public final void define(ApiModels.ApiRequestBuilder query) {
        EntityId mediaReference = (EntityId) owner;
        // Writes node(id:…){…} into the query, with the id written by GraphQlWriter.appendQuoted
        // and the body filled by a ProductQueryBuilder on the product fragment; each opening
        // bracket is closed in order.
        query.startField("node");
        query.queryBuilder.append("(id:");
        GraphQlWriter.appendQuoted(query.queryBuilder, mediaReference.value);
        query.queryBuilder.append(')');
        query.queryBuilder.append('{');
        new ApiModels.NodeQuery(query.queryBuilder).onProduct(new ProductQueryBuilder());
        query.queryBuilder.append('}');
    }
}
