package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belrito.base.view.BelritoTextView;

import analytics.BasketUtils;
import app.R;
import app.callbacks.FocusHighlightListener;
import app.callbacks3.ActionClickListener3;
import io.realm.Realm;
import models.Customer;

/**
 * The edit-profile form: the stored customer's first name, last name and phone; save sends
 * customerUpdate (ActionClickListener3), a focused name field is highlighted (FocusHighlightListener).
 */
public class CommonEditProfileFragment extends Fragment {
    /** The profile was saved: the screen closes. */
    public void onProfileSaved() {
        // onBackPressed closes the screen. When the fragment is detached nothing happens.
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /** Takes the focus from the fields before they are read. */
    public View focusView;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText phoneEditText;
    public BelritoTextView firstNameLabel;
    public BelritoTextView lastNameLabel;
    public FrameLayout firstNameLine;
    public FrameLayout lastNameLine;
    /** Put in front of the typed number: the number is kept with its country code ("+" and digits). */
    public String phoneCountryCode = "+";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        focusView = view.findViewById(R.id.editProfileFocusView);
        firstNameEditText = view.findViewById(R.id.firstNameEditText);
        lastNameEditText = view.findViewById(R.id.lastNameEditText);
        phoneEditText = view.findViewById(R.id.phoneEditText);
        firstNameLabel = view.findViewById(R.id.firstNameLabel);
        lastNameLabel = view.findViewById(R.id.lastNameLabel);
        firstNameLine = view.findViewById(R.id.firstNameLine);
        lastNameLine = view.findViewById(R.id.lastNameLine);
        // Only the name fields get the focus highlight; the phone field has none.
        firstNameEditText.setOnFocusChangeListener(new FocusHighlightListener(this, firstNameLabel, firstNameLine));
        lastNameEditText.setOnFocusChangeListener(new FocusHighlightListener(this, lastNameLabel, lastNameLine));
        // The fields are filled only when a customer is stored; otherwise they stay empty.
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        if (customer != null) {
            firstNameEditText.setText(customer.getFirstName());
            lastNameEditText.setText(customer.getLastName());
            phoneEditText.setText(customer.getPhone());
        }
        view.findViewById(R.id.saveProfileButton).setOnClickListener(new ActionClickListener3(this, 2));
        return view;
    }

    /** The typed number's digits, without the leading zeros of a national prefix ("0555 123" gives "555123"). */
    public String normalizePhoneNumber(String phone) {
        // Every non-digit is removed first, then the leading zeros. "+90 555" gives "90555" (the
        // "+" is dropped too), and "000" gives "". A null phone throws.
        return phone.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }
}
