/*
 * Serves two callback interfaces, and first, second and third mean different things for each. As a
 * ValueCallback2, it turns a loaded address into checkout parameters for the review fragment and
 * stores them in a one-slot array. It then either calls r_2.b with "review" and the default
 * EventBus, or completes the checkout. As cj, its a() casts the three objects and passes them to
 * fn.b.
 */
package app.callbacks;

import android.graphics.Bitmap;

import api.ApiModels;
import app.shopify.ValueCallback2;
import org.greenrobot.eventbus.EventBus;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import com.uxcam.internals.cj;
import com.uxcam.internals.fn;
import shop.graphql.EntityId;
import shop.graphql.Input;

public final class ReviewCallback implements ValueCallback2, cj {
    public final Object first;
    public final Object second;
    public final Object third;

    public ReviewCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onOutcome(boolean success, Object[] results) {
        CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.first;
        // This is a one-element array; writing slot 0 below hands the new parameters to any code
        // holding the same array.
        ApiModels.ApiParams[] paramsHolder = (ApiModels.ApiParams[]) this.second;
        String str = (String) this.third;
        if (success && results != null) {
            ApiModels.Address address = (ApiModels.Address) results[0];
            ApiModels.ApiParams params = new ApiModels.ApiParams();
            // Only non-null address parts are copied, each turned into a String and wrapped in an
            // Input. Absent parts leave their Input null, which CheckoutFormTask treats as not
            // set.
            if (address.getAddress1() != null) {
                params.address1 = Input.of(String.valueOf(address.getAddress1()));
            }
            if (address.getAddress2() != null) {
                params.address2 = Input.of(String.valueOf(address.getAddress2()));
            }
            if (address.getCity() != null) {
                params.city = Input.of(String.valueOf(address.getCity()));
            }
            if (address.getCountry() != null) {
                params.country = Input.of(String.valueOf(address.getCountry()));
            }
            if (address.getPhone() != null) {
                params.phone = Input.of(String.valueOf(address.getPhone()));
            }
            if (address.getZip() != null) {
                params.zip = Input.of(String.valueOf(address.getZip()));
            }
            if (address.getFirstName() != null) {
                params.firstName = Input.of(String.valueOf(address.getFirstName()));
            }
            if (address.getLastName() != null) {
                params.lastName = Input.of(String.valueOf(address.getLastName()));
            }
            paramsHolder[0] = params;
            // When the review fragment's checkout is not ready, no checkout is attempted from
            // here.
            if (!commonReviewFragment.checkoutReady) {
                com.facebook.login.r_2.b("review", EventBus.getDefault());
            } else {
                ApiModels.Cart cart = BelritoApplication.instance.checkout;
                EntityId id = cart.getId();
                // The credentials pair the total amount of the app-wide checkout cart with its
                // currency code.
                ApiModels.Credentials credentials = new ApiModels.Credentials(cart.getTotal().getAmount(), cart.getCurrencyCode());
                // With an empty shipping handle, completeCheckout is skipped and nothing else
                // happens.
                if (!commonReviewFragment.shippingHandle.equals("")) {
                    commonReviewFragment.completeCheckout(id, credentials, str, paramsHolder[0]);
                }
            }
        }
    }

    @Override // com.uxcam.internals.cj
    public void a() {
        fn.b((fn) this.first, (Bitmap) this.second, (cj) this.third);
    }
}
