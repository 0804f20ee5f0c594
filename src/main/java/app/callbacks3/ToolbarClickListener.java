/*
 * Click handler with five behaviours chosen by an integer action, casting the untyped target to
 * the type each one needs. Codes 0 and 2 go back. Code 1 closes the currency chooser, possibly
 * toggling the stored language and returning the chosen currency. Code 3 applies a rating filter's
 * selection to the filters screen. Any other code dismisses an alert helper's dialog.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AlertHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import model.FeatureFlags;
import model.Language;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public ToolbarClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((CaptureActivityPortrait) this.target).onBackPressed();
                break;
            case 1:
                CommonChooseCurrencyActivity activity = (CommonChooseCurrencyActivity) this.target;

                // When the adapter's currency code equals the application's current one, nothing
                // changed, so the screen closes without setting a result.
                if (activity.currencyRecyclerView != null && activity.currencyRecyclerView.getAdapter() != null && ((ShopifyCurrencyAdapter) activity.currencyRecyclerView.getAdapter()).currency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                    activity.onBackPressed();
                } else {
                    // Otherwise the stored languageCode toggles. From "en", which is also the
                    // default when unset, it becomes the code at index 2 of the configured
                    // languages. From anything else it becomes "en". The languages list therefore
                    // needs at least three entries, and commit writes before the screen closes.
                    String langCode = ((Language) FeatureFlags.getLanguages().get(2)).getCode();
                    String cacheLangCode = BelritoApplication.instance.preferences.getString("languageCode", "en");
                    if (cacheLangCode.equals("en")) {
                        BelritoApplication.instance.preferences.edit().putString("languageCode", langCode).commit();
                    } else {
                        BelritoApplication.instance.preferences.edit().putString("languageCode", "en").commit();
                    }
                    Intent intent = new Intent();
                    // Returns a result only when the adapter is present, which the first check did
                    // not guarantee on this branch.
                    if (activity.currencyRecyclerView != null && activity.currencyRecyclerView.getAdapter() != null) {
                        // The whole currency object is returned under currencyCode, not just its
                        // code string.
                        intent.putExtra("currencyCode", ((ShopifyCurrencyAdapter) activity.currencyRecyclerView.getAdapter()).currency);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.onBackPressed();
                }
                break;
            case 2:
                ((CommonOrderDetailActivity) this.target).onBackPressed();
                break;
            case 3:
                // The host activity must be a CommonFiltersActivity. The filter's old entries are
                // removed by name before its selected items are added, so reapplying replaces
                // them, and filtersChanged records the edit.
                FilterRatingTypeFragment activity2 = (FilterRatingTypeFragment) this.target;
                ((CommonFiltersActivity) activity2.getActivity()).removeFilter(activity2.filterName);

                ((CommonFiltersActivity) activity2.getActivity()).selectedFilters.addAll(activity2.selectedItems);
                ((CommonFiltersActivity) activity2.getActivity()).filtersChanged = true;
                activity2.getActivity().onBackPressed();
                break;
            default:
                ((AlertHelper) this.target).dialog.alertDialog.dismiss();
                break;
        }
    }
}
