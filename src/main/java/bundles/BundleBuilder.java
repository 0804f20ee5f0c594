/*
 * build copies each map entry into a Bundle and picks the put method from the value's runtime
 * type. The first matching check wins, so the order of the instanceof tests decides how a value is
 * stored.
 */
package bundles;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

/** Collects arguments by name (in values, an ArrayMap) and builds the Bundle of them. */
public class BundleBuilder {
    public final Map<String, Object> values = new ArrayMap<>();

    /** The values as a Bundle: texts, numbers, booleans, serializable and parcelable objects. */
    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            // A null value is stored as a null string, so its key is still present. A Parcelable
            // that is also Serializable is stored as Parcelable. Other Serializable types, such as
            // Float, fall through to putSerializable; only values that are neither Parcelable nor
            // Serializable throw.
            if (v == null || v instanceof String)
                bundle.putString(k, (String) v);
            else if (v instanceof Boolean)
                bundle.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer)
                bundle.putInt(k, (Integer) v);
            else if (v instanceof Long)
                bundle.putLong(k, (Long) v);
            else if (v instanceof Double)
                bundle.putDouble(k, (Double) v);
            else if (v instanceof Parcelable)
                bundle.putParcelable(k, (Parcelable) v);
            else if (v instanceof Serializable)
                bundle.putSerializable(k, (Serializable) v);
            else
                throw new IllegalArgumentException("Cannot put " + v.getClass().getName() + " into a Bundle (" + k + ")");
        }
        return bundle;
    }
}
