package com.belrito.base.fragment.filters;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import filters.FilterItem;

/** A list filter (vendor, product type, option): the values of one filter option to tick. */
public class FilterVendorTypeFragment extends BaseFragment {
    public static final int CODE = 0;
    /** The filter key of the option this fragment edits. */
    public String filterOption;
    public ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;

    // Members are added below this line as the screens and tasks that use them come in.
}
