package androidx.core.content.res;

import com.belrito.base.activity.CommonChooseAdressActivity;

import api.ApiModels;

/**
 * App code the shrinker placed in this package: a Runnable over a target and a value, whose mode
 * picks the action. Mode 2 deletes the confirmed address from the address list's adapter.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public a_2(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                ((CommonChooseAdressActivity.AddressAdapter) target).deleteAddress((ApiModels.Address) value);
                return;
            default:
                // An unknown mode throws at once.
                throw new IllegalStateException("a_2 mode " + mode);
        }
    }
}
