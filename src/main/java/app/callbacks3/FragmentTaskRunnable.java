package app.callbacks3;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * A Runnable over a fragment whose mode picks the action. Mode 1: "try again" on the shipping
 * form's no-internet alert reloads the form.
 */
public final class FragmentTaskRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public FragmentTaskRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                ((CommonShippingFragment) target).reload();
                return;
            default:
                // Any other mode throws, so a listener built with a wrong mode fails at once.
                throw new IllegalStateException("FragmentTaskRunnable mode " + mode);
        }
    }
}
