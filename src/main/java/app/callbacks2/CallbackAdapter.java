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
import app.fragmenttasks.AddressResultRunnable;
import app.listeners.FlagListener;
import app.playerutil.FlagSet;
import app.playerutil.ListenerSet;
import app.querytext.QueryText;
import app.shopify.CheckoutLineItemsQuery;
import app.shopify.EdgeFieldsBuilder;
import app.shopify.ItemListTypeToken;
import app.shopify.ResultCallback;
import app.shopify.SessionInitializer;
import app.shopify.ShopifyLogger;
import app.shopify.ValueCallback2;
import api.ApiModels;

import org.json.JSONObject;

/**
 * The type of target depends on which interface is called: fragment, player, session, gift card
 * id, id list or result callback.
 */
public final class CallbackAdapter implements ListenerSet.IterationFinishedEvent, ValueCallback2, Response.Listener, ApiModels.ApiRequestWriter, ApiModels.ApiCallback2, FlagListener {


    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onOutcome(boolean success, Object[] results) {
        var main = (CommonEditProfileFragment) target;

        if(success) {
            main.requireActivity().runOnUiThread(new com.google.android.exoplayer2.ui.f0_2(main, 3));
        }
        else {
            main.requireActivity().runOnUiThread(new AddressResultRunnable(main, results, 2));
        }
    }


    @Override
    public void invoke(Object listener, FlagSet flags) {
        ((Player.c_2) listener).F((Player) target, new Player.d_2(flags));
    }


    @Override
    public void onFlagged(boolean flag) {
        var main = (SessionInitializer) target;

        if(flag) {
            // The needProducts task is removed before proceed runs, so proceed no longer waits for
            // it.
            main.pendingTasks.remove("needProducts");
            main.proceed();
        }
        else {
            Exception nep = new Exception();
            // On failure, nothing happens when no failure listener is registered.
            if (main.failureListener != null) {
                main.failureListener.onFailure(main, nep, 0, new ReviewCallback(main));
            }
        }
    }


    @Override
    public void write(ApiModels.ApiRequest request) {
        EntityId giftCardId = (EntityId) target;
        // Reads the checkout id when the query is written. This throws if there is no current
        // checkout.
        EntityId checkoutId = BelritoApplication.instance.checkout.getId();

        {
            request.startField("checkoutGiftCardRemoveV2");

            // Parameters
            request.queryBuilder.append("(appliedGiftCardId:");
            GraphQlWriter.appendQuotedString(request.queryBuilder, giftCardId.value);
            StringBuilder builder0 = request.queryBuilder;
            builder0.append(",checkoutId:");
            GraphQlWriter.appendQuotedString(request.queryBuilder, checkoutId.value);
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
    public void applyQuery(ApiModels.ApiRequestBuilder builder) {
        List<EntityId> ids = (ArrayList<EntityId>) target;

        builder.startField("nodes");
        {
            // Parameters
            builder.queryBuilder.append("(ids:");
            builder.queryBuilder.append('[');
            {
                // The separator starts empty so that no comma comes before the first id. An empty
                // list produces ids:[].
                String separator = "";
                for (EntityId id: ids) {
                    builder.queryBuilder.append(separator);
                    GraphQlWriter.appendQuotedString(builder.queryBuilder, id.value);
                    separator = ",";
                }
            }
            builder.queryBuilder.append(']');
            builder.queryBuilder.append(')');

            // Fields
            builder.queryBuilder.append('{');
            new ApiModels.ProductEdgesBuilder(builder.queryBuilder).withFields(new EdgeFieldsBuilder());
            builder.queryBuilder.append('}');

        }
    }

    @Override
    public void onResponse(Object response0) {
        ResultCallback resultCallback = (ResultCallback) target;
        JSONObject response = (JSONObject) response0;

        try {
            // A response without deliveryOptions counts as failure. Parse errors are also logged
            // and reported as failure, so the callback is always called exactly once.
            if (response.has("deliveryOptions")) {
                Type collectionType = new ItemListTypeToken().b;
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
