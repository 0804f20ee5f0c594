/*
 * Handles a tap on a child menu entry. It posts the current title with the choose popup turned
 * off, opens the child picked by position and groupPosition, and sets the title bar to that
 * child's title. A URL menu type also shows the tab bar logo and hides the label.
 */
package app.listeners

import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonGroupMenuAdapter
import events.MenuTitleEvent
import model.MenuItem

class MenuItemClickListener(val adapter: CommonGroupMenuAdapter, val position: Int, val groupPosition: Int, val menu: MenuItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Posted before the label is rewritten at the end, so subscribers receive the previous
        // title.
        org.greenrobot.eventbus.EventBus.getDefault().post(MenuTitleEvent(adapter.act.titleBarLabel.text.toString()).apply { showChoosePopup = false })
        // position picks the top-level entry and groupPosition picks its child; the toolbar choice
        // below uses the type of menu, not of this child.
        adapter.act.openMenu((adapter.menuList[position] as MenuItem).getChildren()[groupPosition], null, true, 0.toShort())

        // Only URL menus change the toolbar; every other type leaves it as it is
        when {
            (menu.getMenuType() == "URL") -> {
                adapter.tabbar?.getLogoView()?.apply { visibility = View.VISIBLE }
                adapter.act.titleBarLabel.visibility = View.GONE
            }
            (menu.getMenuType() == "BASKET" || menu.getMenuType() == "URL" || menu.getMenuType() == "SEARCH") -> {
            }
            (menu.getMenuType() == "MY_ORDER" && !BelritoApplication.instance.loggedIn) -> {
            }
            (menu.getMenuType() == "MY_ACCOUNT" && !BelritoApplication.instance.loggedIn) -> {
            }
            (menu.getMenuType() == "SHOPNEY_MESSAGE") -> {
            }
            else -> {
                adapter.act.titleBarLabel
            }
        }
        adapter.act.titleBarLabel.text = ((adapter.menuList[position] as MenuItem).getChildren()[groupPosition] as MenuItem).getTitle()
    }
}
