package analytics;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a horizontal showcase list's drags to itself: on touch down the parents (the vertical
 * showcase list) are asked not to intercept, so sideways swipes scroll the showcase.
 */
public final class ShowcaseTouchListener implements RecyclerView.OnItemTouchListener {
    public final ShowcaseBuilder builder;

    public ShowcaseTouchListener(ShowcaseBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only a touch down asks the parent; the request holds for the rest of that gesture.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = rv.getParent();
            if (parent != null)
                parent.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves every event to the list itself, so its own scrolling and item
        // clicks keep working.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
