package com.belrito.base.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiModels;

/** The checkout's address step, with a shipping tab and a local pickup tab. */
public class CommonShippingFragment extends BaseFragment {
    public View shippingLayout;
    public View pickupLayout;
    public TextView shippingTabText;
    public View shippingTabLine;
    public TextView pickupTabText;
    public View pickupTabLine;
    public RecyclerView pickupRecyclerView;
    public AppCompatEditText stateEditText;
    public View continueButton;
    public ApiModels.ShippingRate selectedShippingRate;

    /** Shows the tab as the chosen one. */
    public void selectTab(TextView title, View line) {
        title.setAlpha(1f);
        line.setVisibility(View.VISIBLE);
    }

    public void deselectTab(TextView title, View line) {
        title.setAlpha(0.5f);
        line.setVisibility(View.INVISIBLE);
    }

    /** Keeps the shipping rate the checkout goes on with. */
    public void selectShippingRate(ApiModels.ShippingRate rate) {
        selectedShippingRate = rate;
    }

    /** Loads the form again (after a lost connection). */
    public void reload() {
        if (getActivity() != null)
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }

    /** Read by callers only to have the class loaded. */
    public static final int CLASS_INIT = 0;
    /** The country picker of the shipping address form. */
    public com.hbb20.CountryCodePicker countryCodePicker;
    /** The picked country's ISO code and display name; the name fills countryTextView. */
    public String selectedCountryCode;
    public String selectedCountryName;
    public TextView countryTextView;
    /** The states of the picked country, offered by the state picker. */
    public app.model.CountryStateList stateList;

    public void setStateList(app.model.CountryStateList stateList) {
        this.stateList = stateList;
    }

    /** Read by callers only to have the class loaded. */
    public static final int ID = 0;
    /** The checkout screen this step belongs to. */
    public com.belrito.base.activity.CommonCheckoutActivity checkoutActivity;
    /** The shipping address chosen in the form. */
    public ApiModels.Address address;
    /** The form's next button (the continue button's view, where the layout is bound). */
    public View nextButton;

    /** The checkout screen the step is shown in (set when attached). */
    public android.app.Activity hostActivity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
