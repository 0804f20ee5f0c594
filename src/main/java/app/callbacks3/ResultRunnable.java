/*
 * Applies the outcome of a request for two callers. Mode 0 ends sign-up: the progress view is
 * hidden and, on success only, the activity returns RESULT_OK and closes. Mode 1 turns a
 * successful search response into a SearchResultEvent on the default bus, carrying either raw JSON
 * or a predictive-search result.
 */
package app.callbacks3;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;

import org.json.JSONObject;

import api.ApiModels;
import api.ResponseData;
import org.greenrobot.eventbus.EventBus;
import model.FeatureFlags;
import searchevents.SearchResultEvent;

/**
 * Helper runnable for the post execute request
 */
public final class ResultRunnable implements Runnable {

    public final int mode;
    public final Object target;
    public final boolean success;


    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final CommonSignUpActivity signUpActivity = (CommonSignUpActivity) this.target;
                boolean success = this.success;
                signUpActivity.progressLayout.setVisibility(View.GONE);
                if (success) {
                    signUpActivity.setResult(Activity.RESULT_OK);
                    signUpActivity.finish();
                }
                break;
            default:
                boolean result = this.success;
                final Object[] args = (Object[]) this.target;
                if (result) {
                    // A JSONObject in the first slot is sent as is. Otherwise, with predictive
                    // search enabled, the first slot is read as ResponseData and its
                    // predictiveSearch field is sent. A failure, an empty array or a disabled flag
                    // posts nothing.
                    if (args != null && args.length > 0 && (args[0] instanceof JSONObject)) {
                        final EventBus eventBus = EventBus.getDefault();
                        final SearchResultEvent event = new SearchResultEvent();
                        event.jsonResult = (JSONObject) args[0];
                        eventBus.post(event);
                    } else if (args != null && args.length > 0 && FeatureFlags.isPredictiveSearchEnabled()) {
                        final EventBus eventBus = EventBus.getDefault();
                        final SearchResultEvent event = new SearchResultEvent();
                        event.predictiveSearch = (ApiModels.PredictiveSearch) ((ResponseData) args[0]).data.fields.get("predictiveSearch");
                        eventBus.post(event);
                    }
                }
        }
    }


    /**
     * Sign-up result; a failed result leaves the activity open.
     */
    public ResultRunnable(CommonSignUpActivity activity, boolean result) {
        this.mode = 0;
        this.target = activity;
        this.success = result;
    }

    public ResultRunnable(boolean result, Object[] args) {
        this.mode = 1;
        this.success = result;
        this.target = args;
    }
}
