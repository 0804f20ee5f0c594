package com.belrito.base.fragment;

/** The all-collections page, second layout. */
public class AllCollectionType2Fragment extends BaseFragment {
    public static final int CODE = 0;

    // Members are added below this line as the screens and tasks that use them come in.
}
