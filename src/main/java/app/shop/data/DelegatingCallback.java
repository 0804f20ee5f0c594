/*
 * Wraps one target object behind many callback interfaces. Each method casts the target to the
 * type it needs, so an instance works only for the role its target was created for, and any other
 * call fails with ClassCastException. The roles are: applying a chosen address and requesting
 * addresses over GraphQL, grouping event_metadata rows by event id into a caller's map, posting
 * loaded products to the main thread, writing a checkoutCreate mutation, forwarding media metadata
 * to player listeners, cancelling a scheduled future when a task completes, and reading a premium
 * quote from a JSON response.
 */
package app.shop.data;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import address.AddressType;
import analytics.AppUtils;
import analytics.ProductListCallback;
import api.ApiModels;
import app.callbacks3.ResultCallbackAdapter;
import calls.ApiCallTask;
import shop.graphql.GraphQLDirective;
import shop.graphql.GraphQlWriter;
import com.google.android.exoplayer2.util.ListenerSet;
import processing.Processor;
import app.shopify.CheckoutLineItemsQuery;
import app.shopify.PasswordResetOrAddressesCallback;
import app.shopify.ResultCallback;
import app.shopify.UiUpdateTask;
import app.shopify.ValueCallback2;
import text.DimensionWriter;

import org.json.JSONObject;

public final class DelegatingCallback implements EventDatabase.DbFunction, Processor.Consumer, OnCompleteListener, ValueCallback2, Response.Listener, ProductListCallback, ListenerSet.Event, ApiModels.CheckoutMutation {
    /**
     * Its runtime type depends on the role: an activity, a map, a fragment, a checkout input,
     * media metadata, a future or a result callback, matching the interface method that will be
     * invoked.
     */
    public final Object target;

    public DelegatingCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onOutcome(boolean z, Object[] objArr) {
        CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
        int i = CommonChooseAdressActivity.INIT_MARKER;
        Objects.requireNonNull(commonChooseAdressActivity);
        if (z && objArr != null) {
            // objArr[0] must hold an Address; a non-null but empty array throws
            // ArrayIndexOutOfBoundsException here.
            ApiModels.Address address = (ApiModels.Address) objArr[0];
            commonChooseAdressActivity.selectedAddress = address;
            BelritoApplication.instance.selectedAddress = address;
            commonChooseAdressActivity.selectedAddressId = address.getId();
            String str = commonChooseAdressActivity.accessToken;
            ResultCallbackAdapter callback = new ResultCallbackAdapter(commonChooseAdressActivity, 1);
            List<GraphQLDirective> directives = AppUtils.getQueryDirectives();
            // The query text is "query", then each directive, then " {", the address selection for
            // the activity's access token, and "}"; with no directives this gives "query {…}".
            StringBuilder sb = new StringBuilder("query");
            for (GraphQLDirective graphQLDirective : directives) {
                DirectiveAppender.append(graphQLDirective, android.support.v4.media.e_2.a(" "), sb);
            }
            sb.append(" {");
            ApiModels.ApiRequestBuilder apiRequestBuilder = new ApiModels.ApiRequestBuilder(sb);
            apiRequestBuilder.appendQuery(str, AddressType.QUERY);
            // The query must be closed before it is enqueued below; the same builder is handed to
            // the response handler along with the adapter callback.
            sb.append('}');
            ((ApiCallTask) BelritoApplication.instance.getGraphClient().queryGraph(apiRequestBuilder)).enqueue(new PasswordResetOrAddressesCallback(apiRequestBuilder, callback, 1));
        } else if (commonChooseAdressActivity.fromScreen != null && commonChooseAdressActivity.fromScreen.equals("MY_ACCOUNT")) {
            // Without a selection, a caller that came from the account screen is sent back there
            // on the UI thread; every other caller goes to handleNoSelection.
            commonChooseAdressActivity.runOnUiThread(new CommonChooseAdressActivity.AccountReturnRunnable(commonChooseAdressActivity));
        } else {
            commonChooseAdressActivity.handleNoSelection();
        }
    }

    // Groups metadata rows by their event id.
    @Override
    public final Object apply(Object obj) {
        // The target must be a Map from Long event id to a Set of metadata. The map is filled in
        // place and null is returned, so the caller reads the result from the map.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            // The long id is boxed to Long for the lookup, so map keys must be Long as well; a new
            // set is created the first time an id appears.
            Set set = (Set) map.get(j);
            if (set == null) {
                set = new HashSet();
                map.put(j, set);
            }
            // Columns are expected in the order event_id, name, value, which is the order
            // EventLoader selects them in.
            set.add(new EventDatabase.EventMetadata(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    /**
     * Only list2, list, bool and str are forwarded; num and i are ignored. Posting to the main
     * looper means this can be called from any thread while the fragment update still runs on the
     * UI thread.
     */
    @Override
    public final void onProductsLoaded(List list, String str, Integer num, Boolean bool, List list2, int i) {
        Theme1CategoryFragment theme1CategoryFragment = (Theme1CategoryFragment) this.target;
        int i2 = Theme1CategoryFragment.zeroConstant;
        Objects.requireNonNull(theme1CategoryFragment);
        new Handler(Looper.getMainLooper()).post(new UiUpdateTask(theme1CategoryFragment, list2, list, bool, str, 1));
    }

    /**
     * Writes checkoutCreate(input:{…}), followed by a selection of the checkout and of
     * checkoutUserErrors with code, field and message. An input field is written only when its
     * defined flag is set. A defined field whose value is null is written as the literal null, so
     * leaving a field out and sending null stay distinct. For example, email set, note defined as
     * null and everything else undefined yields {email:…,note:null}.
     */
    @Override
    public void writeCheckoutCreate(ApiModels.ApiRequest apiRequest) {
        // Becomes true once any field has been written, so a comma goes before every later field
        // and never before the first.
        boolean z;
        ApiModels.CheckoutCreateInput input = (ApiModels.CheckoutCreateInput) this.target;
        apiRequest.appendField("checkoutCreate");
        apiRequest.builder.append("(input:");
        StringBuilder sb = apiRequest.builder;
        Objects.requireNonNull(input);
        sb.append('{');
        if (input.email.defined) {
            sb.append("");
            sb.append("email:");
            if (input.email.value != null) {
                GraphQlWriter.appendString(sb, (String) input.email.value);
            } else {
                sb.append("null");
            }
            z = true;
        } else {
            z = false;
        }
        if (input.lineItems.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("lineItems:");
            if (input.lineItems.value != null) {
                sb.append('[');
                Iterator<ApiModels.LineItemInput> it = input.lineItems.value.iterator();
                // The separator starts empty and becomes "," after the first item, so two items
                // give [a,b] with no leading or trailing comma; an empty list gives [].
                String str = "";
                while (it.hasNext()) {
                    sb.append(str);
                    it.next().appendTo(sb);
                    str = ",";
                }
                sb.append(']');
            } else {
                sb.append("null");
            }
            z = true;
        }
        if (input.shippingAddress.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("shippingAddress:");
            if (input.shippingAddress.value != null) {
                ((ApiModels.ApiParams) input.shippingAddress.value).appendTo(sb);
            } else {
                sb.append("null");
            }
            z = true;
        }
        if (input.note.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("note:");
            if (input.note.value != null) {
                GraphQlWriter.appendString(sb, (String) input.note.value);
            } else {
                sb.append("null");
            }
            z = true;
        }
        if (input.customAttributes.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("customAttributes:");
            if (input.customAttributes.value != null) {
                sb.append('[');
                Iterator<ApiModels.AttributeInput> it2 = input.customAttributes.value.iterator();
                String str2 = "";
                while (it2.hasNext()) {
                    sb.append(str2);
                    it2.next().appendTo(sb);
                    str2 = ",";
                }
                sb.append(']');
            } else {
                sb.append("null");
            }
            z = true;
        }
        if (input.allowPartialAddresses.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("allowPartialAddresses:");
            if (input.allowPartialAddresses.value != null) {
                sb.append(input.allowPartialAddresses.value);
            } else {
                sb.append("null");
            }
            z = true;
        }
        if (input.presentmentCurrencyCode.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("presentmentCurrencyCode:");
            if (input.presentmentCurrencyCode.value != null) {
                sb.append(((ApiModels.CurrencyCode) input.presentmentCurrencyCode.value).toString());
            } else {
                sb.append("null");
            }
            z = true;
        }
        // This is the last field, so z needs no update. Only countryCode is written, and it must
        // be non-null because toString is called on it.
        if (input.buyerIdentity.defined) {
            if (z) {
                sb.append(",");
            }
            sb.append("buyerIdentity:");
            if (input.buyerIdentity.value != null) {
                ApiModels.BuyerIdentityInput buyerIdentityInput = (ApiModels.BuyerIdentityInput) input.buyerIdentity.value;
                sb.append('{');
                sb.append("");
                sb.append("countryCode:");
                sb.append(buyerIdentityInput.countryCode.toString());
                sb.append('}');
            } else {
                sb.append("null");
            }
        }
        // Closes the input object; the next two appends close the argument list and open the
        // payload selection.
        sb.append('}');
        new HashSet();
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb2 = apiRequest.builder;
        CheckoutLineItemsQuery checkoutLineItemsQuery = new CheckoutLineItemsQuery();
        sb2.append("checkout");
        sb2.append('{');
        android.support.v4.media.h_2.d(sb2, checkoutLineItemsQuery, '}', ',', "checkoutUserErrors");
        DimensionWriter.appendPair(sb2, '{', "code", ',', "field");
        androidx.constraintlayout.core.state.i_2.b(sb2, ',', "message", '}');
        apiRequest.builder.append('}');
    }

    /**
     * Called once for each registered Player.Listener; every listener receives the same metadata
     * target.
     */
    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onMediaMetadataChanged((MediaMetadata) this.target);
    }

    /**
     * Runs on completion whether the task succeeded or failed; cancel(false) stops the future
     * without interrupting it if it is already running.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    /**
     * Expects premium.amount and payment_responsible.type in the JSON. A type of no_coverage
     * reports false with no amount; any other type reports true with the amount string.
     */
    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        ResultCallback resultCallback = (ResultCallback) this.target;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // The amount is read first, so a response without premium fails even when the coverage
            // type is no_coverage.
            String string = jSONObject.getJSONObject("premium").getString("amount");
            if (jSONObject.getJSONObject("payment_responsible").getString("type").equals("no_coverage")) {
                resultCallback.onResult(false);
                return;
            }
            // Any JSON error is swallowed by the catch below, and in that case the callback is not
            // called at all.
            resultCallback.onResult(true, string);
        } catch (Exception unused) {
        }
    }
}
