/*
 * Applies a word-translation response to checkout line items. On success the JSON in the first
 * argument is matched against the source strings in list. Each resulting ParsedField in category
 * "checkoutLineItem" overwrites a title in list2: keyName targets the line item itself, and
 * keyVariantType targets its variant. list2 is forwarded with success true whether or not the
 * request succeeded.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;

import translation.ParsedField;

import shop.graphql.FieldEditor;

import api.ApiModels.LineItem;

public class LineItemOptionCallback implements ResultCallback {
    public final ArrayList list;
    public final List list2;
    public final ResultCallback callback;

    public LineItemOptionCallback(ArrayList arrayList, List list, ResultCallback resultCallback) {
        this.list = arrayList;
        this.list2 = list;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        String str;
        LineItem proSliderLayout;
        if (z) {
            ArrayList applyWordTranslations = WeglotTranslator.applyWordTranslations(
                    (JSONObject) objArr[0],
                    this.list);
            Iterator it = applyWordTranslations.iterator();
            while (it.hasNext()) {
                ParsedField parsedField = (ParsedField) it.next();
                // Fields of any other category are ignored.
                if (parsedField.category.equals("checkoutLineItem")) {
                    String str2 = parsedField.key;
                    if (str2.equals("keyName")) {
                        String str3 = parsedField.translation;
                        // parsedField.index must be a valid position in list2, or get throws
                        // IndexOutOfBoundsException. For example, index 2 with translation
                        // "Chemise" writes "Chemise" under the title key of the third line item.
                        LineItem proSliderLayout2 = (LineItem) this.list2.get(
                                parsedField.index);
                        proSliderLayout2.values.put(proSliderLayout2.getKey("title"), str3);
                    } else if (str2.equals("keyVariantType")) {
                        str = parsedField.translation;
                        proSliderLayout = (LineItem) this.list2.get(parsedField.index);
                        FieldEditor textFieldLayout = proSliderLayout.getVariant();
                        textFieldLayout.values.put(textFieldLayout.getKey("title"), str);
                    }
                }
            }
            this.callback.onResult(true, this.list2);
            return;
        }
        this.callback.onResult(true, this.list2);
    }

}
