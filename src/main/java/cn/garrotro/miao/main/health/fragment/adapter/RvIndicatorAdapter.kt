/*
 * Lists health indicators, showing each item's name, description and icon, and marks the selected
 * item by setting the selected state on its views and showing the selector image. setNewData also
 * records the first entry of each new list in mLastSelectData.
 */
package cn.garrotro.miao.main.health.fragment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.domain.model.health.HealthIndicatorVo
import cn.garrotro.miao.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Describe:健康记录顶部指标选择
 *
 */
class RvIndicatorAdapter : BaseQuickAdapter<HealthIndicatorVo, BaseViewHolder>(R.layout.health_manager_indicator_item){


    /**
     *  绑定视图标签
     */
    override fun convert(helper: BaseViewHolder , item: HealthIndicatorVo?) {
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val tvDesc = helper.getView<TextView>(R.id.tvDesc)
        val ivIcon = helper.getView<ImageView>(R.id.mIcon)
        val ivSelector =  helper.getView<ImageView>(R.id.ivSelector)
        val ivBg =  helper.getView<View>(R.id.ivBg)

        // A null item leaves the recycled row showing whatever it last displayed.
        item?.let {
            tvTitle.text = it.name
            tvDesc.text = it.desc
            ivIcon.setImageResource(it.icon)

            // The same flag drives all four views, so any selected-state styling on them switches
            // together.
            tvDesc.isSelected = it.isSelect
            tvTitle.isSelected = it.isSelect
            ivIcon.isSelected = it.isSelect
            ivBg.isSelected = it.isSelect

            if (it.isSelect){
                ivSelector.visibility = View.VISIBLE
            }else{
                ivSelector.visibility = View.GONE
            }

        }

    }


    /**
     *  设置数据
     */
    override fun setNewData(list: MutableList<HealthIndicatorVo>?) {
        super.setNewData(list)
        // An empty or null list leaves mLastSelectData null.
        mLastSelectData = list?.firstOrNull()
    }


    /**
     * Reset on every setNewData call and null until the first call.
     */
    var mLastSelectData: HealthIndicatorVo? = null


}
