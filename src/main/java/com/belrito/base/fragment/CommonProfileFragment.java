package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import analytics.BasketUtils;
import app.R;
import app.callbacks.ProfileItemClickListener;
import app.callbacks3.MenuClickListener;
import io.realm.Realm;
import models.Customer;

/**
 * The account menu: the signed-in customer's name and email; rows for the profile, addresses,
 * rewards and account deletion (ProfileItemClickListener), and log out (MenuClickListener 5 asks first).
 */
public class CommonProfileFragment extends BaseFragment {
    public static final int CODE = 0;
    public TextView nameText;
    public TextView emailText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameText = view.findViewById(R.id.profileName);
        emailText = view.findViewById(R.id.profileEmail);
        view.findViewById(R.id.logoutButton).setOnClickListener(new MenuClickListener(this, 5));
        view.findViewById(R.id.profileEditRow).setOnClickListener(new ProfileItemClickListener(this, "TYPE_PROFILE"));
        view.findViewById(R.id.profileAddressRow).setOnClickListener(new ProfileItemClickListener(this, "TYPE_ADDRESS"));
        view.findViewById(R.id.profileLoyaltyRow).setOnClickListener(new ProfileItemClickListener(this, "TYPE_LOYALTY"));
        view.findViewById(R.id.profileDeleteAccountRow).setOnClickListener(new ProfileItemClickListener(this, "TYPE_DELETE_ACCOUNT"));
        showCustomer();
        return view;
    }

    /** Shows the stored customer (empty for a guest). */
    public void showCustomer() {
        // Read from the default Realm on every call, so the header always shows what is stored
        // right now.
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        nameText.setText(customer != null ? customer.getFirstName() + " " + customer.getLastName() : "");
        emailText.setText(customer != null ? customer.getEmail() : "");
    }

    public static int requestCode = 0;

    /** The stored customer may have changed (a saved profile): the header is shown again. */
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView's first call as well, so the header is filled on every return to
        // the menu.
        showCustomer();
    }
}
