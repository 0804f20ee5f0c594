/*
 * Applies translations to a product's name, description, variant type names and variant values,
 * then passes the product to the wrapped callback. Fields from applyWordTranslations for params[0]
 * and items are filtered to category "product" and routed by key, editing the product in place.
 * index is not read; childIndex, and for variant values subChildIndex, choose the target.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import model.Product;
import model.ProductVariantInfo;
import model.ProductVariantType;
import models.Variant;
import translation.ParsedField;

public class ProductVariantCallback implements ResultCallback {
    public final ArrayList items;
    public final Product product;
    public final ResultCallback callback;

    public ProductVariantCallback(ArrayList items, Product product, ResultCallback callback) {
        this.items = items;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable Object... params) {
        if (isSuccess) {
            ArrayList<ParsedField> parsedFields = WeglotTranslator.applyWordTranslations((JSONObject) params[0], items);
            Product product = this.product;
            for (ParsedField parsedField : parsedFields) {
                if (parsedField.category.equals("product")) {
                    if (parsedField.key.equals("keyName")) {
                        product.setName(parsedField.translation);
                    } else if (parsedField.key.equals("keyDesc")) {
                        product.setDescription(parsedField.translation);
                    } else if (parsedField.key.equals("keyVariantType")) {
                        // childIndex selects the variant type; for example, 0 renames the first
                        // type in getVariantTypes.
                        ProductVariantType variant = (ProductVariantType) product.getVariantTypes().get(parsedField.childIndex);
                        variant.setName(parsedField.translation);
                    } else if (parsedField.key.equals("keyVariantInfo")) {
                        // Uses two levels: childIndex picks the variant and subChildIndex the
                        // value inside it. For example, childIndex 2 with subChildIndex 1 sets the
                        // second value of the third variant.
                        ProductVariantInfo variant = (ProductVariantInfo) ((Variant) product.getVariants().get(parsedField.childIndex)).getValues().get(parsedField.subChildIndex);
                        variant.setValue(parsedField.translation);
                    }
                }
            }
            callback.onResult(true, product);
        } else {
            // Without translations the product is passed on unchanged.
            callback.onResult(true, product);
        }
    }
}
