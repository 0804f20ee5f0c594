package androidx.core.widget;

import com.belrito.base.adapter.ReviewListAdapter;

/** App task the shrinker placed in this package; mode 4: a vote failed, so the review rows are bound again (their vote buttons come back). */
public final class d_2 implements Runnable {
    public final Object target;
    public final int mode;

    public d_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((ReviewListAdapter) target).notifyDataSetChanged();
    }
}
