/*
 * Holds two untyped values and a kind selector, and reads them differently for each interface: a
 * dialog-action flag sent to a list item's activity, a customerAddressCreate GraphQL mutation
 * built from an access token and address parameters, or an ExoPlayer listener event. Only invoke
 * reads kind, while onFlagged and write depend on first and second having the types they cast to.
 */
package app.callbacks2;

import android.app.AlertDialog;

import shop.graphql.GraphQlWriter;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;

import app.callbacks3.DialogActionRunnable2;
import analytics.BooleanFlagCallback;
import app.playerutil.ListenerSet;
import api.ApiModels;

public final class DispatchingCallback implements ListenerSet.Event, BooleanFlagCallback, ApiModels.ApiRequestWriter {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchingCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFlagged(boolean flag) {
        var first = (OrderDetailShopifyAdapter.ViewHolder) this.first;
        // The holder's context must be the activity type it is cast to on the next line; the
        // holder, dialog and flag are handed to the UI thread together.
        var second = (AlertDialog) this.second;
        ((BelritoBaseActivity) first.context).runOnUiThread(new DialogActionRunnable2(first, second, flag));
    }

    @Override
    public void write(ApiModels.ApiRequest request) {
        String first = (String) this.first;
        Object second = this.second;
        // first is the customer access token and second holds the address parameters, which write
        // their own text through appendTo.
        ApiModels.ApiParams createAddressParams = (ApiModels.ApiParams) second;

        {
            // Mutation
            request.startField("customerAddressCreate");

            // Parameters
            request.queryBuilder.append("(customerAccessToken:");
            GraphQlWriter.appendQuotedString(request.queryBuilder, first.toString());
            request.queryBuilder.append(",address:");

            createAddressParams.appendTo(request.queryBuilder);

            // This parenthesis closes the argument list, giving
            // customerAddressCreate(customerAccessToken:…,address:…) before the field selection
            // begins.
            request.queryBuilder.append(')');

            // Fields
            request.queryBuilder.append('{');

            StringBuilder builder = request.queryBuilder;
            {
                // Created address
                builder.append("customerAddress");

                builder.append('{');

                {
                    var addressBuilder = new ApiModels.AddressFieldsBuilder(builder);

                    addressBuilder.addDefaultFields();
                    addressBuilder.startField("formattedArea");
                    androidx.constraintlayout.core.state.n_2.c(addressBuilder, "company", "address1", "address2", "province");
                    androidx.constraintlayout.core.state.n_2.c(addressBuilder, "countryCodeV2", "city", "country", "firstName");
                    androidx.constraintlayout.core.state.n_2.c(addressBuilder, "lastName", "name", "phone", "zip");
                }

                builder.append('}');
            }
            {
                // Customer user errors
                builder.append(',');
                // customerUserErrors is a sibling of customerAddress, so the comma written just
                // before it is needed to separate the two selections.
                builder.append("customerUserErrors");

                builder.append('{');

                androidx.constraintlayout.core.state.k_2.c(builder, "code", ',', "field", ',');
                builder.append("message").append('}');
            }

            // Closes the selection that wraps customerAddress and customerUserErrors.
            request.queryBuilder.append('}');
        }
    }

    @Override
    public void invoke(Object listener) {
        switch (kind) {
            // Kind 0 expects a PlaybackInfo and track selections, and it reads trackGroups from
            // the PlaybackInfo.
            case 0: {
                PlaybackInfo first = (PlaybackInfo) this.first;
                v4.TrackSelections second = (v4.TrackSelections) this.second;
                ((Player.c_2) listener).K(first.trackGroups, second);
                break;
            }
            // Every kind other than 0 takes this branch, so first and second must then be an event
            // time and a PlaybackException.
            default: { // 1
                AnalyticsListener.a_2 eventTimeA = (AnalyticsListener.a_2) this.first;
                PlaybackException errorA = (PlaybackException) this.second;
                ((AnalyticsListener) listener).l(eventTimeA, errorA);
                break;
            }
        }
    }

}
