/*
 * Forwards list item clicks to the main activity's handleItemClick. Only the clicked position is
 * passed on; the parent, the clicked view and the row id are ignored.
 */
package app.theme1.listener;

import android.view.View;
import android.widget.AdapterView;

import com.belrito.theme1.activity.Theme1MainActivity;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final Theme1MainActivity activity;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Theme1MainActivity activity = this.activity;
        activity.handleItemClick(position);
    }

    public MainItemClickListener(Theme1MainActivity activity) {
        this.activity = activity;
    }
}
