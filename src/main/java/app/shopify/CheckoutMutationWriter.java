/*
 * Writes one of two checkout mutations into an ApiRequest buffer, picked by mode: 0 replaces the
 * checkout's line items, any other value appends gift card codes. Both read the id of the
 * application's current checkout at write time, emit the items as a comma-separated list, and
 * select the checkout fields through CheckoutLineItemsQuery plus the error fields code, field and
 * message. The items list must hold LineItemInput objects for mode 0 and strings otherwise,
 * because the loops cast each element.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import api.ApiModels;
import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;

public final class CheckoutMutationWriter implements ApiModels.RequestWriter {
    /**
     * 0 selects checkoutLineItemsReplace; every other value, negative ones included, selects
     * checkoutGiftCardsAppend.
     */
    public final int mode;
    /**
     * Element type depends on mode: LineItemInput for 0, String for the rest.
     */
    public final ArrayList items;

    @Override
    public final void write(ApiModels.ApiRequest request) {
        switch (this.mode) {
            case 0: {
                List items = this.items;
                // needSep starts true so the first element gets no leading comma; items A, B, C
                // come out as [A,B,C], and an empty list as [].
                boolean needSep = true;
                // Read when the request is written, so the checkout must already exist on the
                // application instance by then.
                EntityId checkoutId = BelritoApplication.instance.checkout.getId();
                request.begin("checkoutLineItemsReplace");
                request.buffer.append("(lineItems:");
                request.buffer.append('[');
                for (Object obj : (List<ApiModels.LineItemInput>) items) {
                    if (needSep) {
                        needSep = false;
                    } else {
                        request.buffer.append(',');
                    }
                    ApiModels.LineItemInput model = (ApiModels.LineItemInput) obj;
                    StringBuilder sb = request.buffer;
                    // Each line item writes itself straight into the shared request buffer.
                    model.appendTo(sb);
                }
                request.buffer.append(']');
                request.buffer.append(",checkoutId:");
                GraphQlWriter.append(request.buffer, checkoutId.value);
                request.buffer.append(')');
                // Opens the payload selection, which holds the checkout fields followed by
                // userErrors.
                request.buffer.append('{');
                StringBuilder output = request.buffer;
                CheckoutLineItemsQuery query = new CheckoutLineItemsQuery();
                output.append("checkout");
                output.append('{');
                ApiModels.FieldBuilder model = new ApiModels.FieldBuilder(output);
                query.buildQuery(model);
                output.append('}');
                output.append(',');
                output.append("userErrors");
                output.append('{');
                output.append("code");
                output.append(',');
                output.append("field");
                output.append(',');
                output.append("message");
                output.append('}');
                request.buffer.append('}');
                break;
            }
            default: {
                List items = this.items;
                boolean needSep = true;
                // Same checkout lookup as mode 0, so the same precondition applies.
                EntityId checkoutId = BelritoApplication.instance.checkout.getId();
                request.begin("checkoutGiftCardsAppend");
                request.buffer.append("(giftCardCodes:");
                request.buffer.append('[');
                for (Object obj : (List<String>) items) {
                    if (needSep) {
                        needSep = false;
                    } else {
                        request.buffer.append(',');
                    }
                    String e = (String) obj;
                    // Each code goes through GraphQlWriter.append, the same helper used for the
                    // checkout id.
                    GraphQlWriter.append(request.buffer, e.toString());
                }
                request.buffer.append(']');
                request.buffer.append(",checkoutId:");
                GraphQlWriter.append(request.buffer, checkoutId.value);
                request.buffer.append(')');
                request.buffer.append('{');
                StringBuilder output = request.buffer;
                // Here the error field is checkoutUserErrors and it is written before checkout,
                // the reverse of the mode 0 order.
                output.append("checkoutUserErrors");
                output.append('{');
                output.append("code");
                output.append(',');
                output.append("field");
                output.append(',');
                output.append("message");
                output.append('}');
                CheckoutLineItemsQuery query = new CheckoutLineItemsQuery();
                output.append(',');
                output.append("checkout");
                output.append('{');
                ApiModels.FieldBuilder model = new ApiModels.FieldBuilder(output);
                query.buildQuery(model);
                output.append('}');
                request.buffer.append('}');
                break;
            }
        }
    }

    /**
     * Arguments come as items then mode, the reverse of the field order.
     */
    public CheckoutMutationWriter(ArrayList items, int i) {
        this.mode = i;
        this.items = items;
    }
}
