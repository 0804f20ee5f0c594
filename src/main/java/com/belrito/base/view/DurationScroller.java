/*
 * Forces every scroll to the fixed duration, eased by a decelerate interpolator.
 */
package com.belrito.base.view;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/** A pager scroller whose page moves always take the given duration (ms). */
public class DurationScroller extends Scroller {
    public final int duration;

    public DurationScroller(Context context, int duration) {
        super(context, new DecelerateInterpolator());
        this.duration = duration;
    }

    /**
     * The caller's duration is ignored, so the pager's own timing cannot override the fixed
     * duration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
