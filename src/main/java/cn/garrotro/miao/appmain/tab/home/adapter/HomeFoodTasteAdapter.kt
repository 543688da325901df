/*
 * Binds HomeTaskEntity rows as selectable tags. isSelect sets the ll_item selected state and
 * switches the text between white and dark gray. Binding a selected row stores its position in
 * currentFoodTasteSelectIndex.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.graphics.Color
import android.widget.LinearLayout
import cn.garrotro.domain.appmian.home.HomeTaskEntity
import cn.garrotro.miao.R
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeFoodTasteAdapter(layoutResId: Int, data: List<HomeTaskEntity>?) : BaseQuickAdapter<HomeTaskEntity, BaseViewHolder>(layoutResId, data) {
    var preFoodTasteIndex: Int = -1
    var currentFoodTasteSelectIndex: Int = -1

    override fun convert(helper: BaseViewHolder, item: HomeTaskEntity?) {
        val llItem=helper.getView<LinearLayout>(R.id.ll_item)
        helper.setText(R.id.tvTask,item?.taskName)
        // The !! requires a non-null item and isSelect.
        llItem.setSelected(item?.isSelect!!)
            // last position in the list whose task name matches this item
            var indexOf = 0
            // The loop runs without a break, so with names at positions 1 and 3 indexOf ends as 3.
            for (i in 0 until data.size) {
                if (data[i].taskName == item.taskName) {
                    indexOf = i
                }
            }
            LogUtils.d("indexOf : $indexOf item : $item")
            if (item!!.isSelect) {
                // Only written when a selected row is bound and never reset here, so it holds the
                // position of the last selected row bound.
                currentFoodTasteSelectIndex = indexOf
                LogUtils.d("currentFoodTasteSelectIndex : $currentFoodTasteSelectIndex")
                helper.setTextColor(
                        R.id.tvTask,
                        mContext.resources.getColor(R.color.white)
                )
            } else {
               helper.setTextColor(
                       R.id.tvTask,
                       Color.parseColor("#FF3D3D3D")
               )
           }



    }
}
