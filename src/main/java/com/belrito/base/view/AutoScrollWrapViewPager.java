package com.belrito.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

/**
 * A wrapping pager that, with autoScroll set, moves to the next page (wrapping to the first)
 * every interval milliseconds; message 0 on handler is the next move.
 */
public class AutoScrollWrapViewPager extends WrapViewPager {
    public boolean autoScroll;
    public long interval = 5000;
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Returning here queues no further move. Scrolling resumes only when message 0 is sent
            // again.
            if (msg.what != 0 || !autoScroll || getAdapter() == null || getAdapter().getCount() < 2)
                return;
            // Wraps to the first page: with 3 pages, page 2 moves to (2 + 1) % 3 = 0.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            sendEmptyMessageDelayed(0, interval);
        }
    };

    public AutoScrollWrapViewPager(Context context) {
        super(context);
    }

    public AutoScrollWrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect from the next queued move.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending move so the handler stops paging a detached view.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}
