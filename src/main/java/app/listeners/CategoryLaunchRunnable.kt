/*
 * Opens the category screen for the shared reference's id and then hides the progress dialog, but
 * only when shouldLaunch is true; otherwise nothing happens and the dialog stays shown.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter

class CategoryLaunchRunnable(
    val shouldLaunch: Boolean,
    val adapter: NotificationAdapter,
    val categoryId: kotlin.jvm.internal.Ref.ObjectRef<String?>,
    val dialog: AlertDialog
) : Runnable {
    override fun run() {
        if (shouldLaunch) {
            val intent = Intent(adapter.context, CommonCategoryActivity::class.java)
            // The id is read when run executes, so a value stored in the reference after
            // construction is the one passed.
            intent.putExtra("categoryId", categoryId.element)
            adapter.context.startActivity(intent)
            dialog.hide()
        }
    }
}
