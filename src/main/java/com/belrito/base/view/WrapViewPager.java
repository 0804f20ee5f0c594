/*
 * Measures each page with an unbounded height and then measures the pager itself at exactly the
 * tallest page's height, so the pager wraps its content instead of filling its parent.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A pager that, with wrapHeight (or wrapContent) set, takes the height of its tallest page. */
public class WrapViewPager extends ViewPager {
    public boolean wrapHeight;
    public boolean wrapContent;

    public WrapViewPager(Context context) {
        super(context);
    }

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapHeight || wrapContent) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height; with the pager's
                // own spec, a page could only be as tall as the pager.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // If there are no pages, or every page is zero high, the original height spec is kept.
            if (height > 0)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
