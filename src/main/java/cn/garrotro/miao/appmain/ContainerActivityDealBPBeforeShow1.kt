/*
 * Opens a drop-down list of blood-pressure types under the type row when that row is clicked. Each
 * click inflates a fresh RecyclerView popup backed by the shared type list. Picking an item writes
 * its text to the type TextView and stores its index in the shared Ref.IntRef, which other
 * listeners of the same dialog read. The popup then closes.
 */
package cn.garrotro.miao.appmain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.Ref

class ContainerActivityDealBPBeforeShow1(val dealBPDialog1: ContainerActivityDealBPDialog11,val bloodPressureTypes:Ref.ObjectRef<List<String>>,val tvBPType1:TextView,val selectedPos1: Ref.IntRef,
                                         val llInputBPType:LinearLayout) : View.OnClickListener{
    override fun onClick(v: View?) {
        val popRootView = LayoutInflater.from(dealBPDialog1.dealBPDialog.activity.mContext).inflate(R.layout.layout_recyclerview, null)
        val recyclerview = popRootView.findViewById<RecyclerView>(cn.garrotro.miao.mlib.R.id.recyclerview)
        val popAdapter = CommonBgPopAdapter(bloodPressureTypes.element)
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context)
        recyclerview.adapter = popAdapter
        //初始PopupWindow，需要设置宽高
        val popupWindow = PopupWindow(popRootView, SizeUtils.dp2px(100f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(dealBPDialog1.dealBPDialog.activity.mContext, R.drawable.shape_white_bg_corner_5))
        //做了RecyclerView的Item点击事件
        popAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val type = popAdapter.data.get(position)
                tvBPType1.text = type
                // Stores the 0-based position, so picking the third row stores 2.
                selectedPos1.element = position
                popupWindow.dismiss()
            }
        // Touching outside dismisses the popup and leaves the earlier selection unchanged.
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(llInputBPType)
    }
}
