/*
 * Translates collection titles and copies them into a second collection list. On success the JSON
 * in the first argument is matched to the source strings in list and the translations are applied
 * to list2. Then every item of list3 whose id equals a translated item's id takes that item's
 * title. A failure forwards false with no arguments.
 */
package analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;

import model.Collection2;

public final class MergeLineItemsCallback implements ResultCallback {
    public final ArrayList list;
    public final ArrayList list2;
    public final List list3;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        ArrayList arrayList = this.list;
        List list = this.list2;
        List list2 = this.list3;
        ResultCallback resultCallback = this.callback;
        if (z) {
            System.currentTimeMillis();
            WeglotTranslator.applyCollectionTranslations(list, WeglotTranslator.applyTranslations((JSONObject) objArr[0], arrayList));
            // Matching is a nested scan costing list2 size times list3 size comparisons. For
            // example, a list2 item with id "7" titled "Hemden" renames every list3 item with id
            // "7"; unmatched list3 items keep their titles.
            for (Collection2 collection2 : (List<Collection2>) list) {
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    Collection2 collection22 = (Collection2) it.next();
                    if (collection2.getId().equals(collection22.getId())) collection22.setTitle(collection2.getTitle());
                }
            }
            System.currentTimeMillis();
            resultCallback.onResult(true, list2);
            return;
        }
        resultCallback.onResult(false, new Object[0]);
    }

    public MergeLineItemsCallback(ArrayList list, ArrayList list2, List list3, ResultCallback callback) {
        this.list = list;
        this.list2 = list2;
        this.list3 = list3;
        this.callback = callback;
    }

}
