// Stands in for ScrollingPagerIndicator (ru.tinkoff.scroll:scrollingpagerindicator), which no registry reachable here serves.
// Only the surface the app calls: b(pager) attaches it to a ViewPager (the library's attachToPager), and the dot colours.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per pager page, the current page's dot in the selected colour. */
public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int dotColor = Color.LTGRAY;
    private int selectedDotColor = Color.DKGRAY;

    public ScrollingPagerIndicator(Context context) {
        super(context);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the indicator to the pager: it shows the pager's page count and follows its page. */
    public void b(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    /** attachToPager(pager, attacher) under its shrunk name: attaches to the ViewPager. */
    public void c(ViewPager pager, ViewPagerAttacher attacher) {
        // The attacher is ignored here; the library hands itself and the pager to
        // attacher.attachToPager.
        b(pager);
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null)
            return;
        int count = pager.getAdapter().getCount();
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? selectedDotColor : dotColor);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
