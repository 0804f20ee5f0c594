package app.listeners

import android.view.View
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.CommonGroupMenuAdapter
import model.CartOption
import model.MenuItem
import analytics.AlertHelper
import analytics.ShowcaseBuilder

// branch selects which of the three click handlers this instance serves
class MenuDialogClickListener(val first: Any?, val second: Any?, val branch: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(branch){
            // Branch 0 marks the shared menu item as "signup" in place, so the item in menuList
            // keeps that type afterwards.
            0-> { val tempRef = first as CommonGroupMenuAdapter
                val tempLoc = second as CommonGroupMenuAdapter.LoginHolder
                tempRef.act.openMenu((tempRef.menuList[tempLoc.itemIndex] as MenuItem).apply {
                    type = "signup"
                }, null, true, 0.toShort())
            }
            // The runnable runs 500 ms after the dismiss, on the activity's handler. If the
            // context is not a BelritoBaseActivity, the exception is swallowed and the runnable
            // never runs.
            1-> { val tempRef = first as AlertHelper
                val tempLoc = second as Runnable?
                tempRef.dialog.alertDialog.dismiss()
                // A null runnable only dismisses the dialog.
                if (tempLoc != null) {
                    try {
                        (tempRef.context as BelritoBaseActivity).getHandler().postDelayed(androidx.constraintlayout.helper.widget.a_2(tempLoc, 9), 500)
                    } catch (e: Exception) {
                    }
                }
            }
            else-> { val tempRef = first as ShowcaseBuilder.CircleAdapter
                val tempLoc = second as CartOption
                tempRef.builder.handleClick(tempLoc, tempRef.showcase)
            }
        }
    }
}
