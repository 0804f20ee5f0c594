/*
 * ResultCallback wrapper that translates a list before passing it on. On success, the first result
 * is a JSON response, which WeglotTranslator turns into parsed fields using the bindings and then
 * writes into targets. The same targets list is then handed to the wrapped callback; on failure it
 * goes through untranslated.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.ParsedField;

public class JsonResponseCallback implements ResultCallback {

    public final ArrayList bindings;
    public final List targets;
    public final ResultCallback callback;

    public JsonResponseCallback(ArrayList bindings, List targets, ResultCallback callback) {
        this.bindings = bindings;
        this.targets = targets;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... objects) {
        if (success) {
            // Only the first result object is read, and it must be a JSONObject, or the cast
            // throws ClassCastException.
            JSONObject json = (JSONObject) objects[0];
            ArrayList<ParsedField> displayCards = WeglotTranslator.applyWordTranslations(json, bindings);
            List card = targets;
            WeglotTranslator.applyCollectionTranslations(card, displayCards);
            // The translations are written into the targets list itself, and that same list is
            // handed on.
            callback.onResult(true, card);
        } else {
            callback.onResult(true, targets);
        }
    }
}
