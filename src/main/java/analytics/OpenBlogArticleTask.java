/*
 * Dismisses the dialog and, only when enabled is true, opens BlogArticleDetailActivity with
 * args[0] as the "articleId" extra. Afterwards it finishes the calling activity if that activity
 * is a BelritoBaseActivity and finishActivity is true.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class OpenBlogArticleTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean enabled;
    public final Context context;
    public final Object[] args;
    public final Boolean finishActivity;

    @Override
    public final void run() {
        AlertDialog dialog = this.dialog;
        boolean enabled = this.enabled;
        Context context = this.context;
        Object[] args = this.args;
        Boolean finishActivity = this.finishActivity;
        // The dialog closes whatever the flag. When enabled is true, args must hold a String in
        // slot 0: a null or empty array, or a non-String, throws before the activity starts.
        dialog.dismiss();
        if (enabled) {
            Intent intent = new Intent(context, BlogArticleDetailActivity.class);
            intent.putExtra("articleId", (String) args[0]);
            context.startActivity(intent);
            // Unboxes finishActivity, so a null Boolean throws here when the context is a
            // BelritoBaseActivity.
            if (context instanceof BelritoBaseActivity && finishActivity) {
                ((BelritoBaseActivity) context).finish();
            }
        }
    }

    public OpenBlogArticleTask(AlertDialog dialog, boolean enabled, Context context, Object[] args, Boolean finishActivity) {
        this.dialog = dialog;
        this.enabled = enabled;
        this.context = context;
        this.args = args;
        this.finishActivity = finishActivity;
    }
}
