/*
 * Runnable that writes translations into a list of products and then passes that list to a
 * callback. On success, args[0] is a JSON response that WeglotTranslator turns, using the
 * mappings, into ParsedField entries. Each entry names a product by its position in the list and a
 * target field by its key. Entries of other categories or unknown keys are skipped. On failure the
 * products go to the callback unchanged.
 */
package analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.Product;
import model.ProductVariantInfo;
import model.ProductVariantType;
import models.Variant;
import translation.ParsedField;

public final class ProductUpdateTask implements Runnable {

    public final boolean success;
    public final Object[] args;
    public final ArrayList mappings;
    public final List products;
    public final ResultCallback callback;

    public ProductUpdateTask(boolean success, Object[] args, ArrayList mappings, List products, ResultCallback callback) {
        this.success = success;
        this.args = args;
        this.mappings = mappings;
        this.products = products;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] args = this.args;
        ArrayList mappings = this.mappings;
        List collection = this.products;
        ResultCallback callback = this.callback;
        if (success) {
            // Writes each translated product field back into the matching product
            ArrayList<ParsedField> fields = WeglotTranslator.applyWordTranslations((JSONObject) args[0], mappings);
            Iterator iterator = fields.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // field.index is a position in the products list, and childIndex and subChildIndex
                // go one and two levels deeper; any index out of range throws
                // IndexOutOfBoundsException.
                ParsedField field = (ParsedField) iterator.next();
                if (field.category.equals("product")) {
                    if (field.key.equals("keyName")) {
                        String value = field.translation;
                        ((Product) collection.get(field.index)).setName(value);
                    } else if (field.key.equals("keyDesc")) {
                        String value = field.translation;
                        ((Product) collection.get(field.index)).setDescription(value);
                    } else if (field.key.equals("keyVariantType")) {
                        ((ProductVariantType) ((Product) collection.get(field.index)).getVariantTypes().get(field.childIndex)).setName(field.translation);
                    } else if (field.key.equals("keyVariantInfo")) {
                        ((ProductVariantInfo) ((Variant) ((Product) collection.get(field.index)).getVariants().get(field.childIndex)).getInfos().get(field.subChildIndex)).setValue(field.translation);
                    }
                }
            }
            // The callback gets the same list, now changed in place.
            callback.onResult(true, collection);
            return;
        }
        // On failure, the callback gets the product list exactly as it came in.
        callback.onResult(true, collection);
    }
}
