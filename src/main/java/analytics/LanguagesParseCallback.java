/*
 * Turns a language-settings JSON response into a list of language codes for the wrapped callback:
 * the source language first, then each target language once. A failed request forwards false with
 * no arguments.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.shopify.ResultCallback;

public class LanguagesParseCallback implements ResultCallback {
    public final ResultCallback callback;

    public LanguagesParseCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        JSONArray jSONArray;
        ResultCallback resultCallback;
        if (z) {
            resultCallback = this.callback;
            JSONObject jSONObject = (JSONObject) objArr[0];
            ArrayList arrayList = new ArrayList();
            // Any JSON error stops parsing but keeps what was already collected, and success is
            // still reported with that partial list.
            try {
                if (jSONObject.has("language_from")) {
                    // The source language is also stored through ProductRepository before it is
                    // added to the list.
                    ProductRepository.saveLanguageFrom(jSONObject.getString("language_from"));
                    arrayList.add(jSONObject.getString("language_from"));
                }
                if (jSONObject.has("languages")) {
                    jSONArray = jSONObject.getJSONArray("languages");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = (JSONObject) jSONArray.get(i);
                        // The contains check drops duplicates, including a target equal to the
                        // source. For example,
                        // {"language_from":"en","languages":[{"language_to":"fr"},{"language_to":"en"}]}
                        // yields [en, fr].
                        if (jSONObject2.has("language_to") && !arrayList.contains(jSONObject2.getString("language_to"))) {
                            arrayList.add(jSONObject2.getString("language_to"));
                        }
                    }
                }
            } catch (Exception unused) {
            }
            resultCallback.onResult(true, arrayList);
            return;
        }
        this.callback.onResult(false, new Object[0]);
    }
}
