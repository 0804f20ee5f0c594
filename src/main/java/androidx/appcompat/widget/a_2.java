package androidx.appcompat.widget;

import com.belrito.theme1.activity.Theme1MainActivity;

import app.R;

/**
 * App code the shrinker placed in this package: a Runnable over a target whose mode picks the
 * action. Mode 4: shortly after the main screen is created, its first drawer row is opened when
 * nothing is shown in the content container yet (a start from a review or an order has already
 * opened its screen) and the screen is neither closing nor already destroyed (recreated).
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4: {
                Theme1MainActivity activity = (Theme1MainActivity) target;
                // Leaves when the screen is going away or has no rows, since DEFAULT_INDEX would
                // have nothing to select.
                if (activity.isFinishing() || activity.isDestroyed() || activity.menuItems == null || activity.menuItems.isEmpty())
                    return;
                // A screen already in the container, opened by a review or order start, is left in
                // place.
                if (activity.getSupportFragmentManager().findFragmentById(R.id.container) == null)
                    activity.selectMenuItem(Theme1MainActivity.DEFAULT_INDEX);
                return;
            }
            // Any other mode is ignored without error.
            default:
        }
    }
}
