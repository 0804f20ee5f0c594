/*
 * Inflates a bar of three quick sort buttons and, on a tap, restyles the buttons and hands one
 * entry of the stored sort list to the listener. setSortList and setQuickSortListener only store
 * state, and choose reads both at tap time, so they can be set before or after the view is shown.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.R;
import app.shopify.ResultCallback;

/**
 * Three quick sort buttons over a product list, showing sort list entries 0, 3 and 1. A tap
 * colours the button (orange, red, blue), resets the others and hands its sort option to the
 * quick sort listener.
 */
public class ShopneyQuickSortView extends LinearLayout {
    public final BelritoTextView firstOptionTextView;
    public final BelritoTextView secondOptionTextView;
    public final BelritoTextView thirdOptionTextView;
    public final View firstOptionView;
    public final View secondOptionView;
    public final View thirdOptionView;
    public final List<View> optionViews;
    /** The button shown as chosen (null: none). */
    public View defaultQuickView;
    public List<Object> sortList = new ArrayList<>();
    public ResultCallback quickSortListener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_quick_sort, this, true);
        firstOptionView = findViewById(R.id.quickSortFirstLy);
        secondOptionView = findViewById(R.id.quickSortSecondLy);
        thirdOptionView = findViewById(R.id.quickSortThirdLy);
        firstOptionTextView = findViewById(R.id.quickSortFirstTv);
        secondOptionTextView = findViewById(R.id.quickSortSecondTv);
        thirdOptionTextView = findViewById(R.id.quickSortThirdTv);
        // choose walks this list to reset all three backgrounds before it colours the tapped one.
        optionViews = Arrays.asList(firstOptionView, secondOptionView, thirdOptionView);
        firstOptionView.setOnClickListener(v -> choose(v, 0, R.drawable.rounded_quick_sort_bg2_orange));
        secondOptionView.setOnClickListener(v -> choose(v, 3, R.drawable.rounded_quick_sort_bg2_red));
        thirdOptionView.setOnClickListener(v -> choose(v, 1, R.drawable.rounded_quick_sort_bg2_blue));
    }

    public void setSortList(List<?> list) {
        // The list is copied, so later changes to the caller's list do not change what a tap hands
        // on; a null list throws here.
        sortList = new ArrayList<>(list);
    }

    public void setQuickSortListener(ResultCallback listener) {
        this.quickSortListener = listener;
    }

    /**
     * Tapped buttons and their sort-list indexes are fixed in the constructor. The first button
     * passes 0, the second 3 and the third 1, so the second needs at least four entries.
     */
    private void choose(View view, int index, int background) {
        for (View option : optionViews)
            option.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_quick_sort_bg1));
        view.setBackground(ContextCompat.getDrawable(getContext(), background));
        // This is updated even when no option is handed on, so the chosen look and this field stay
        // in step.
        defaultQuickView = view;
        // If the list is too short for the index, or no listener is set, the tap only changes the
        // colours. For example, with three sort entries the second button (index 3) passes
        // nothing.
        if (quickSortListener != null && index < sortList.size())
            quickSortListener.onResult(true, sortList.get(index));
    }
}
