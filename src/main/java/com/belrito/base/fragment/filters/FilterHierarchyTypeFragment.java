package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;

/** One level of a hierarchical filter (its back button closes the screen). */
public class FilterHierarchyTypeFragment extends Fragment {

    /** The option this level shows, and its rows (its values as filter items). */
    public filters.FilterOption filterOption;
    /**
     * Starts empty, so no rows show until it is filled.
     */
    public java.util.ArrayList<filters.FilterItem> filterItems = new java.util.ArrayList<>();
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public android.view.View progressView;

    /** Waits for a filter update of this level's fragment (the level is refreshed from the new answer on the UI thread). */
    public static final class FilterUpdateCallback {
        /**
         * Held strongly: a pending callback keeps its fragment reachable.
         */
        public final FilterHierarchyTypeFragment fragment;

        public FilterUpdateCallback(FilterHierarchyTypeFragment fragment) {
            this.fragment = fragment;
        }
    }
}
