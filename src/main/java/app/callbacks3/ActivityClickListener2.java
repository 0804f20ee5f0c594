/*
 * One click handler serves two activities, chosen by kind. Kind 0 treats the target as a
 * profile-detail activity and triggers its back navigation. Any other kind treats it as a
 * web-checkout activity and opens the web view's current URL with an ACTION_VIEW intent.
 */
package app.callbacks3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Objects;

public final class ActivityClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so every other value, not just 1, takes the checkout
        // branch; the kind must fit the activity passed in or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                CommonProfileDetailActivity commonProfileDetailActivity = (CommonProfileDetailActivity) target;
                commonProfileDetailActivity.onBackPressed();
                break;
            default:
                CommonWebCheckoutActivity commonWebCheckoutActivity = (CommonWebCheckoutActivity) target;
                Objects.requireNonNull(commonWebCheckoutActivity);
                // Any exception from parsing the URL or starting the activity is swallowed, and
                // the click then has no visible effect.
                try {
                    commonWebCheckoutActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(commonWebCheckoutActivity.webView.getUrl())));
                    break;
                } catch (Exception e2) {
                    break;
                }
        }
    }

    public ActivityClickListener2(BelritoBaseActivity belritoBaseActivity, int i2) {
        this.kind = i2;
        this.target = belritoBaseActivity;
    }

}
