package app.callbacks2;

import io.swagger.client.model.InitialDataConfigDto;

import app.shopify.InitialDataCallback2;

/**
 * Main-thread task whose meaning depends on kind: 2 shows why an address edit failed; 4 applies the initial data that
 * InitialDataCallback2 received to its SessionInitializer.
 */
public final class ShowDialogTask implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ShowDialogTask(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The address edit could not go on (ShippingCheckoutTask): the reason, or a
                // generic error, is shown; OK lets the form be sent again.
                com.belrito.base.fragment.CommonShippingFragment fragment = (com.belrito.base.fragment.CommonShippingFragment) target;
                // The payload is an argument array whose first element may hold the reason text.
                Object[] args = (Object[]) payload;
                // The progress overlay is hidden before the warning shows, so the dialog is not
                // covered.
                fragment.checkoutActivity.progressLayout.setVisibility(android.view.View.GONE);
                new analytics.AlertHelper(fragment.getActivity()).showWarningDialog(
                        args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : fragment.getString(app.R.string.ann_error_has_occured),
                        fragment.getString(app.R.string.button_title_ok).toUpperCase(), () -> fragment.continueButton.setEnabled(true), false);
                return;
            }
            case 4:
                ((InitialDataCallback2) target).owner.applyInitialData((InitialDataConfigDto) payload);
                return;
            default:
                // Any other kind throws, so a task posted with a wrong kind fails at once.
                throw new IllegalStateException("ShowDialogTask kind " + kind);
        }
    }
}
