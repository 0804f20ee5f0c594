/*
 * Runs after a blog lookup finishes. It always dismisses the progress dialog first. It then opens
 * the blog screen only for a successful result that carries at least two arguments, read in order
 * as the blog id and the blog name.
 */
package app.callbacks3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BlogOpenRunnable implements Runnable {

    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean success;
    /**
     * args[0] and args[1] are cast to String when used, so other types there throw
     * ClassCastException.
     */
    public final Object[] args;

    @Override
    public final void run() {
        Activity activity = this.activity;
        AlertDialog dialog = this.dialog;
        boolean success = this.success;
        Object[] args = this.args;
        // Dismissed before any check, so the dialog also closes on failure or when there are too
        // few arguments.
        dialog.dismiss();
        if (success) {
            if (args != null && args.length > 1) {
                Intent intent = new Intent(activity, CommonBlogActivity.class);
                intent.putExtra("blogId", (String) args[0]);
                intent.putExtra("blogName", (String) args[1]);
                activity.startActivity(intent);
            }
        }
    }

    public BlogOpenRunnable(BelritoBaseActivity activity, AlertDialog dialog, boolean success, Object[] args) {
        this.activity = activity;
        this.dialog = dialog;
        this.success = success;
        this.args = args;
    }
}
