package t9;

import android.view.View;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.greenrobot.eventbus.EventBus;

import events.ShowcaseEvent;

/** The empty list's "start browsing" button: back to the home page (the main screen's first row). */
public final class EmptyButtonListener implements View.OnClickListener {
    public final Theme1CategoryFragment fragment;

    public EmptyButtonListener(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The navigation is left to the ShowcaseEvent subscriber; with none registered, the tap
        // does nothing.
        EventBus.getDefault().post(new ShowcaseEvent());
    }
}
