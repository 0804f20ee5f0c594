/*
 * Applies translated blog titles and descriptions to a list of blogs, then hands that list to the
 * wrapped callback. On success, the JSON in params[0] and items go to
 * WeglotTranslator.applyWordTranslations. Each parsed field it returns is matched by category and
 * key, and its index picks the blog to edit in place.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.Blog;
import translation.ParsedField;

public class BlogUpdateCallback implements ResultCallback {
    public final ArrayList items;
    public final List blogs;
    public final ResultCallback callback;

    public BlogUpdateCallback(ArrayList items, List blogs, ResultCallback callback) {
        this.items = items;
        this.blogs = blogs;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable Object... params) {
        // Both branches call the downstream callback with true and the same list, so it always
        // receives the blogs, translated or not.
        if (isSuccess) {
            ArrayList<ParsedField> parsedFields = WeglotTranslator.applyWordTranslations((JSONObject) params[0], items);
            List blogs = this.blogs;
            // A field is ignored if its category is not "blog" or its key is neither "keyName" nor
            // "keyDesc". If several fields target the same blog and key, the last one in list
            // order wins.
            for (ParsedField parsedField : parsedFields) {
                if (parsedField.category.equals("blog")) {
                    if (parsedField.key.equals("keyName")) {
                        String translation = parsedField.translation;
                        ((Blog) blogs.get(parsedField.index)).setTitle(translation);
                    } else if (parsedField.key.equals("keyDesc")) {
                        String translation = parsedField.translation;
                        ((Blog) blogs.get(parsedField.index)).setDescription(translation);
                    }
                }
            }
            callback.onResult(true, blogs);
        } else {
            callback.onResult(true, blogs);
        }
    }
}
