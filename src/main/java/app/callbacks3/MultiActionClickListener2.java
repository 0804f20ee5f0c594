/*
 * Dispatches a click to one of five actions chosen by mode, casting target to the type that action
 * needs: stepping a variant quantity down, going back from the language and currency screen,
 * clearing the selected vendor filters, dismissing an alert, or opening the main menu drawer and
 * logging a menu event.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.theme1.activity.Theme1MainActivity;

import analytics.AlertHelper;
import analytics.AnalyticsHelper;

// Unified click event handler
public final class MultiActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public MultiActionClickListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ChooseVariantActivity activity = (ChooseVariantActivity) target;
                // parseInt throws NumberFormatException if the field is empty or not a number; the
                // value never drops below 1, e.g. "3" becomes "2" and "1" stays "1".
                int i = Integer.parseInt(activity.quantityText.getText().toString());
                if (i > 1) {
                    i--;
                }
                activity.quantityText.setText(String.valueOf(i));
                return;

            case 1:
                CommonChooseLanguageAndCurrencyActivity activity2 = (CommonChooseLanguageAndCurrencyActivity) target;
                activity2.onBackPressed();
                return;

            case 2:
                FilterVendorTypeFragment fragment = (FilterVendorTypeFragment) target;
                // The selections are cleared first and the adapter is then told that the whole
                // data set changed, so every row redraws without a selection.
                fragment.selectedItems.clear();
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                return;

            case 3:
                ((AlertHelper) target).dialog.alertDialog.dismiss();
                return;

            // Every mode above 3 lands here.
            default:
                Theme1MainActivity activity3 = (Theme1MainActivity) target;
                activity3.drawerLayout.openDrawer(8388611);
                AnalyticsHelper.getInstance().logEvent(activity3, AnalyticsHelper.ListType.MENU.toString());
                return;
        }
    }
}
