/*
 * Stateless click listener, shared through its static instance, that posts a new ShowcaseEvent to
 * the default EventBus on every click.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonShowcaseFragment;

import events.ShowcaseEvent;

public final class ShowcaseClickListener implements View.OnClickListener {
    public final static ShowcaseClickListener instance = new ShowcaseClickListener();

    @Override
    public final void onClick(View view) {
        String str = CommonShowcaseFragment.TAG;
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new ShowcaseEvent());
    }
}
