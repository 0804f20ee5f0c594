/*
 * Handles the translation response for a menu list. On success it parses the JSON in the first
 * result argument against the source strings in list, then writes the translations into list2 with
 * applyMenuTranslations. Either way it forwards list2 to the wrapped callback with success true,
 * so a failed lookup delivers the untranslated list.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;

public final class CollectionParseCallback implements ResultCallback {
    public final ArrayList list;
    public final List list2;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        ArrayList arrayList = this.list;
        List list = this.list2;
        ResultCallback resultCallback = this.callback;
        if (z) {
            WeglotTranslator.applyMenuTranslations(list, WeglotTranslator.parseTranslations((JSONObject) objArr[0], arrayList));
            resultCallback.onResult(true, list);
            return;
        }
        resultCallback.onResult(true, list);
    }

    public CollectionParseCallback(ArrayList list, List list2, ResultCallback callback) {
        this.list = list;
        this.list2 = list2;
        this.callback = callback;
    }

}
