/*
 * Shows the outcome of an account deletion. On success it runs AppUtils.onAccountDeleted and shows
 * a success dialog whose action is ProfileEventTask, which posts a ShowcaseEvent. On failure it
 * shows a generic warning error dialog. It builds dialogs, so it is run on the UI thread by
 * ProfileCallback.
 */
package app.callbacks;

import analytics.AlertHelper;
import analytics.AppUtils;
import com.belrito.base.fragment.CommonProfileFragment;
import app.R;

public final class ProfileDeleteTask implements Runnable {
    public final CommonProfileFragment fragment;
    public final boolean success;

    public ProfileDeleteTask(CommonProfileFragment commonProfileFragment, boolean success) {
        this.fragment = commonProfileFragment;
        this.success = success;
    }

    @Override
    public final void run() {
        CommonProfileFragment commonProfileFragment = this.fragment;
        boolean success = this.success;
        // The deleted-account handling runs before the dialog is built, so it does not wait for
        // the user.
        if (success) {
            AppUtils.onAccountDeleted();
            new AlertHelper(commonProfileFragment.getFragmentContext()).showSuccessDialog(commonProfileFragment.getString(R.string.account_deletion_alert_message_success), null, ProfileEventTask.INSTANCE);
            return;
        }
        AlertHelper alertHelper = new AlertHelper(commonProfileFragment.getFragmentContext());
        String title = commonProfileFragment.getString(R.string.alert_title_warning);
        String message = commonProfileFragment.getString(R.string.ann_error_has_occured);
        alertHelper.showErrorDialog(title, message, null, null, false);
    }
}
