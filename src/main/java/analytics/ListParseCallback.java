/*
 * Applies a translation response to a showcase list. applyTranslations matches the first
 * argument's JSON to the source strings in list, and applyShowcaseTranslations writes the results
 * into list2. list2 goes to the wrapped callback with success true on both paths, untranslated
 * after a failure.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;

public final class ListParseCallback implements ResultCallback {
    public final ArrayList list;
    public final List list2;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        ArrayList arrayList = this.list;
        List list = this.list2;
        ResultCallback resultCallback = this.callback;
        if (z) {
            WeglotTranslator.applyShowcaseTranslations(list, WeglotTranslator.applyTranslations((JSONObject) objArr[0], arrayList));
            resultCallback.onResult(true, list);
            return;
        }
        resultCallback.onResult(true, list);
    }

    public ListParseCallback(ArrayList list, List list2, ResultCallback callback) {
        this.list = list;
        this.list2 = list2;
        this.callback = callback;
    }

}
