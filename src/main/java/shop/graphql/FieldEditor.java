/*
 * Base for GraphQL response objects that keep parsed field values in maps and pull typed values
 * out of Gson elements. values holds the parsed results, and fields and responseData are two more
 * names for that same map. getValue checks overrides before values. Each typed getter checks the
 * JSON shape first and throws SchemaViolationError naming this object, the field and the offending
 * element, instead of letting a Gson cast fail.
 */
package shop.graphql;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.SchemaViolationError;

import java.io.Serializable;
import java.util.HashMap;

public abstract class FieldEditor<T extends FieldEditor> extends AbstractResponse<T> implements Serializable {
    /**
     * fields and responseData below refer to this one map rather than copies, so writes through
     * any of the three names are seen by all.
     */
    public final HashMap<String, Object> values = new HashMap<>();
    /**
     * An entry here wins over values in getValue even when it is mapped to null, because
     * containsKey is tested rather than a null result.
     */
    public final HashMap<String, Object> overrides = new HashMap<>();
    /** The values, under the name some callers read. */
    public final HashMap<String, Object> fields = values;
    /** The values, under the name the gift card handler writes to. */
    public final HashMap<String, Object> responseData = values;

    /** The key a field's value is kept under. */
    public String getFieldName(String field) {
        return field;
    }
    /** The support library's key of a field, open to the handlers that write into responseData. */
    @Override
    public String getKey(String field) {
        return super.getKey(field);
    }
    public Object getValue(String field) {
        if (overrides.containsKey(field))
            return overrides.get(field);
        return values.get(field);
    }

    public String stripAliasSuffix(String str) {
        // Cut off the alias suffix that starts at the last "__"
        int idx = str.lastIndexOf("__");
        // idx > 1 requires at least two characters before the cut. For example, title__a1 becomes
        // title and x__y__z becomes x__y, while a__b is left unchanged because its "__" starts at
        // index 1.
        if (idx > 1)
            return str.substring(0, idx);
        return str;
    }
    public JsonObject getObject(JsonElement jsonEl, String field) throws SchemaViolationError {
        // A JSON null or a Java null fails the instanceof test and throws, just like a wrong type.
        if (!(jsonEl instanceof JsonObject))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.getAsJsonObject();
    }

    public Boolean getBoolean(JsonElement jsonEl, String field) throws SchemaViolationError {
        // Only a JSON boolean passes; a string "true" or a number is rejected.
        if (!(jsonEl instanceof JsonPrimitive) || !(jsonEl.getAsJsonPrimitive().isBoolean()))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.getAsBoolean();
    }

    public Double getDouble(JsonElement jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof JsonPrimitive) || !(jsonEl.getAsJsonPrimitive().isNumber()))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.getAsDouble();
    }

    public Integer getInt(JsonElement jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof JsonPrimitive) || !(jsonEl.getAsJsonPrimitive().isNumber()))
            throw new SchemaViolationError(this, field, jsonEl);
        // The shape test rejects non-numbers. A NumberFormatException from getAsInt is turned into
        // the same SchemaViolationError.
        try {
            return jsonEl.getAsInt();
        } catch (NumberFormatException ignored) {
            throw new SchemaViolationError(this, field, jsonEl);
        }
    }

    public JsonArray getArray(JsonElement jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof JsonArray))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.getAsJsonArray();
    }

    public String getString(JsonElement jsonEl, String field) throws SchemaViolationError {
        // A number is rejected rather than converted, since only string primitives pass.
        if (!(jsonEl instanceof JsonPrimitive) || !(jsonEl.getAsJsonPrimitive().isString()))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.getAsString();
    }

    public String asKey(String key) {
        return key;
    }
}
