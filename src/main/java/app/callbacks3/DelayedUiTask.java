/*
 * Runs one of three UI actions chosen by kind. Kind 0 shows the review list's progress view, kind
 * 1 reloads the shipping fragment, and any other value finishes the cart web view's activity and
 * opens the default target activity with a "from" extra.
 */
package app.callbacks3;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AppUtils;
import analytics.CartWebViewClient;

public final class DelayedUiTask implements Runnable {

    public final int kind;

    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CommonReviewListActivity) this.target).progressView.setVisibility(0);
                break;
            case 1:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                commonShippingFragment.reload();
                break;
            default:
                CartWebViewClient cartWebViewClient = (CartWebViewClient) this.target;
                // The activity is finished before the new one is started; this works because
                // finish only schedules destruction, so the activity can still start the next one.
                cartWebViewClient.activity.finish();
                Intent intent = new Intent(cartWebViewClient.activity, AppUtils.getActivityClass(AppUtils.getDefaultTarget(), true));
                // The extra is "review" when the application's reviewMode is true and "order"
                // otherwise.
                intent.putExtra("from", BelritoApplication.instance.reviewMode.booleanValue() ? "review" : "order");
                cartWebViewClient.activity.startActivity(intent);
                break;
        }
    }

    public DelayedUiTask(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }
}
