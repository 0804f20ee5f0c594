/*
 * Click handler whose mode, fixed at construction, decides how the target Object is cast and what
 * the click does. It can start a scan from the search screen, leave the filters screen from the
 * categories fragment, or dismiss an AlertHelper dialog; for any other mode it opens the product
 * list for a category fragment. A target of the wrong type for its mode throws ClassCastException
 * on click.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import analytics.AlertHelper;
import analytics.ContentTypes;
import analytics.AppUtils;
import model.FeatureFlags;
import model.QueryOptions;
import scanner.IntentBuilder;

public final class FilterClickListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public FilterClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                CommonSearchFilterActivity activity =
                        (CommonSearchFilterActivity) target;
                IntentBuilder intent_builder =
                        new IntentBuilder(activity);
                // The capture activity and the orientation setting are both applied before
                // initiateScan, so the scan it launches uses them.
                intent_builder.captureActivity = CaptureActivityPortrait.class;
                intent_builder.setOrientationLocked(false);
                intent_builder.initiateScan();
                break;
            }
            case 1: {
                FilterCategoriesFragment fragment =
                        (FilterCategoriesFragment) target;
                // Back is forwarded only when the categories layout is gone. The flag is set first
                // so the activity's back handling can tell that the close came from this fragment.
                if (fragment.categoriesLayout.getVisibility() == View.GONE) {
                    ((CommonFiltersActivity) fragment.getActivity()).closedFromCategories = true;
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
            case 2: {
                AlertHelper helper = (AlertHelper) target;
                helper.dialog.alertDialog.dismiss();
                break;
            }
            default: {
                Theme1CategoryFragment fragment =
                        (Theme1CategoryFragment) target;
                boolean EVENT =
                        FeatureFlags.shouldResetQuery();
                QueryOptions query = null;
                if (EVENT) {
                    // When FeatureFlags asks for a reset, the stored sort option is cleared before
                    // it might be passed below.
                    fragment.sortOption = null;
                }
                // Query options are sent only when hasQueryOptions() is true; otherwise null is
                // passed, the same value a reset sort option would give.
                AppUtils.openProductList(fragment.getHostActivity(),
                        "TYPE1",
                        null,
                        fragment.collectionId,
                        fragment.categoryTitle,
                        fragment.hasQueryOptions() ? fragment.sortOption : query,
                        ContentTypes.ContentType.PRODUCT.toString());
                break;
            }

        }
    }
}
