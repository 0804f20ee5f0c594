package com.appsflyer.internal;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
/**
 * App code the shrinker placed in this package: a Runnable over a screen, its dialog and a
 * result, whose mode picks the action. Mode 2 (the language chooser's locale result) is written
 * with that screen. Mode 0 (three-argument form, FilterSubmitCallback): the basket's discount
 * code (and its applied form) was taken off the checkout, so the basket redraws with the new checkout.
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final Object dialog;
    public final Object[] data;
    public final int mode;

    public o_2(Object target, Object dialog, Object[] data, int mode) {
        this.target = target;
        this.dialog = dialog;
        this.data = data;
        this.mode = mode;
    }

    /** The basket's discount-removal result: the basket screen, the code and its payload (mode 0). */
    public o_2(Object target, Object code, Object payload) {
        // The code goes in the dialog slot and the payload in data[0], which is where mode 0 reads
        // them.
        this(target, code, new Object[]{payload}, 0);
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // the code is no longer entered nor applied; DiscountTask redraws the basket without it
                com.belrito.BelritoApplication.instance.removeDiscountCode((String) dialog, (String) data[0]);
                // Runs at once on this thread after the removal, so the redraw sees the checkout
                // without the code.
                new app.callbacks3.DiscountTask((com.belrito.base.activity.CommonBasketActivity) target, true, false, null).run();
                return;
            case 2:
                // The language chooser's locales arrived: the progress dialog closes and the list shows them.
                ((android.app.AlertDialog) dialog).dismiss();
                ((CommonChooseLanguageAndCurrencyActivity) target).showLocales(data);
                return;
            default:
                // Any other mode, including 1, throws.
                throw new IllegalStateException("o_2 mode " + mode);
        }
    }
}
