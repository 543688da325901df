/*
 * Handles a tap on a sugar type in the popup list. It shows the label, records the index in the
 * shared utils and writes the type name into sugarType. It then requests the last clock-in for
 * that type with BgPopClockinCallback and closes the popup.
 */
package cn.garrotro.miao.appmain.utils

import android.view.View
import android.widget.PopupWindow

import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.jvm.internal.Ref

class BgPopItemClickListener(
    val opener: BgPopOpenClickListener,
    private val bgAdapter: CommonBgPopAdapter,
    private val ref: Ref.ObjectRef<Any?>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, i: Int) {
        // The index i serves both the adapter data and bloodSugars; this holds because the opener
        // builds the adapter from bloodSugars.
        opener.tvBgType.text = bgAdapter.getData()[i] as String
        opener.outer.host.utils.selectSugarType = i
        opener.sugarType.element = opener.outer.host.utils.bloodSugars[opener.outer.host.utils.selectSugarType] as String
        // The !! throws if the type name has no entry in bloodSugarItemCode.
        opener.outer.host.utils.mModel.getMLastClockinRecord(
            UserManager.getInstance(opener.outer.host.utils.context.getContext()).getProfile_id(),
            HomeDataUtils.bloodSugarItemCode[opener.sugarType.element as String]!!,
            BgPopClockinCallback(this)
        )
        (ref.element as PopupWindow).dismiss()
    }
}
