/*
 * Binds a history list of health readings. Each row shows date and time, data source, a value with
 * its unit, and an evaluation text coloured from the HealthDataModel lists. Which fields are used
 * and how the time is shown depend on the record's model type, with sleep shown as a start–end
 * span and a duration. A delete icon is shown only when mId matches the signed-in profile id. Taps
 * on it are passed to onDeleteClickListener with the item and its adapter position.
 */
package cn.garrotro.miao.main.health.fragment.module.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.utils.CommonTimeUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * model supplies the parallel evaluation-text and colour lists. id is compared with the current
 * profile id to decide whether delete is offered.
 */
class HistoryAdapter(model: HealthDataModel, layoutId: Int, id: String ) : BaseQuickAdapter<HealthDataVo, BaseViewHolder>(layoutId) {

    var onDeleteClickListener: OnDeleteClickListener? = null
    var mModel: HealthDataModel = model
    var mId: String = id

    override fun convert(helper: BaseViewHolder, item: HealthDataVo?) {

        val tvDay = helper.getView<TextView>(R.id.tvDay)
        val tvTime = helper.getView<TextView>(R.id.tvTime)
        val tvWay = helper.getView<TextView>(R.id.tvWay)
        val tvValue = helper.getView<TextView>(R.id.tvValue)
        val tvDesc = helper.getView<TextView>(cn.garrotro.miao.mlib.R.id.tvDesc)
        val ivLine = helper.getView<View>(R.id.ivLine)
        val vDate = helper.getView<View>(R.id.vDate)
        val vTime = helper.getView<View>(R.id.vTime)
        val tvSleepValue = helper.getView<TextView>(R.id.tvSleepValue)
        val ivDelete = helper.getView<ImageView>(R.id.ivDelete)
        // The listener is set again on every bind, so a recycled row always reports its current
        // item and position. A null onDeleteClickListener makes the tap do nothing.
        ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDeleteClickListener?.onDelete(item!!, helper.adapterPosition)
            }
        })

        // only the owner of the records may delete them
        if (mId == UserManager.getInstance(mContext).profile_id.toString()) {
            ivDelete.visibility = View.VISIBLE
        } else {
            ivDelete.visibility = View.GONE
        }

        if (item != null) {
            // isDate marks the first record of a day; only that row shows the day header and its
            // line.
            if (item.isDate) {
                tvDay.visibility = View.VISIBLE
                ivLine.visibility = View.VISIBLE
            } else {
                tvDay.visibility = View.GONE
                ivLine.visibility = View.GONE
            }

            // isTimeEnd switches the row's trailing marker from the time view to the date view.
            if (item.isTimeEnd) {
                vTime.visibility = View.GONE
                vDate.visibility = View.VISIBLE
            } else {
                vTime.visibility = View.VISIBLE
                vDate.visibility = View.GONE
            }

            tvDay.text = CommonTimeUtil.getTime2(item.measure_time.toString(), "yyyy-MM-dd")
            tvTime.text = CommonTimeUtil.getTime2(item.measure_time.toString(), "HH:mm")
            tvWay.text = item.data_source
            tvValue.visibility = View.VISIBLE
            tvSleepValue.visibility = View.GONE
            // Value and description are cleared first because rows are recycled. A record with no
            // evaluation, or an unknown model type, then shows no stale text.
            tvDesc.text = ""
            tvValue.text = ""
            if (!item.explain.isNullOrEmpty()) {
                tvDesc.text = item.explain[0].evaluate
                var index = 0
                when (item.model) {
                    "bloodglucose" -> {
                        // The text list and color list are parallel: the evaluation's position in
                        // one picks the color in the other. `!!` throws if the text list is null.
                        // A missing evaluation gives -1 and skips indexing the color
                        // list.
                        index = mModel.gluceText?.indexOf(item.explain[0].evaluate)!!
                        if (index >= 0){tvDesc.setTextColor(Color.parseColor(mModel.gluceColor[index]))}
                        tvValue.text = item.glucose_value.toString() + "mmol/L"
                    }
                    "bloodpress" -> {
                        index = mModel.pressText?.indexOf(item.explain[0].evaluate)!!
                        if (index >= 0){tvDesc.setTextColor(Color.parseColor(mModel.pressColor[index]))}
                        tvValue.text = item.high_press.toString() + "/" + item.low_press + "mmHg"
                    }
                    "weight" -> {
                        // This rewrites the evaluation stored in the item itself, so the longer
                        // label is what the weight lookup searches for and what later binds see.
                        if (item.explain[0].evaluate == "过低") {
                            item.explain[0].evaluate = "体重过低"
                        }
                        index = mModel.weightText?.indexOf(item.explain[0].evaluate)!!
                        if (index >= 0){tvDesc.setTextColor(Color.parseColor(mModel.weightColor[index]))}
                        tvValue.text = item.weight.toString() + "kg"
                    }
                    "heart" -> {
                        index = mModel.heartText?.indexOf(item.explain[0].evaluate)!!
                        if (index >= 0){tvDesc.setTextColor(Color.parseColor(mModel.heartColor[index]))}
                        tvValue.text = item.heart_rate.toString() + "次/分"
                    }
                    "sleep" -> {
                        // Sleep rows replace the clock time with the start and end times, and show
                        // the duration instead of a numeric value.
                        val startTime = CommonTimeUtil.getTime2(item.start_time.toString(), "MM/dd HH:mm")
                        val endTime = CommonTimeUtil.getTime2(item.end_time.toString(), "MM/dd HH:mm")

                        tvTime.text = "$startTime - $endTime"
                        index = mModel.sleepText?.indexOf(item.explain[0].evaluate)!!
                        if (index >= 0){tvDesc.setTextColor(Color.parseColor(mModel.sleepColor[index]))}

                        tvSleepValue.visibility = View.VISIBLE
                        tvValue.visibility = View.GONE
                        tvSleepValue.text = getDuration(item.duration)
                    }
                    "temperature" -> {
                        index = mModel.temperatureText?.indexOf(item.explain[0].evaluate)!!
                        if (index >= 0){tvDesc.setTextColor(Color.parseColor(mModel.temperatureColor[index]))}
                        tvValue.text = item.temperature.toString() + "℃"
                    }
                }

            }
        }


    }

    /**
     * Splits a count of seconds into whole hours and remaining whole minutes, dropping leftover
     * seconds. For example, 27000 gives 7 hours and (27000 − 25200) / 60 = 30, so "7小时30分".
     */
    fun getDuration(time: Long): String {
        var hour = time / 3600L
        var minutes = (time - hour * 3600) / 60

        return "${hour}小时" + minutes + "分"
    }


    /**
     * Implemented by the screen that owns the list, which receives the record and its adapter
     * position to delete.
     */
    interface OnDeleteClickListener {
        fun onDelete(data: HealthDataVo, position: Int)
    }

}
