/*
 * Two click behaviours are picked by kind. Kind 0 removes an applied gift card from the current
 * checkout: it shows the basket loading overlay, then either reports failure at once through a
 * BasketCallback (no network, or no checkout yet) or enqueues a GraphQL mutation whose
 * RemoveGiftCardCallback forwards the outcome to that same BasketCallback's onResult. Any other
 * kind stores the cart item's product id in a static field of the showcase fragment and launches
 * the portrait capture activity through the fragment's shared launcher.
 */
package app.callbacks3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;

import analytics.AppUtils;
import api.ApiCall;
import api.GraphClient;
import api.ApiModels;
import app.callbacks2.CallbackAdapter;
import app.shopify.RemoveGiftCardCallback;
import calls.ApiCallTask;
import shop.graphql.EntityId;
import model.CartItem;
import app.R;

public final class BasketClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // first and second hold different types per kind: (basket activity, applied gift card) for
        // 0, and (view group, cart item) otherwise.
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.first;
                ApiModels.AppliedGiftCard cartLine = (ApiModels.AppliedGiftCard) this.second;
                // The overlay is shown before any check, and all three outcomes below report
                // through the same BasketCallback.
                commonBasketActivity.loadingLayout.setVisibility(View.VISIBLE);
                EntityId id = cartLine.getId();
                BasketCallback basketCallback = new BasketCallback(commonBasketActivity);
                if (!AppUtils.isNetworkAvailable(commonBasketActivity)) {
                    // The no-network failure carries the localized message as payload[0]; the
                    // missing-checkout failure passes an empty array, so there is no payload[0].
                    basketCallback.onResult(false, new Object[]{BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content)});
                } else if (BelritoApplication.instance.checkout == null) {
                    basketCallback.onResult(false, new Object[0]);
                } else {
                    GraphClient apiClient = BelritoApplication.instance.getGraphClient();
                    // The gift card id goes into the request through CallbackAdapter and again
                    // into RemoveGiftCardCallback below.
                    ApiModels.ApiRequest newRequest = ApiModels.newRequest(AppUtils.getContextDirectives(), new CallbackAdapter(id));
                    ApiCall newCall = apiClient.mutateGraph(newRequest);
                    RemoveGiftCardCallback removeGiftCardCallback = new RemoveGiftCardCallback(newRequest, basketCallback::onResult, id);
                    // The cast is needed because enqueue is called on ApiCallTask, not on the
                    // ApiCall that mutateGraph returns.
                    ApiCallTask apiCallTask = (ApiCallTask) newCall;
                    apiCallTask.enqueue(removeGiftCardCallback);
                }
                break;
            default:
                ViewGroup viewGroup = (ViewGroup) this.first;
                CartItem cartItem = (CartItem) this.second;
                Context context = viewGroup.getContext();
                // The product id is kept in a static field because the launcher receives only the
                // intent, and that intent carries no product id.
                CommonShowcaseFragment.pendingProductId = cartItem.getProductId();
                Intent intent = new Intent(context, (Class<?>) CaptureActivityPortrait.class);
                CommonShowcaseFragment.captureLauncher.launch(intent);
                break;
        }
    }

    public BasketClickListener(Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

}
