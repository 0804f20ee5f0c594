/*
 * Lowers the quantity in amountText by one per click, never below 1: "3" becomes "2" and "1" stays
 * "1". Text that is not an integer makes parseInt throw NumberFormatException.
 */
package app.theme1.listener;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class QuantityDecrementListener implements View.OnClickListener {

    public final Theme1ProductDetailActivity activity;

    public QuantityDecrementListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int quantity = Integer.parseInt(this.activity.amountText.getText().toString());
        if (quantity > 1) {
            this.activity.amountText.setText(String.valueOf(quantity - 1));
        }
    }
}
