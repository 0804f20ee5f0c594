package shop.graphql;

import com.google.gson.j_2;
import com.google.gson.l_2;
import com.google.gson.m_2;
import com.shopify.graphql.support.SchemaViolationError;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Values are stored by field name. An entry in overrides hides the value stored under the same
 * key.
 */
public abstract class FieldEditor<T extends FieldEditor> implements Serializable {
    public final HashMap<String, Object> values = new HashMap<>();
    public final HashMap<String, Object> overrides = new HashMap<>();
    /**
     * Returns null when the field is in neither map.
     */
    public Object getValue(String field) {
        if (overrides.containsKey(field))
            return overrides.get(field);
        return values.get(field);
    }

    /**
     * "title__1" becomes "title". The suffix is kept when "__" starts at index 0 or 1, so "__x"
     * stays unchanged.
     */
    public String stripAliasSuffix(String str) {
        // Cut off the alias suffix that starts at the last "__"
        int idx = str.lastIndexOf("__");
        if (idx > 1)
            return str.substring(0, idx);
        return str;
    }
    /**
     * Each getter throws SchemaViolationError, naming this object and the field, when the element
     * is not of the expected kind.
     */
    public com.google.gson.g_2 getObject(j_2 jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof com.google.gson.g_2))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.e();
    }

    public Boolean getBoolean(j_2 jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof m_2) || !(jsonEl.g().a instanceof Boolean))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.g().j();
    }

    /**
     * Accepts any Number, so integer JSON values pass too.
     */
    public Double getDouble(j_2 jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof m_2) || !(jsonEl.g().a instanceof Number))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.g().l();
    }

    public Integer getInt(j_2 jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof m_2) || !(jsonEl.g().a instanceof Number))
            throw new SchemaViolationError(this, field, jsonEl);
        // A number that does not fit the conversion is reported as a schema violation instead of a
        // NumberFormatException.
        try {
            return jsonEl.g().a();
        } catch (NumberFormatException ignored) {
            throw new SchemaViolationError(this, field, jsonEl);
        }
    }

    public l_2 getArray(j_2 jsonEl, String field) throws SchemaViolationError {
        if (!(jsonEl instanceof l_2))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.f();
    }

    public String getString(j_2 jsonEl, String field) throws SchemaViolationError {
        // A non-string primitive such as 5 or true is rejected rather than converted.
        if (!(jsonEl instanceof m_2) || !(jsonEl.g().a instanceof String))
            throw new SchemaViolationError(this, field, jsonEl);
        return jsonEl.g().h();
    }

    public String asKey(String key) {
        return key;
    }
}
