package app.callbacks3;

import analytics.AppUtils;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;

public final class SearchFocusRunnable implements Runnable {
    public final int action;
    public final Object target;

    public SearchFocusRunnable(BelritoBaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void run() {
        // Action 0 needs an IntegrationSearchFilterActivity, any other code a ThemeBaseActivity;
        // the constructor accepts any BelritoBaseActivity, so a mismatch fails only at run time.
        switch (this.action) {
            case 0: {
                IntegrationSearchFilterActivity target = (IntegrationSearchFilterActivity) this.target;
                target.searchView.requestFocusFromTouch();
                break;
            }
            default: {
                BelritoBaseActivity target2 = (ThemeBaseActivity) this.target;
                AppUtils.openScreen(target2.getContext());
            }
        }
    }
}
