/*
 * A click handler shared by two unrelated actions, chosen by kind. Kind 0 opens the product page
 * for a basket variant; any other kind closes a dialog and runs a callback half a second later.
 * The target and argument are cast according to kind, so they must be passed in the matching
 * types.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.CommonBasketAdapter2;

import model.Product;
import models.Variant;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.ProductRepository;
import tasks.RunnableAction;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        // Kind 0 expects a CommonBasketAdapter2 target and a Variant argument.
        if (kind == 0) {
            CommonBasketAdapter2 commonBasketAdapter2 = (CommonBasketAdapter2) this.target;
            Variant variant = (Variant) this.argument;
            RelativeLayout relativeLayout = commonBasketAdapter2.loadingLayout;
            if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
                String[] strArr = new String[1];
                // If the variant's product is not found, the tap does nothing.
                Product product = ProductRepository.findProductById(variant.getProductId());
                if (product != null) {
                    strArr[0] = product.getId();
                    Intent intent = new Intent(commonBasketAdapter2.context, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", product.getId());
                    // The detail screen gets a one-entry id list and position 0, so it shows just
                    // this product.
                    intent.putExtra("productIdList", strArr);
                    intent.putExtra("position", 0);
                    commonBasketAdapter2.context.startActivity(intent);
                    return;
                }
                return;
            }
        } else {
            // Other kinds expect an AlertHelper target and a Runnable argument.
            AlertHelper alertHelper = (AlertHelper) this.target;
            Runnable runnable = (Runnable) this.argument;
            alertHelper.dialog.alertDialog.dismiss();
            // The callback is wrapped and posted 500 ms later on a Handler bound to the current
            // thread's looper, after the dialog has been dismissed.
            new Handler().postDelayed(new RunnableAction(runnable, 5), 500L);
        }
    }
}
