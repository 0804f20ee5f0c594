package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;

/** One level of a hierarchical filter (its back button closes the screen). */
public class FilterHierarchyTypeFragment extends Fragment {

    // Members are added below this line as the screens and tasks that use them come in.
}
