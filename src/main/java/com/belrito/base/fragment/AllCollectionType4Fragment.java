package com.belrito.base.fragment;

import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import m1.ActionListener;
import model.Collection2;

/**
 * The all-collections page, fourth layout: collections and their sub-collections, loaded a page at
 * a time (page 0 first, under a skeleton).
 */
public class AllCollectionType4Fragment extends BaseFragment {
    public static final int ID = 4;

    /** The footer progress shown while a page loads. */
    public RelativeLayout loadingLayout;
    /** The page loaded last (0: the first). */
    public int page;
    /** The skeleton shown over the list until the first page is in. */
    public ActionListener actionListener;
    public List<Collection2> collections = new ArrayList<>();
    public List<Collection2> subCollections = new ArrayList<>();

    // Members are added below this line as the screens and tasks that use them come in.
}
