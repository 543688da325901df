package cn.garrotro.miao.appmain.utils

import cn.garrotro.miao.appmain.model.InputViewModel
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity

/**
 * Records the picked hour and minute into the model's weight time. Seconds are ignored.
 */
internal class ShowTimePickerTimeListener(private val model:  InputViewModel,private val entity: DateTimeEntity) : OnTimeSelectedListener {
    override fun onItemSelected(hour: Int, minute: Int, second: Int) {
        // When the model holds no Time, the setters below change a new Time built from entity,
        // which is then stored in the model.
        val mTime = model.weightTimeData.value ?: InputViewModel.Time(entity.getYear(), entity.getMonth(), entity.getDay(), entity.getHour(), entity.getMinute())
        mTime.hour = hour
        mTime.minut = minute
        model.weightTimeData.value = mTime
    }
}
