package cn.garrotro.miao.appmain.utils

import android.widget.TextView
import cn.garrotro.miao.appmain.model.InputViewModel
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity

/**
 * Records the picked date into the model's weight time and shows it in the given TextView.
 */
internal class ShowTimePickerDateListener(private val model: InputViewModel,private val entity: DateTimeEntity,val view: TextView) : OnDateSelectedListener {
    override fun onItemSelected(year: Int, month: Int, day: Int) {
        // When the model holds no Time, one is built from entity; the result is written
        // back to the model.
        val mTime = model.weightTimeData.value ?: InputViewModel.Time(entity.getYear(), entity.getMonth(), entity.getDay(), entity.getHour(), entity.getMinute())
        mTime.year = year
        mTime.month = month
        mTime.day = day
        model.weightTimeData.value = mTime
        // Month and day are not zero-padded, so 3 and 5 show as "-3-5".
        view.setText("" + year + "-" + month + "-" + day)
    }
}
