/*
 * Raises the quantity in amountText by one per click with no upper bound, so "2" becomes "3". Text
 * that is not an integer makes parseInt throw NumberFormatException.
 */
package app.theme1.listener;

import android.view.View;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class QuantityIncrementListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public QuantityIncrementListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int quantity = Integer.parseInt(this.activity.amountText.getText().toString()) + 1;
        this.activity.amountText.setText(String.valueOf(quantity));
    }
}
