package com.belrito.base.fragment;

/** The account menu. */
public class CommonProfileFragment extends BaseFragment {
    public static final int CODE = 0;

    // Members are added below this line as the screens and tasks that use them come in.
}
