/*
 * Applies a translated title and description to a single BlogPage, then hands the page to the
 * wrapped callback. On success, the fields that applyWordTranslations returns for params[0] and
 * items are filtered to category "page". index is never read, so if several fields share a key,
 * the last one in list order wins. The failure branch sends the page unchanged, also flagged true.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.BlogPage;
import translation.ParsedField;

public class PageUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final BlogPage page;
    public final ResultCallback callback;

    public PageUpdateCallback(ArrayList items, BlogPage page, ResultCallback callback) {
        this.items = items;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable Object... params) {
        if (isSuccess) {
            ArrayList<ParsedField> parsedFields = WeglotTranslator.applyWordTranslations((JSONObject) params[0], items);
            BlogPage page = this.page;
            for (ParsedField parsedField : parsedFields) {
                if (parsedField.category.equals("page")) {
                    if (parsedField.key.equals("keyName")) {
                        String translation = parsedField.translation;
                        page.setTitle(translation);
                    } else if (parsedField.key.equals("keyDesc")) {
                        String translation = parsedField.translation;
                        page.setDescription(translation);
                    }
                }
            }
            callback.onResult(true, page);
        } else {
            callback.onResult(true, page);
        }
    }
}
