/*
 * Click listener that forwards a CartItem's first option, together with the item itself, to
 * ShowcaseBuilder.handleClick.
 */
package analytics;

import android.view.View;

import model.CartItem;
import model.CartOption;

public final class FirstItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder presenter;
    public final CartItem product;

    public FirstItemClickListener(ShowcaseBuilder dashboardView, CartItem product) {
        this.presenter = dashboardView;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseBuilder dashboardView = this.presenter;
        CartItem product = this.product;
        // Items whose option list is null or empty ignore the click; example: with options [A, B],
        // only A is passed.
        if (product.getOptions() != null && product.getOptions().size() > 0) {
            dashboardView.handleClick((CartOption) product.getOptions().get(0), product);
        }
    }
}
