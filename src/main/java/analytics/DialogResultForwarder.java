/*
 * Moves an outcome onto the main thread. onOutcome wraps the dialog, success flag, result array,
 * context and finish flag in an OpenBlogListTask and posts it to the main looper. This way,
 * dismissing the dialog and starting activities happen on that thread, whichever thread delivered
 * the outcome.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ValueCallback2;

public final class DialogResultForwarder implements ValueCallback2 {
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean finishActivity;

    @Override
    public final void onOutcome(boolean isSuccess, Object[] result) {
        AlertDialog dialog = this.dialog;
        Context context = this.context;
        Boolean finishActivity = this.finishActivity;
        (new Handler(Looper.getMainLooper())).post(new OpenBlogListTask(dialog, isSuccess, result, context, finishActivity));
    }

    public DialogResultForwarder(AlertDialog dialog, Context context, Boolean finishActivity) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.finishActivity = finishActivity;
    }
}
