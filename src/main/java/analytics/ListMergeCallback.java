/*
 * Translates a menu list. On success the JSON in the first argument is parsed against the source
 * words in list, and applyMenuTranslations writes the result into list2. Both branches hand list2
 * to the wrapped callback with success true, so a failure delivers the untranslated entries.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;

public class ListMergeCallback implements ResultCallback {
    public final ArrayList list;
    public final List list2;
    public final ResultCallback callback;

    public ListMergeCallback(ArrayList arrayList, List list, ResultCallback resultCallback) {
        this.list = arrayList;
        this.list2 = list;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        ResultCallback resultCallback;
        List list;
        if (z) {
            ArrayList applyWordTranslations = WeglotTranslator.parseWords((JSONObject) objArr[0], this.list);
            WeglotTranslator.applyMenuTranslations(this.list2, applyWordTranslations);
            resultCallback = this.callback;
            list = this.list2;
        } else {
            resultCallback = this.callback;
            list = this.list2;
        }
        resultCallback.onResult(true, list);
    }
}
