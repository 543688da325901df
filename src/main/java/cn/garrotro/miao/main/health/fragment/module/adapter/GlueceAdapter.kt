/*
 * Binds each HealthDataVo to a table row of eight text columns. Every column is first blanked,
 * except the first, which shows the measurement date as month-day. The reading's glucose value
 * then goes into the single column chosen by part_of_day, using mViews, which maps column position
 * to view.
 */
package cn.garrotro.miao.main.health.fragment.module.adapter

import android.widget.TextView

import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.utils.CommonTimeUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.HashMap

class GlueceAdapter(
        layoutId: Int) : BaseQuickAdapter<HealthDataVo, BaseViewHolder>(layoutId) {

    // column index -> text view of the row
    var mViews: HashMap<Int, TextView> = HashMap()
    var mViewId = intArrayOf(R.id.tvDate, R.id.tv_breackfirst_pre, R.id.tv_breackfirst_end,
        R.id.tv_lunch_pre, R.id.tv_lunch_end, R.id.tv_dinner_pre, R.id.tv_dinner_end, R.id.tv_zeo)

    override fun convert(helper: BaseViewHolder, item: HealthDataVo) {

        val length = mViewId.size
        for (index in 0 until length) {
            val view = helper.getView<TextView>(mViewId[index])
            mViews[index] = view
            if (index == 0) {
                if (item.measure_time == 0L) {
                    view.text = ""
                } else {
                    view.text = CommonTimeUtil.getTime2(item.measure_time.toString(), "MM-dd")
                }
            } else {
                view.text = ""
            }
        }
        // A part_of_day of 0 would point at the date column, so the row keeps only its date.
        if (item.part_of_day == 0) {
            return
        }

        // For example, part_of_day 3 selects tv_lunch_pre. A value outside 1..7 finds no view, so
        // the row stays blank apart from the date.
        mViews[item.part_of_day]?.apply {
            text = item.glucose_value.toString()
        }
    }
}
