/*
 * Handles taps for five screens, with kind choosing the action and the type target is cast to. The
 * actions are dismissing the basket overlay (0), back presses on the preview-login and chat
 * screens (1 and 3), starting a scan from the search filter (2), and opening a collection's
 * product list (any other value).
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.ContentTypes.ContentType;
import scanner.IntentBuilder;

/**
 * Helper class for the onClick() event
 */
public final class ViewClickDispatcher implements android.view.View.OnClickListener {

    public final int kind;
    public final Object target;

    public ViewClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                AppUtils.hideKeyboard(basketActivity);
                basketActivity.overlayView.setVisibility(View.GONE);
                break;
            case 1:
                ((CommonPreviewLoginActivity) this.target).onBackPressed();
                break;
            case 2:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                IntentBuilder intentBuilder = new IntentBuilder(integrationSearchFilterActivity);
                // Uses the portrait capture screen with the orientation lock turned off, then
                // launches the scan.
                intentBuilder.captureActivity = CaptureActivityPortrait.class;
                intentBuilder.setOrientationLocked(false);
                intentBuilder.initiateScan();
                break;
            case 3:
                ((ChatListScreen)this.target).onBackPressed();
                break;
            default:
                final AllCollectionType3Fragment fragment = (AllCollectionType3Fragment) this.target;
                final String str = (String) fragment.collectionId;
                String userId = null;
                // The collection is looked up only for a non-null id, and its remote id is kept in
                // userId. A null or unknown id leaves userId null, and the product list is opened
                // anyway.
                if (str != null && BasketUtils.findCollection(str) != null) {
                    userId = BasketUtils.findCollection((String) fragment.collectionId).getRemoteId();
                }
                AppUtils.openProductList(fragment.getCurrentContext(), "TYPE1", null, userId, null, null, ContentType.PRODUCT.toString());
        }
    }
}
