package com.belrito;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own Filter shadow filters on the calling (main) thread; a device filters on the
 * Filter's worker thread and publishes on the main one. Play services' Tasks.await, which an
 * adapter's filtering calls, refuses the main thread: with this shadow, filtering runs as on a device.
 */
@Implements(Filter.class)
public class FilterOnWorkerThread {
    /**
     * Robolectric injects the Filter this shadow belongs to.
     */
    @RealObject private Filter realFilter;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        // @Direct calls Filter's own filter method and skips the shadow. Filter's worker thread
        // does the work, and the results are published through the main looper, which tests must
        // idle.
        reflector(FilterReflector.class, realFilter).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface FilterReflector {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
