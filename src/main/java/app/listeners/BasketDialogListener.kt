/*
 * Forwards a boolean flag callback to a BasketRunnable posted on the UI thread; the adapter's
 * context must be a BelritoBaseActivity, or the cast throws.
 */
package app.listeners

import android.app.AlertDialog

import analytics.BooleanFlagCallback

import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.BasketWidgetAdapter

class BasketDialogListener(
    private val adapter: BasketWidgetAdapter,
    private val dialog: AlertDialog,
    private val holder: BasketWidgetAdapter.BasketWidgetHolder
) : BooleanFlagCallback {
    override fun onFlagged(flag:Boolean) {
        (adapter.context as BelritoBaseActivity).runOnUiThread(BasketRunnable(dialog,flag,holder,adapter))
    }
}
