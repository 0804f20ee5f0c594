/*
 * Shared click listener whose onClick only reads the list fragment's TAG, so a click has no
 * visible effect.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

public final class ListClickListener implements View.OnClickListener {
    public final static ListClickListener instance = new ListClickListener();

    @Override
    public final void onClick(View view) {
        String str = BaseListFragment.TAG;
    }
}
