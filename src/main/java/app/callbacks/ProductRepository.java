package app.callbacks;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;

import app.model.CountryStateList;

/** Takes the state picked in the shipping form's state list: fills the field and closes the list. */
public final class ProductRepository {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ProductRepository(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * state must not be null while the field exists, because its name is written into the field.
     */
    public void onStateSelected(CountryStateList.State state) {
        // Only the field is guarded; the dialog closes even without it.
        if (fragment.stateEditText != null)
            fragment.stateEditText.setText(state.name);
        dialog.dismiss();
    }
}
