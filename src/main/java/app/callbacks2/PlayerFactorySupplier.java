package app.callbacks2;

import android.content.Context;

import q3.e_2;

public final class PlayerFactorySupplier implements b5.p_2 {
    public final Context context;

    public PlayerFactorySupplier(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance; nothing is cached.
     */
    @Override
    public final Object get() {
        return new i4.f_2(this.context, new e_2());
    }
}
