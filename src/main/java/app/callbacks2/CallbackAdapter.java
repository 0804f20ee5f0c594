/*
 * Routes callbacks from ExoPlayer listener sets, an edit-profile fragment, a session initializer
 * and Volley responses to one target object, and writes two GraphQL texts: a mutation that removes
 * an applied gift card from the current checkout, and a nodes lookup for a list of ids. Each
 * interface method casts target to the type it expects, so an instance works only for the method
 * that matches the object it was built with, and any other call fails with ClassCastException.
 * Results that touch views are handed to the activity's UI thread through runOnUiThread.
 */
package app.callbacks2;

import android.support.v4.media.h_2;

import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;

import com.android.volley.Response;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonEditProfileFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ReviewCallback;
import handlers.AddressResultRunnable;
import analytics.BooleanFlagCallback;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import app.querytext.QueryText;
import app.shopify.CheckoutLineItemsQuery;
import app.shopify.ProductQueryBuilder;
import app.shopify.CheckoutGraphQlService.ItemListTypeToken;
import app.shopify.ResultCallback;
import app.shopify.SessionInitializer;
import app.shopify.ShopifyLogger;
import app.shopify.ValueCallback2;
import api.ApiModels;

import org.json.JSONObject;

public final class CallbackAdapter implements ListenerSet.IterationFinishedEvent, ValueCallback2, Response.Listener, ApiModels.ApiRequestWriter, ApiModels.ApiCallback2, BooleanFlagCallback {


    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onOutcome(boolean success, Object[] results) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the outcome arrives.
        var main = (CommonEditProfileFragment) target;

        if(success) {
            main.requireActivity().runOnUiThread(new com.google.android.exoplayer2.ui.f0_2(main, 3));
        }
        else {
            main.requireActivity().runOnUiThread(new AddressResultRunnable(main, results, 2));
        }
    }


    /**
     * Wraps the raw FlagSet in Player.Events and passes target as the Player, which is the form
     * onEvents expects.
     */
    @Override
    public void invoke(Object listener, FlagSet flags) {
        ((Player.Listener) listener).onEvents((Player) target, new Player.Events(flags));
    }


    @Override
    public void onFlagged(boolean flag) {
        var main = (SessionInitializer) target;

        if(flag) {
            // The section key is removed before runOnMainThread is called, so that call already
            // sees the updated loadedSections set.
            main.loadedSections.remove("needProducts");
            main.runOnMainThread();
        }
        else {
            // On false, a new Exception with no message is reported with code 0, and if no
            // callback is registered the failure is dropped.
            Exception nep = new Exception();
            if (main.callback != null) {
                main.callback.onError(main, nep, 0, new ReviewCallback(main));
            }
        }
    }


    @Override
    public void write(ApiModels.ApiRequest request) {
        EntityId giftCardId = (EntityId) target;
        // The checkout id is read from the application singleton at write time, so the checkout
        // must exist before the request is built.
        EntityId checkoutId = BelritoApplication.instance.checkout.getId();

        {
            request.startField("checkoutGiftCardRemoveV2");

            // Parameters
            request.queryBuilder.append("(appliedGiftCardId:");
            GraphQlWriter.appendQuoted(request.queryBuilder, giftCardId.value);
            StringBuilder builder0 = request.queryBuilder;
            builder0.append(",checkoutId:");
            GraphQlWriter.appendQuoted(request.queryBuilder, checkoutId.value);
            // The parameters are closed before the field selection opens, giving
            // checkoutGiftCardRemoveV2(appliedGiftCardId:…,checkoutId:…){…}.
            request.queryBuilder.append(')');

            // Fields
            request.queryBuilder.append('{');
            StringBuilder builder = request.queryBuilder;
            CheckoutLineItemsQuery checkoutFields = new CheckoutLineItemsQuery();
            builder.append("checkout");

            builder.append('{');
            // Checkout fields, then checkout user errors
            h_2.d(builder, checkoutFields, '}', ',', "checkoutUserErrors");
            QueryText.append(builder, '{', "code", ',', "field");
            androidx.constraintlayout.core.state.i_2.b(builder, ',', "message", '}');

            request.queryBuilder.append('}');
        }
    }


    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        List<EntityId> ids = (ArrayList<EntityId>) target;

        builder.startField("nodes");
        {
            // Parameters
            builder.queryBuilder.append("(ids:");
            builder.queryBuilder.append('[');
            {
                // The separator is empty for the first id and a comma afterwards, so ids a, b, c
                // give (ids:[a,b,c]) with each id written by appendQuoted and no trailing comma,
                // and an empty list gives (ids:[]).
                String separator = "";
                for (EntityId id: ids) {
                    builder.queryBuilder.append(separator);
                    GraphQlWriter.appendQuoted(builder.queryBuilder, id.value);
                    separator = ",";
                }
            }
            builder.queryBuilder.append(']');
            builder.queryBuilder.append(')');

            // Fields
            builder.queryBuilder.append('{');
            // Each node is selected through the node query's onProduct, which is filled by a new
            // ProductQueryBuilder.
            new ApiModels.NodeQuery(builder.queryBuilder).onProduct(new ProductQueryBuilder());
            builder.queryBuilder.append('}');

        }
    }

    @Override
    public void onResponse(Object response0) {
        ResultCallback resultCallback = (ResultCallback) target;
        JSONObject response = (JSONObject) response0;

        try {
            // Only a response that holds deliveryOptions counts as success; its value is
            // re-serialized with toString and parsed by Gson into the list type from
            // ItemListTypeToken.
            if (response.has("deliveryOptions")) {
                Type collectionType = new ItemListTypeToken().getType();
                Gson gson = new Gson();
                resultCallback.onResult(true, (List) gson.fromJson(response.get(
                        "deliveryOptions").toString(), collectionType));
            } else {
                ShopifyLogger.logError("", response, "Shopify", "getDeliveryOptions", null);
                resultCallback.onResult(false);
            }
        } catch (Exception e) {
            ShopifyLogger.logError("", e, "Shopify", "getDeliveryOptions", null);
            resultCallback.onResult(false);
        }
    }

}
