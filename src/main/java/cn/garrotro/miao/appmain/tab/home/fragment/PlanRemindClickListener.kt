/*
 * Handles a button in a bottom strategy popup by calling HomeDataUtils.toJump4567 and then closing
 * the popup.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.view.View
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import com.lxj.xpopup.core.BasePopupView
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder

class PlanRemindClickListener :BottomStrategyBuilder.OnClickListenerForStrategy{
    override fun onClick(v: View?, popupView: BasePopupView) {
        // The jump is made before the popup is dismissed.
        HomeDataUtils.toJump4567()
        popupView.dismiss()
    }
}
