/*
 * Applies translated line-item and variant titles to a list of order edges, then passes the list
 * to the wrapped callback. On success, params[0] and items go through applyWordTranslations. For
 * each "order" field, index picks the order edge and childIndex picks the line item within that
 * order. Both branches call the callback with true and the same list, translated or not.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import api.ApiModels;
import shop.graphql.FieldEditor;
import app.shopify.ResultCallback;
import translation.ParsedField;

public class OrderUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final List orders;
    public final ResultCallback callback;

    public OrderUpdateCallback(ArrayList items, List orders, ResultCallback callback) {
        this.items = items;
        this.orders = orders;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable Object... params) {
        if (isSuccess) {
            ArrayList<ParsedField> parsedFields = WeglotTranslator.applyWordTranslations((JSONObject) params[0], items);
            List orders = this.orders;
            for (ParsedField parsedField : parsedFields) {
                if (parsedField.category.equals("order")) {
                    // Translated titles are written straight into the response data.
                    if (parsedField.key.equals("keyName")) {
                        String translation = parsedField.translation;
                        // Example: index 1 with childIndex 0 edits the first line item of the
                        // second order. The key is resolved through getFieldName("title") rather
                        // than written as the literal "title".
                        FieldEditor lineItem = ((ApiModels.OrderLineItem) ((ApiModels.OrderEdge) orders.get(parsedField.index)).getNode().getLineItems().getItems().get(parsedField.childIndex)).getNode();
                        lineItem.responseData.put(lineItem.getFieldName("title"), translation);
                    } else if (parsedField.key.equals("keyVariantType")) {
                        String translation = parsedField.translation;
                        // A "keyVariantType" field edits the title of that line item's variant,
                        // not the line item's own title.
                        FieldEditor variant = ((ApiModels.OrderLineItem) ((ApiModels.OrderEdge) orders.get(parsedField.index)).getNode().getLineItems().getItems().get(parsedField.childIndex)).getNode().getVariant();
                        variant.responseData.put(variant.getFieldName("title"), translation);
                    }
                }
            }
            callback.onResult(true, orders);
        } else {
            callback.onResult(true, orders);
        }
    }
}
