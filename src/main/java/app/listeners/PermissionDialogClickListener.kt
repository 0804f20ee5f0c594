/*
 * Serves one of two dialog buttons, chosen by branch. Branch 0 opens this app's system settings
 * page for a result with request code 101 and dismisses the builder's dialog. Any other value
 * hides the keyboard for the edit text and dismisses the given dialog. The three Any arguments are
 * cast per branch, so arguments of the wrong types throw ClassCastException.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.belrito.base.adapter.ImageReviewCreateAdapter
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.base.view.BelritoEditText
import analytics.AlertHelper
import java.util.Objects

class PermissionDialogClickListener(val first: Any, val second: Any, val third: Any, val branch: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(branch){
            0-> { val tempRef = first as ImageReviewCreateAdapter
                val tempLoc = second as Context
                val builder = third as BelritoAlertDialogBuilder
                Objects.requireNonNull(tempRef)
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", tempLoc.packageName, null)
                intent.data = uri
                (tempLoc as Activity).startActivityForResult(intent, 101)
                builder.alertDialog.dismiss()
            }
            else-> { val tempRef = first as AlertHelper
                val tempLoc = second as BelritoEditText
                val dialog = third as AlertDialog
                val activity: Activity = tempRef.context as Activity
                val windowToken: IBinder? = tempLoc.windowToken
                val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no window token the view is not attached, so only the dialog is dismissed.
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }
                dialog.dismiss()
            }
        }
    }
}
