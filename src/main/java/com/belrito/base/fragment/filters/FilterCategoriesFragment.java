/*
 * Holds only the category filter's layout view reference; no behaviour is defined here.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import com.belrito.base.fragment.BaseFragment;

/** The category filter. */
public class FilterCategoriesFragment extends BaseFragment {
    public View categoriesLayout;
}
