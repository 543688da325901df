package cn.garrotro.miao.appmain.tab.home.fragment

import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener

/**
 * The remind list's swipe menu: its first item deletes the reminder of that row once the user
 * confirms; the second is only the spacer and closes the menu.
 */
class SwipeItemClickListener(private val fragment: HomeUseMedicineFragment) : SwipeMenuItemClickListener {
    override fun onItemClick(menuBridge: SwipeMenuBridge) {
        menuBridge.closeMenu()
        val item = fragment.homeUseMedicineRemindAdapter?.getItem(menuBridge.adapterPosition) ?: return
        if (menuBridge.position != 0) return
        fragment.confirmDeleteRecord {
            val params = HashMap<String, String>()
            params["user_scheme_id"] = item.userSchemeId.toString()
            fragment.mModel.delMedicalNotify(params) {
                LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
            }
        }
    }
}
