/*
 * Translates a ModelList. On success, applyTranslations matches the first argument's JSON to the
 * source strings in list, and applyFastActionTranslations writes the results into model. The
 * wrapped callback always receives model with success true, left untranslated when the request
 * failed.
 */
package analytics;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;

import models.ModelList;

public final class OptionsParseCallback implements ResultCallback {
    public final ArrayList list;
    public final ModelList model;
    public final ResultCallback callback;

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        ArrayList arrayList = this.list;
        ModelList modelList = this.model;
        ResultCallback resultCallback = this.callback;
        if (z) {
            WeglotTranslator.applyFastActionTranslations(modelList, WeglotTranslator.applyTranslations((JSONObject) objArr[0], arrayList));
            resultCallback.onResult(true, modelList);
            return;
        }
        resultCallback.onResult(true, modelList);
    }

    public OptionsParseCallback(ArrayList list, ModelList model, ResultCallback callback) {
        this.list = list;
        this.model = model;
        this.callback = callback;
    }

}
