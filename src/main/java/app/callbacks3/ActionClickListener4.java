/*
 * Dispatches a click on an integer type fixed at construction, casting the untyped target to the
 * class that case expects. Types 0 to 3 close a screen, either by back press or through its close
 * handler. Type 4 applies a vendor filter selection to the host filters activity. Type 5 dismisses
 * an alert dialog, and any other value rewinds an ExoPlayer. The target's runtime class must match
 * its type, or the cast throws ClassCastException when the view is clicked.
 */
package app.callbacks3;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import filters.FilterItem;

import java.util.ArrayList;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the player-rewind default.
     */
    public final int type;
    /**
     * Held as Object so one listener class can serve several screens; the caller pairs it with the
     * matching type.
     */
    public final Object target;

    public ActionClickListener4(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ChooseVariantActivity activity = (ChooseVariantActivity) this.target;
                int code = ChooseVariantActivity.CODE;
                activity.onBackPressed();
                return;
            }
            case 1: {
                CommonChooseLanguageAndCurrencyActivity activity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                int code = CommonChooseLanguageAndCurrencyActivity.CODE;
                activity.onCloseClicked();
                return;
            }
            case 2: {
                CommonOrderNoteActivity activity = (CommonOrderNoteActivity) this.target;
                int code = CommonOrderNoteActivity.CODE;
                activity.onBackPressed();
                return;
            }
            case 3: {
                ComponentActivity activity = (CommonSignUpActivity) this.target;
                int code = CommonSignUpActivity.CODE;
                activity.onBackPressed();
                return;
            }
            case 4: {
                // Order matters: the option's existing selections are cleared before the
                // fragment's picks are added, so the result replaces rather than merges, and
                // filtersChanged is set before the activity is closed.
                FilterVendorTypeFragment fragment = (FilterVendorTypeFragment) this.target;
                int code = FilterVendorTypeFragment.CODE;
                ((CommonFiltersActivity) fragment.getActivity()).clearFilter(fragment.filterOption);
                CommonFiltersActivity activity = (CommonFiltersActivity) fragment.getActivity();
                ArrayList<FilterItem> items = fragment.selectedItems;
                activity.selectedFilters.addAll(items);
                ((CommonFiltersActivity) fragment.getActivity()).filtersChanged = true;
                fragment.getActivity().onBackPressed();
                return;
            }
            // The builder's alertDialog must already exist when the click arrives.
            case 5:
                ((BelritoAlertDialogBuilder) this.target).alertDialog.dismiss();
                return;
            default: {
                // Seeks back ten seconds.
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) this.target;
                // The value is passed unclamped, e.g. a position of 4000 ms gives -6000.
                player.seekTo(player.getCurrentPosition() - 10000L);
                return;
            }
        }
    }
}
