/*
 * Two click behaviours are chosen by kind. Kind 0 takes the basket activity and two strings, shows
 * the loading overlay and removes the checkout's discount code through a GraphQL mutation,
 * reporting to a FilterSubmitCallback built from the same three values; without network or a
 * checkout it reports failure to that callback at once. Any other kind takes a variant item
 * adapter, a media list and a one-element int array, finds the index of the selected media and
 * opens the photo screen for the product at that position.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.model.Media;

import java.util.Objects;

import analytics.AppUtils;
import api.ApiCall;
import api.ApiModels;
import app.callbacks2.DiscountCodeRemoveFactory;
import app.shopify.AddressDiscountCallback;
import calls.ApiCallTask;
import app.R;

public final class VariantClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.first;
                String str = (String) this.second;
                String str2 = (String) this.third;
                commonBasketActivity.loadingLayout.setVisibility(View.VISIBLE);
                FilterSubmitCallback filterSubmitCallback = new FilterSubmitCallback(commonBasketActivity, str, str2);
                if (!AppUtils.isNetworkAvailable(commonBasketActivity)) {
                    // The no-network failure carries the localized message as its first payload
                    // element; a missing checkout reports an empty payload.
                    filterSubmitCallback.onOutcome(false, new Object[]{BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content)});
                } else if (BelritoApplication.instance.checkout == null) {
                    filterSubmitCallback.onOutcome(false, new Object[0]);
                } else {
                    // DiscountCodeRemoveFactory.INSTANCE shapes the mutation; the two strings are
                    // not part of the request and reach only FilterSubmitCallback.
                    ApiModels.ApiRequest newRequest = ApiModels.newRequest(AppUtils.getContextDirectives(), DiscountCodeRemoveFactory.INSTANCE);
                    ApiCall newCall = BelritoApplication.instance.getGraphClient().mutateGraph(newRequest);
                    AddressDiscountCallback addressDiscountCallback = new AddressDiscountCallback(newRequest, filterSubmitCallback, 1);
                    ApiCallTask apiCallTask = (ApiCallTask) newCall;
                    apiCallTask.enqueue(addressDiscountCallback);
                }
                break;
            default:
                VariantAdapter.VariantItemAdapter variantItemAdapter = (VariantAdapter.VariantItemAdapter) this.first;
                io.realm.RealmList mediaList = (io.realm.RealmList) this.second;
                // The one-element array serves as a mutable int holder, and iArr[0] keeps its
                // incoming value when no media matches.
                int[] iArr = (int[]) this.third;


                Objects.requireNonNull(variantItemAdapter);
                // Each match overwrites iArr[0], so when several media share the selected id, the
                // index found last is kept.
                for (Media media : (io.realm.RealmList<Media>) mediaList) {
                    if (media.getId().equals(variantItemAdapter.outer.selectedMedia.getId())) {
                        iArr[0] = mediaList.indexOf(media);
                    }
                }

                Intent intent = new Intent(variantItemAdapter.context, AppUtils.getActivityClass("showPhoto", false));
                intent.putExtra("productId", variantItemAdapter.outer.product.getProductId());
                intent.putExtra("from", "chooseVariant");
                // An empty mediaItems list on the adapter's outer object forces position 0;
                // otherwise the found index is sent. For example, selected media third in the list
                // gives position 2.
                if ((variantItemAdapter.outer.mediaItems).size() == 0) {
                    intent.putExtra("position", 0);
                } else {
                    intent.putExtra("position", iArr[0]);
                }
                variantItemAdapter.context.startActivity(intent);
                break;
        }
    }

    public VariantClickListener(Object obj, Object obj2, Object obj3, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
