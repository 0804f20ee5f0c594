/*
 * Runs one of six follow-up actions chosen by the action code, casting target to the matching
 * type: opening checkout from the address screen, starting login again, confirming a review
 * callback with "YES", going back from the message screen, finishing the activity of the
 * edit-profile fragment, or leaving order completion for the main screen.
 */
package app.callbacks3;

import android.content.Intent;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;

import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.OrderCompletionHandler;
import io.realm.Realm;
import app.R;

// Unified runnable for navigation and callback actions
public final class NavigationRunnable implements Runnable {
    public final Object target;
    public final int action;

    public NavigationRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
                activity.getClass();
                Class cls = AppUtils.getActivityClass("checkout", false);
                Intent intent = new Intent(activity, cls);
                intent.putExtra("from", "address");
                // Started for a result with request code 600 and marked as coming from "address";
                // the transition pairs a fade-in with a slide out to the left.
                activity.startActivityForResult(intent, 600);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_left);
                return;

            case 1:
                ((CommonLoginActivity) target).login();
                return;

            case 2:
                ((ReviewCallback) target).onConfirm("YES");
                return;

            case 3:
                MessageScreenActivity activity2 = (MessageScreenActivity) target;
                activity2.onBackPressed();
                return;

            case 4:
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
                fragment.getActivity().finish();
                return;

            // Every action code above 4 lands here.
            default:
                OrderCompletionHandler screen = (OrderCompletionHandler) target;
                screen.getClass();
                Class cls2 = AppUtils.getActivityClass(AppUtils.getMainScreenName(), true);
                Intent intent2 = new Intent(screen.activity, cls2);
                // "review" when a customer record exists in the default Realm and "order"
                // otherwise; the completion activity is finished after the start, so back does not
                // return to it.
                String from = BasketUtils.getCustomer(Realm.getDefaultInstance()) != null ? "review" : "order";
                intent2.putExtra("from", from);
                screen.activity.startActivity(intent2);
                screen.activity.finish();
                return;
        }
    }
}
