/*
 * Serves as the inner adapter of the reminder time grid: each cell writes the time field of one
 * ReminderTime into tvMedicineTime.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import cn.garrotro.domain.appmian.home.ReminderTime
import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeUseMedicineRemindTimeAdapter(data: List<ReminderTime>?) :
    BaseQuickAdapter<ReminderTime, BaseViewHolder>(R.layout.home_item_medicine_remind_time, data) {
    override fun convert(helper: BaseViewHolder, item: ReminderTime?) {
        helper.setText(R.id.tvMedicineTime, item?.time)
    }
}
