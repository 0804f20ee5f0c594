package analytics;

import android.text.TextUtils;

import java.util.ArrayList;

import app.shopify.ResultCallback;
import model.BlogPage;
import translation.ParsedField;

/**
 * Runs the translation of a fetched page: its title and body go to the translation service and
 * come back into the page. The callback always gets the page (untranslated when the call fails).
 */
public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static void execute(final BlogPage page, final ResultCallback callback) {
        final ArrayList<ParsedField> fields = new ArrayList<>();
        // Empty texts add no field, so a page with neither title nor body goes to the call with an
        // empty list.
        addField(fields, "keyName", page.getTitle());
        addField(fields, "keyDesc", page.description);
        // The same fields list goes to the call and to PageUpdateCallback, which puts the texts
        // back into the page.
        WeglotTranslator.translateWords(WeglotTranslator.getTranslateUrl(), fields, new PageUpdateCallback(fields, page, callback));
    }

    private static void addField(ArrayList<ParsedField> fields, String key, String text) {
        if (TextUtils.isEmpty(text))
            return;
        ParsedField field = new ParsedField();
        field.category = "page";
        field.key = key;
        field.text = text;
        fields.add(field);
    }
}
