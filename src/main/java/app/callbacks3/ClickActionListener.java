/*
 * Keeps an untyped target and second whose types must match the action code. Code 0 needs an
 * AddressAdapter and an Address; any other code needs a ShowcaseBuilder and a CartItem.
 */
package app.callbacks3;

import android.view.View;

import analytics.ShowcaseBuilder;
import api.ApiModels;
import com.belrito.base.activity.CommonChooseAdressActivity;
import model.CartItem;

/**
 * Click listener whose action code picks between asking to delete an address
 * and opening a cart item through the showcase builder.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object second;

    
    public ClickActionListener(Object target, Object second, int action) {
        this.action = action;
        this.target = target;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CommonChooseAdressActivity.AddressAdapter target = (CommonChooseAdressActivity.AddressAdapter) this.target;
                ApiModels.Address addr = (ApiModels.Address) this.second;
                // The delete question is posted through runOnUiThread rather than shown directly.
                // Because onClick already runs on the UI thread, runOnUiThread executes it at
                // once.
                target.activity.runOnUiThread(new AddressDeleteRunnable(target, addr, 0));
                break;
            }
            default: {
                ShowcaseBuilder target = (ShowcaseBuilder) this.target;
                CartItem item = (CartItem) this.second;
                // The cart item supplies the category id, sort type and reverse flag, and is also
                // passed whole as the last argument.
                target.openCategorySorted(item.getCategoryId(), item.getSortType(), item.isSortReverse(), item);
            }
        }
    }
}
