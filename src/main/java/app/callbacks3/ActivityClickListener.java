/*
 * Handles taps for four screens, with mode choosing both the action and the type that target is
 * cast to. The actions are opening the order note from the basket, a back press on address
 * selection, a quick add to cart, or opening an item from a list row.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import analytics.AppUtils;

public final class ActivityClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                final CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                final Intent intent = new Intent(basketActivity, CommonOrderNoteActivity.class);
                // The extra key is spelled "transation", and anything reading this extra must use
                // that same spelling.
                intent.putExtra("transation", "slide_in_top");
                basketActivity.startActivity(intent);
                break;
            case 1:
                ((CommonChooseAdressActivity) this.target).onBackPressed();
                break;
            case 2:
                final QuickAddToCartBottomSheetFragment fragment =  (QuickAddToCartBottomSheetFragment) this.target;
                String str = "QuickAddToCart";
                // Adds the fragment's current product, variant, quantity and options. The final
                // string tags the add as coming from the quick-add sheet, and the null slots are
                // left unset.
                AppUtils.addToCart((BelritoBaseActivity) fragment.getActivity(), fragment.product, fragment.variant, null, fragment.quantity, fragment.cartOptions, null, null, str);
                break;
            default:
                final Theme1ItemListAdapter.ItemListHolder itemListHolder = (Theme1ItemListAdapter.ItemListHolder) this.target;
                // getAdapterPosition() reports NO_POSITION (-1) while the holder is not bound, and
                // that value is passed on as is.
                AppUtils.openItem(itemListHolder.adapter.context, itemListHolder.item, itemListHolder.getAdapterPosition(), new String[]{""}, "itemList");
        }
    }
}
