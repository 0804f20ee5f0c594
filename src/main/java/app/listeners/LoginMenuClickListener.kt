package app.listeners

import android.app.Activity
import android.view.View
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.adapter.CommonGroupMenuAdapter
import model.CartOption
import model.MenuItem
import analytics.AlertHelper
import analytics.ShowcaseBuilder

// branch selects which of the three click handlers this instance serves
class LoginMenuClickListener(val first: Any?, val second: Any?, val branch: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(branch){
            // Branch 0 marks the shared menu item as "login" in place before opening it.
            0-> { val tempRef = first as CommonGroupMenuAdapter
                val tempLoc = second as CommonGroupMenuAdapter.LoginHolder
                tempRef.act.openMenu((tempRef.menuList[tempLoc.itemIndex] as MenuItem).apply {
                    type = "login"
                }, null, true, 0.toShort())
            }
            // The dialog is dismissed first, and the runnable is posted 500 ms later.
            1-> { val tempRef = first as AlertHelper
                val tempLoc = second as Runnable?
                tempRef.dialog.alertDialog.dismiss()
                if (tempLoc != null) {
                    // If posting fails, for example because the context is not a
                    // BelritoBaseActivity, the runnable runs at once on the UI thread instead. That
                    // fallback needs the context to be an Activity.
                    try {
                        (tempRef.context as BelritoBaseActivity).getHandler().postDelayed(com.google.android.exoplayer2.ui.n0_2(tempLoc, 3), 500)
                    } catch (e: Exception) {
                        (tempRef.context as Activity).runOnUiThread(tempLoc)
                    }
                }
            }
            else-> { val tempRef = first as ShowcaseBuilder.CarouselAdapter
                val tempLoc = second as CartOption
                tempRef.builder.handleClick(tempLoc, tempRef.showcase)
            }
        }
    }
}
