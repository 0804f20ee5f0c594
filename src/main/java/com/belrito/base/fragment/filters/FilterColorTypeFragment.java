package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.R;
import app.callbacks3.PhotoBackClickListener;
import filters.FilterItem;

/** The colour filter: the colour values to tick, applied like a list filter; clear unticks them all. */
public class FilterColorTypeFragment extends FilterVendorTypeFragment {
    /** The colours ticked (the same list apply hands to the filters screen). */
    public ArrayList<FilterItem> selectedColors;

    /**
     * The option key is read from the "filterOption" argument.
     */
    public static FilterColorTypeFragment newInstance(String filterOption) {
        FilterColorTypeFragment fragment = new FilterColorTypeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("filterOption", filterOption);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // This is the same list object as selectedItems, not a copy. Changes made through either
        // name show in both.
        selectedColors = selectedItems;
        // This replaces any click listener already set on the clear button.
        root.findViewById(R.id.clearFilterButton).setOnClickListener(new PhotoBackClickListener(this, 2));
        return root;
    }
}
