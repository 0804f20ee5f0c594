/*
 * A Guava Supplier that builds a new DefaultMediaSourceFactory on every get, using the stored
 * context and a fresh DefaultExtractorsFactory; nothing is cached between calls.
 */
package app.callbacks2;

import android.content.Context;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public final class PlayerFactorySupplier implements com.google.common.base.Supplier {
    public final Context context;

    public PlayerFactorySupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(this.context, new DefaultExtractorsFactory());
    }
}
