package bundle;

import android.os.Bundle;
import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

/** Collects values by key and builds the Bundle an intent carries them in. */
public final class ExtrasBuilder {
    public final ArrayMap<String, Object> values = new ArrayMap<>();

    public Bundle build() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : values.entrySet())
            bundle.putSerializable(e.getKey(), (Serializable) e.getValue());
        return bundle;
    }
}
