/*
 * Runs one of two UI actions, picked by which constructor was used. The forgot-password
 * constructor sets mode 0: on success a thank-you dialog is shown whose OK button closes it and
 * finishes the activity; on failure a warning shows the first result message or a generic error
 * text. The order-item constructor sets mode 1: the given dialog is always dismissed and, on
 * success, the product detail screen opens for the holder's product.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics.DismissAndRunClickListener;
import analytics.AlertHelper;
import analytics.AppUtils;
import app.R;

// Unified runnable for alert dialog actions
public final class DialogActionRunnable2 implements Runnable {
    public final Object target;
    /**
     * An Object[] of messages in mode 0 and an AlertDialog in mode 1; run casts it according to
     * mode.
     */
    public final Object args;
    public final boolean success;
    /**
     * Set only by the constructors; any value other than 0 runs the order-item branch.
     */
    public final int mode;

    public DialogActionRunnable2(CommonForgotPasswordActivity activity, boolean success, Object[] messages) {
        this.mode = 0;
        this.target = activity;
        this.success = success;
        this.args = messages;
    }

    public DialogActionRunnable2(OrderDetailShopifyAdapter.OrderItemHolder holder, AlertDialog dialog, boolean isSuccess) {
        this.mode = 1;
        this.target = holder;
        this.args = dialog;
        this.success = isSuccess;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) target;
                boolean success = this.success;
                Object[] messages = (Object[]) args;
                activity.getClass();
                if (success) {
                    AlertHelper alertHelper = new AlertHelper(activity);

                    // A method reference, so finish runs only when the OK button's listener
                    // invokes it, not at this point.
                    Runnable runnable = activity::finish;

                    // The dialog is built with an upper-cased thank-you title, the reset-success
                    // text, the success icon and -1; the button is styled, relabelled and made
                    // visible only after show().
                    alertHelper.dialog = new BelritoAlertDialogBuilder(activity,
                            BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(),
                            BelritoApplication.instance.getResources().getString(R.string.reset_password_alert_message_success), null, null,
                            R.drawable.order_success_icon, -1);
                    alertHelper.dialog.show();
                    AlertHelper.applyDialogFonts(alertHelper.dialog, alertHelper.context);
                    AlertHelper.styleButtonSecondary(alertHelper.context, alertHelper.dialog.getActionButton());
                    alertHelper.dialog.getActionButton().setText(BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase());
                    // A click on OK closes the dialog and then the screen.
                    alertHelper.dialog.getActionButton().setOnClickListener(new DismissAndRunClickListener(alertHelper, runnable, 0));
                    alertHelper.dialog.getActionButton().setVisibility(View.VISIBLE);
                } else {
                    AlertHelper alertHelper = new AlertHelper(activity);
                    // Falls back to the generic error text when messages is null or empty;
                    // otherwise messages[0] is cast to String, so a non-String first element
                    // throws ClassCastException.
                    alertHelper.showWarningDialog(
                            messages != null && messages.length > 0 ? (String) messages[0] : activity.getString(R.string.ann_error_has_occured),
                            activity.getString(R.string.button_title_ok).toUpperCase(),
                            null,
                            false);
                }
                return;

            default:
                OrderDetailShopifyAdapter.OrderItemHolder holder = (OrderDetailShopifyAdapter.OrderItemHolder) target;
                AlertDialog dialog = (AlertDialog) args;
                boolean isSuccess = this.success;
                holder.getClass();
                // Dismissed before the success check, so the dialog closes for both outcomes.
                dialog.dismiss();
                if (isSuccess) {
                    // The product id is sent alone and also as the only entry of productIdList,
                    // with position 0 pointing at that entry.
                    Intent intent = new Intent(holder.context, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", holder.productId);
                    intent.putExtra("productIdList", new String[]{holder.productId});
                    intent.putExtra("position", 0);
                    holder.context.startActivity(intent);
                }
                return;
        }
    }
}
