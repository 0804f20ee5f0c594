/*
 * Runs either the question step before an address is deleted, or the error step after a failed
 * shipping request, chosen by an integer code. The code decides how run() casts target and how it
 * reads second. Neither field is checked before the cast.
 */
package app.callbacks3;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AlertHelper;
import api.ApiModels;
import app.R;

/**
 * Action codes:
 *   0     – asks whether to delete an address from CommonChooseAdressActivity.AddressAdapter
 *   other – resets the shipping fragment UI and shows the error message
 */
public final class AddressDeleteRunnable implements Runnable {
    public final int action;
    public final Object target;
    /**
     * For code 0 this is an ApiModels.Address. For any other code it is an Object[] whose first
     * element, if present, is the message to show.
     */
    public final Object second;


    public AddressDeleteRunnable(Object target, Object second, int action) {
        this.action = action;
        this.target = target;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonChooseAdressActivity.AddressAdapter target = (CommonChooseAdressActivity.AddressAdapter) this.target;
                // The title and both button labels come from string resources read through the
                // application instance, and the title and labels are upper-cased. The confirm
                // action object is built from the adapter, this address and code 2, so it is tied
                // to this row's address.
                ApiModels.Address addr = (ApiModels.Address) this.second;
                (new AlertHelper(target.activity))
                        .showQuestionDialog(
                                BelritoApplication.instance.getResources().getString(R.string.checkout_alert_title_address_delete).toUpperCase(),
                                BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_address_delete),
                                new androidx.core.content.res.a_2(target, addr, 2),
                                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(),
                                BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
                break;
            }
            default: {
                CommonShippingFragment target2 = (CommonShippingFragment) this.target;
                Object[] args = (Object[]) this.second;
                // The button is re-enabled and the progress view hidden before the warning
                // appears, so the form is usable again after the dialog. The message is args[0]
                // when args is non-null and non-empty; otherwise it is the generic error string.
                // For example, args = {"Invalid zip"} shows that text, while args = null or {}
                // shows the fallback.
                target2.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) target2.getActivity()).progressView.setVisibility(8);
                (new AlertHelper(target2.getBaseActivity())).showWarningDialog((args != null && args.length > 0) ? (String) args[0] : target2.getString(R.string.ann_error_has_occured),
                        target2.getString(R.string.button_title_ok).toUpperCase(),
                        null, false);
            }
        }
    }
}
