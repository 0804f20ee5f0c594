/*
 * On click, passes the owner's dialog to HandlerProvider.dismissAndCreateHandler and posts action,
 * wrapped in PostDelayedAction, on the returned handler to run 500 ms later.
 */
package analytics;

import android.view.View;

import app.callbacks2.HandlerProvider;

public final class PostDelayedClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        HandlerProvider.dismissAndCreateHandler(alertHelper.dialog.alertDialog).postDelayed(new PostDelayedAction(action), 500);
    }

    public PostDelayedClickListener(AlertHelper owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

}
