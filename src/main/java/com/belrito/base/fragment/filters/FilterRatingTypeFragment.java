package com.belrito.base.fragment.filters;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.BaseFragment;

import java.util.ArrayList;

import filters.FilterItem;

/** The rating filter. */
public class FilterRatingTypeFragment extends BaseFragment {
    /** The filter key this fragment edits. */
    public String filterName;
    public ArrayList<Integer> selectedRatings = new ArrayList<>();
    public ArrayList<FilterItem> selectedItems = new ArrayList<>();
    public RecyclerView recyclerView;

    // Members are added below this line as the screens and tasks that use them come in.
}
