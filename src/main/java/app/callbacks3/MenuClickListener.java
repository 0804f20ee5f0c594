/*
 * Dispatches a click on a type fixed at construction, casting the Object target to each case's
 * class. The actions are a quantity increment, saving language and currency, starting sign-up, and
 * opening the filters screen with the current search state. The remaining cases open a product
 * list, ask to confirm logout, or clear a vendor filter. Any other type seeks a player to the
 * start. A target of the wrong class for its type throws ClassCastException on click.
 */
package app.callbacks3;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import analytics.AlertHelper;
import analytics.AppUtils;
import analytics.ContentTypes.ContentType;
import api.ApiModels.SearchFilter;
import filters.FilterItem;
import app.R;
import model.FeatureFlags;
import model.QueryOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ChooseVariantActivity activity = (ChooseVariantActivity) this.target;
                // Throws NumberFormatException if the quantity text is not an integer; otherwise,
                // e.g., text 3 becomes 4, with no upper bound here.
                int count = Integer.parseInt(activity.quantityText.getText().toString()) + 1;
                activity.quantityText.setText(String.valueOf(count));
                return;
            }
            case 1: {
                CommonChooseLanguageAndCurrencyActivity activity = (CommonChooseLanguageAndCurrencyActivity) this.target;
                int code = CommonChooseLanguageAndCurrencyActivity.CODE;
                activity.onSaveClicked();
                return;
            }
            case 2: {
                CommonSignUpActivity activity = (CommonSignUpActivity) this.target;
                // Shows progress (0 is View.VISIBLE) and disables the button before signUp, so a
                // second tap cannot start it again.
                activity.progressView.setVisibility(0);
                activity.signUpButton.setEnabled(false);
                activity.signUp();
                return;
            }
            case 3: {
                IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) this.target;
                int code = IntegrationSearchFilterActivity.CODE;
                Objects.requireNonNull(activity);
                // Builds the extras for CommonFiltersActivity from the search screen's state. Each
                // extra is added only when its source is set, so the filters screen finds absent
                // keys rather than empty values.
                Intent intent = new Intent(activity, CommonFiltersActivity.class);
                if (!TextUtils.isEmpty(activity.categoryId)) {
                    intent.putExtra("categoryId", activity.categoryId);
                }
                ArrayList<FilterItem> selectedFilters = activity.selectedFilters;
                if (selectedFilters != null) {
                    intent.putExtra("selectedFilterList", selectedFilters);
                }
                // responseObject travels through shared preferences as a string rather than in the
                // intent. Removing the key when it is null keeps an earlier value from being read.
                if (activity.responseObject != null) {
                    BelritoApplication.instance.preferences.edit().putString("responseObject", activity.responseObject.toString()).apply();
                } else {
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                }
                List<SearchFilter> list = activity.shopifyFilters;
                if (list != null) {
                    intent.putExtra("allShopifyFilterList", (Serializable) list);
                    if (FeatureFlags.isPriceFilterEnabled()) {
                        // The max price is recomputed only when flagged and the flag is then
                        // cleared, so later clicks reuse the stored maxValue.
                        if (activity.recalculateMaxValue) {
                            activity.maxValue = AppUtils.findMaxPrice(activity.shopifyFilters);
                        }
                        activity.recalculateMaxValue = Boolean.FALSE;
                        Float maxValue = activity.maxValue;
                        // maxValue is sent only when positive; null or 0.0 omits the extra.
                        if (maxValue != null && maxValue > 0.0F) {
                            intent.putExtra("maxValue", activity.maxValue);
                        }
                    }
                }
                int totalCount = activity.totalSearchCount;
                if (totalCount > 0) {
                    intent.putExtra("totalSearchCount", totalCount);
                }
                // An empty query sends no query extra.
                if (!TextUtils.isEmpty(activity.searchView.getQuery())) {
                    intent.putExtra("query", activity.searchView.getQuery().toString());
                }
                QueryOptions sortKey = activity.sortKey;
                if (sortKey != null) {
                    intent.putExtra("selectedSortKey", sortKey);
                }
                // Overwrites the categoryId extra put earlier with the formatted id, unless the
                // feature flag keeps the raw id.
                if (!TextUtils.isEmpty(activity.categoryId) && !FeatureFlags.usesRawCategoryId()) {
                    intent.putExtra("categoryId", AppUtils.formatCategoryId(activity.categoryId));
                }
                // Request code 100 identifies this launch when the result comes back to
                // onActivityResult.
                activity.startActivityForResult(intent, 100);
                return;
            }
            case 4: {
                BaseFragment fragment = (AllCollectionType2Fragment) this.target;
                int code = AllCollectionType2Fragment.CODE;
                // Opens the product list in TYPE1 mode with four null arguments and the PRODUCT
                // content type.
                AppUtils.openProductList(fragment.getBaseActivity(), "TYPE1", null, null, null, null, ContentType.PRODUCT.toString());
                return;
            }
            case 5: {
                BaseFragment fragment = (CommonProfileFragment) this.target;
                int code = CommonProfileFragment.CODE;
                // The positive action is a DialogActionListener of type 1 on this fragment. The
                // title and positive button both reuse alert_title_logout, the button in upper
                // case.
                AlertHelper alertHelper = new AlertHelper(fragment.getBaseActivity());
                Resources resources = BelritoApplication.instance.getResources();
                int alert_title_logout = R.string.alert_title_logout;
                alertHelper.showQuestionDialog(resources.getString(alert_title_logout),
                        BelritoApplication.instance.getResources().getString(R.string.logout_alert_message), new DialogActionListener(fragment, 1),
                        BelritoApplication.instance.getResources().getString(alert_title_logout).toUpperCase(),
                        BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
                return;
            }
            case 6: {
                // Unlike type 4 of ActionClickListener4, this only clears the option's selections
                // and leaves the fragment open.
                FilterVendorTypeFragment fragment = (FilterVendorTypeFragment) this.target;
                int code = FilterVendorTypeFragment.CODE;
                ((CommonFiltersActivity) fragment.getActivity()).clearFilter(fragment.filterOption);
                return;
            }
            default:
                // Seeks to the start.
                ((com.google.android.exoplayer2.ExoPlayer) this.target).seekTo(0L);
                return;
        }
    }
}
