/*
 * Click handler for one option of a showcase item. It passes the option and the item to
 * ShowcaseBuilder.handleClick, but only when the item's options list is non-null and not empty;
 * otherwise the click does nothing.
 */
package analytics;

import android.view.View;

import java.util.Objects;

import model.CartItem;
import model.CartOption;

public final class OptionClickListener implements View.OnClickListener {
    public final ShowcaseBuilder presenter;
    public final CartItem item;
    public final CartOption option;

    public OptionClickListener(ShowcaseBuilder presenter, CartItem item, CartOption option) {
        this.presenter = presenter;
        this.item = item;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        ShowcaseBuilder presenter = this.presenter;
        CartItem item = this.item;
        CartOption option = this.option;
        // The presenter check comes before the options check, so a null presenter throws even for
        // items without options.
        Objects.requireNonNull(presenter);
        if (item.getOptions() != null && item.getOptions().size() > 0) {
            presenter.handleClick(option, item);
        }

    }
}
