package com.belrito.base.adapter;

/**
 * The review sort option list (minimal so far: the callback that receives the chosen value).
 */
public class ReviewSortListAdapter {
    /** Receives the value the user chose. */
    public interface SortCallback {
        /**
         * The value is untyped; the receiver decides what it holds.
         */
        void onConfirm(Object value);
    }
}
