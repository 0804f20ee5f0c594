/*
 * Dismisses the dialog and, when the outcome succeeded, opens CommonBlogActivity with the blog id
 * and name taken from the result array. It then finishes the calling activity if that activity is
 * a BelritoBaseActivity and finishActivity is true.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class OpenBlogListTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean enabled;
    public final Object[] args;
    public final Context context;
    public final Boolean finishActivity;

    @Override
    public final void run() {
        AlertDialog dialog = this.dialog;
        boolean enabled = this.enabled;
        Object[] args = this.args;
        Context context = this.context;
        Boolean finishActivity = this.finishActivity;
        dialog.dismiss();
        if (enabled) {
            // Needs at least two entries. For example, {"42", "News"} gives blogId "42" and
            // blogName "News". A null or shorter array starts nothing, yet the finish check below
            // still runs.
            if (args != null && args.length > 1) {
                Intent intent = new Intent(context, CommonBlogActivity.class);
                intent.putExtra("blogId", (String) args[0]);
                intent.putExtra("blogName", (String) args[1]);
                context.startActivity(intent);
            }

            // finishActivity is unboxed here, so a null Boolean throws when the context is a
            // BelritoBaseActivity.
            if (context instanceof BelritoBaseActivity && finishActivity) {
                ((BelritoBaseActivity) context).finish();
            }
        }

    }

    public OpenBlogListTask(AlertDialog dialog, boolean enabled, Object[] args, Context context, Boolean finishActivity) {
        this.dialog = dialog;
        this.enabled = enabled;
        this.args = args;
        this.context = context;
        this.finishActivity = finishActivity;
    }
}
