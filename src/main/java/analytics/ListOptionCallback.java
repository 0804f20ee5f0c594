/*
 * Translates the entries of a ModelList. On success, word translations are parsed from the first
 * argument's JSON, keyed by the source strings in list, and applied to model by
 * applyFastActionTranslations. The same model object is forwarded with success true on both paths,
 * so callers cannot tell a failed lookup from one that changed nothing.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;

import models.ModelList;

public class ListOptionCallback implements ResultCallback {
    public final ArrayList list;
    public final ModelList model;
    public final ResultCallback callback;

    public ListOptionCallback(ArrayList arrayList, ModelList modelList, ResultCallback resultCallback) {
        this.list = arrayList;
        this.model = modelList;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        ArrayList arrayList;
        ResultCallback resultCallback;
        ModelList modelList;
        if (z) {
            arrayList = WeglotTranslator.applyWordTranslations((JSONObject) objArr[0], this.list);
            ModelList modelList2 = this.model;
            WeglotTranslator.applyFastActionTranslations(modelList2, arrayList);

            resultCallback = this.callback;
            modelList = modelList2;
        } else {
            resultCallback = this.callback;
            modelList = this.model;
        }
        resultCallback.onResult(true, modelList);
    }

}
