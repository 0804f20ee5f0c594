/*
 * Rescales every attached child after each layout pass and each horizontal scroll, so items shrink
 * with their distance from the list's centre.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list layout that shrinks items the farther they are from the centre (the carousel). */
public class CenterZoomLayoutManager extends LinearLayoutManager {
    private static final float SHRINK = 0.15f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float mid = getWidth() / 2f;
        // Before measurement the width is 0, and the division below would fail.
        if (mid <= 0)
            return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // With width 1000 (mid 500), a child centred at 250 gets 1 - 0.15 × 0.5 = 0.925; from
            // the edge outward the scale stays 0.85.
            float scale = 1f - SHRINK * Math.min(1f, Math.abs(mid - childMid) / mid);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
