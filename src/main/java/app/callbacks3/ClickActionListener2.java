/*
 * One click listener shared by several screens: the action code decides both how target is cast
 * and what the click does, so a target of the wrong type for its code throws ClassCastException
 * when clicked. Code 0 opens the basket input field, 1 finishes the order screen, 2 clicks a
 * button inside the pick-up web page, 3 submits the search filter screen, and any other code
 * dismisses an AlertHelper dialog.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCreateOrderActivity;
import com.belrito.base.activity.CommonPickUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import analytics.AlertHelper;
import analytics.AppUtils;
import model.FeatureFlags;
import events.FilterEvent;
import org.greenrobot.eventbus.EventBus;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickActionListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // The text is cleared before the field is shown, and focus is requested before
                // showKeyboard so the keyboard opens for this field.
                CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                basketActivity.inputEditText.setText("");
                basketActivity.inputLayout.setVisibility(View.VISIBLE);
                basketActivity.inputEditText.requestFocus();
                AppUtils.showKeyboard(basketActivity);
                break;
            case 1:
                CommonCreateOrderActivity orderActivity = (CommonCreateOrderActivity) this.target;
                orderActivity.finish();
                break;
            case 2:
                ((CommonPickUpActivity) this.target).webView.loadUrl("javascript:document.querySelector('#continue_button').click()");
                break;
            case 3:
                IntegrationSearchFilterActivity searchActivity = (IntegrationSearchFilterActivity) this.target;
                searchActivity.searchInput.requestFocus();
                AppUtils.hideKeyboard(searchActivity);

                // With search events on, a "SEARCH" event is posted without filters; otherwise a
                // "FILTER" event carries the activity's selectedFilters to subscribers.
                if (FeatureFlags.isSearchEventEnabled()) {
                    EventBus.getDefault().post(new FilterEvent("SEARCH"));
                } else {
                    EventBus bus = EventBus.getDefault();
                    FilterEvent event = new FilterEvent("FILTER");
                    event.selectedFilters = searchActivity.selectedFilters;
                    bus.post(event);
                }
                break;
            // Every code other than 0 to 3 lands here.
            default:
                AlertHelper alertHelper = (AlertHelper) this.target;
                alertHelper.dialog.alertDialog.dismiss();
        }
    }
}
