/*
 * One object implements five callback interfaces, and the meaning of target depends on which
 * method is called. It is a review fragment for onResult, a View for invoke, a SessionInitializer
 * for onConfirm, an ArrayList of filters for applyQuery, and a ResultCallback for onResponse.
 * Every method casts target without a check, so each caller must construct it with the matching
 * target.
 */
package app.callbacks3;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.belrito.base.adapter.ReviewSortListAdapter;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import analytics.ActionCallback;
import analytics.AppUtils;
import api.ApiModels;
import app.shopify.ResultCallback;
import app.shopify.SessionInitializer;
import app.tasks.ReviewFailureTask;
import runnables.ReviewTextRunnable;

public final class ReviewCallback implements ReviewSortListAdapter.SortCallback, ActionCallback, ResultCallback, ApiModels.ApiCallback2, Response.Listener {

    public final Object target;

    public ReviewCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        CommonReviewFragment fragment = (CommonReviewFragment) target;
        Objects.requireNonNull(fragment);
        // On success, args[0] must be a non-empty List whose first element is the shipping rate.
        // Its price is formatted, and its title, or the product title when that is empty, is
        // handed to a ReviewTextRunnable on the UI thread.
        if (success) {
            fragment.apiResult = (ApiModels.ShippingRate) ((List) args[0]).get(0);
            fragment.priceText = AppUtils.formatPrice(fragment.apiResult.getItem().getPrice());
            String obj = fragment.apiResult.getItem().getTitle().toString();
            if (TextUtils.isEmpty(obj)) {
                obj = fragment.product.getTitle().toString();
            }
            // Both branches skip the UI work when the fragment has no activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ReviewTextRunnable(fragment, obj, 2));
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ReviewFailureTask(fragment, args, 5));
        }
    }

    @Override // analytics.ActionCallback
    public void invoke() {
        ((View) this.target).setVisibility(8);
    }

    public void onConfirm(Object obj) {
        SessionInitializer sessionInitializer = (SessionInitializer) this.target;
        Objects.requireNonNull(sessionInitializer);
        // Only the exact, case-sensitive string "YES" triggers syncFavorites.
        if (((String) obj).equals("YES")) {
            sessionInitializer.syncFavorites();
        }
    }

    @Override // api.ApiModels.ApiCallback2
    public void applyQuery(ApiModels.QueryRequest r) {
        r.setFilters((ArrayList) target, androidx.constraintlayout.core.state.h_2.k);

    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        ((ResultCallback) target).onResult(true, (JSONObject) obj);
    }
}
