/*
 * Sets up the sleep-record dialog. Two time fields open a date-time picker, check the picked time
 * against the other field, and write it back as yyyy/MM/dd HH:mm text. The confirm button acts
 * only while isSelected is true, which is set once neither field contains 请输入. It then builds the
 * content string, clocks in under m_sleep with parent.utils.mId and resets mId to -1. The accepted
 * sleep time is kept in the caller's sleepMillis box for the get-up check.
 */
package cn.garrotro.miao.appmain.utils

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import cn.garrotro.miao.R
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

class SimpleBottomSheetGridDisplayListener(
    private val parent: SimpleBottomSheetGridClickListener,
    private val dialog: CenterCustomPopDialog,
    private val sleepMillis: Ref.LongRef,
) : CenterCustomPopDialog.OnDisplayDataListener {

    override fun onDisplayData(containerView: View) {
        val rlClose = containerView.findViewById<RelativeLayout>(R.id.rlClose)
        val tvConfirm = containerView.findViewById<Button>(R.id.tvConfirm)
        val etInputSleep = containerView.findViewById<TextView>(R.id.etInputSleep)
        val etInputGetUp = containerView.findViewById<TextView>(R.id.etInputGetUp)

        rlClose.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        etInputSleep.setPadding(0, 0, 0, 0) //去除窗口显示的时候默认获取焦点出现的默认选中效果
        etInputGetUp.setPadding(0, 0, 0, 0) //去除窗口显示的时候默认获取焦点出现的默认选中效果
        // One listener serves both fields: v.id picks the picker range and title, and v is
        // compared later to choose which check runs.
        val dateClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                var currentCalendar = Calendar.getInstance()

                var startCalendar = Calendar.getInstance()
                var endCalendar = Calendar.getInstance()
                // The end of the picker range is the current date, hour and minute.
                endCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
                endCalendar.set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH))
                endCalendar.set(Calendar.DATE, currentCalendar.get(Calendar.DATE))

                endCalendar.set(Calendar.HOUR_OF_DAY, currentCalendar.get(Calendar.HOUR_OF_DAY))
                endCalendar.set(Calendar.MINUTE, currentCalendar.get(Calendar.MINUTE))

                var defaultCalendar = Calendar.getInstance()
                var title = ""
                when (v.id) {
                    R.id.etInputGetUp -> {
                        // Get-up range: from today 00:00 up to now, with hour and minute re-read
                        // from an HH:mm string.
                        var timeNow = TimeUtils.getNowString(SimpleDateFormat("HH:mm"))
                        var split = timeNow.split(":")
                        endCalendar.set(Calendar.HOUR_OF_DAY, split[0].toInt())
                        endCalendar.set(Calendar.MINUTE, split[1].toInt())

                        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
                        startCalendar.set(Calendar.MINUTE, 0)

                        title = "起床时间"
                    }
                    R.id.etInputSleep -> {
                        // The sleep range starts at 00:00 the previous day, with a default of
                        // 20:00 that day. On day 1, the lenient Calendar turns day 0 into the last
                        // day of the prior month.
                        startCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) - 1)
                        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
                        startCalendar.set(Calendar.MINUTE, 0)

                        defaultCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) - 1)
                        defaultCalendar.set(Calendar.HOUR_OF_DAY, 20)
                        defaultCalendar.set(Calendar.MINUTE, 0)

                        title = "入睡时间"
                    }
                }
                DialogUtils.showDatePickerBottomDialog(
                    parent.utils.context.requireContext(),
                    DialogUtils.Companion.DatePickerType.ALL,
                    object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date?, selectedView: View?) {
                            // The same yyyy/MM/dd HH:mm pattern is parsed back by string2Millis,
                            // and the confirm handler splits it on the space.
                            var returnDate = SimpleDateFormat("yyyy/MM/dd HH:mm").format(date).toString()
                            var time = TimeUtils.date2Millis(date)
                            if (v == etInputSleep) {
                                // A sleep time after the shown get-up time is rejected, and the
                                // field keeps its old text.
                                if (!etInputGetUp.text.contains("请输入") &&
                                    time > TimeUtils.string2Millis(
                                        etInputGetUp.text.toString(),
                                        SimpleDateFormat("yyyy/MM/dd HH:mm")
                                    )
                                ) {
                                    ToastUtils.showShort("请正确的输入入睡时间")
                                    return
                                }
                                // Only an accepted sleep time is stored, so the get-up check
                                // compares against the last valid pick.
                                sleepMillis.element = time
                            } else if (v == etInputGetUp) {
                                // A get-up time earlier than the stored sleep time is rejected,
                                // and the field keeps its text.
                                if (time < sleepMillis.element) {
                                    ToastUtils.showShort("请正确的输入起床时间")
                                    return
                                }
                            }
                            var textView = v as TextView
                            textView.text = returnDate
                            textView.setTextColor(Color.parseColor("#FF3D3D3D"))
                            textView.setTextSize(16f)
                            // Confirm is enabled only once neither field still contains 请输入.
                            var bothEntered = !etInputGetUp.text.contains("请输入") &&
                                    !etInputSleep.text.contains("请输入")
                            tvConfirm.isSelected = bothEntered
                        }
                    },
                    title,
                    startCalendar,
                    endCalendar,
                    defaultCalendar
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        etInputSleep.setOnClickListener(dateClickListener)
        etInputGetUp.setOnClickListener(dateClickListener)

        tvConfirm.setOnClickListener {
            // Taps made while confirm is not selected only report the click.
            if (tvConfirm.isSelected) {
                val map = HashMap<String, String>()
                map["clockinSchemeItemId"] = parent.utils.mId.toString()

                val inputSleep = etInputSleep.text.toString()
                val inputGetUp = etInputGetUp.text.toString()
                // Identical texts mean the same minute, and this case is rejected before any
                // request is sent.
                if (TextUtils.equals(inputSleep, inputGetUp)) {
                    ToastUtils.showShort("起床时间不能与入睡时间相同哦～")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener   //添加toast提示
                }

                // Each time is tagged d2 if its date is today and d1 otherwise.
                var sleep = if (TimeUtils.isToday(
                        inputSleep.split(" ")[0],
                        SimpleDateFormat("yyyy/MM/dd")
                    )
                ) "d2" else "d1"
                var getup = if (TimeUtils.isToday(
                        inputGetUp.split(" ")[0],
                        SimpleDateFormat("yyyy/MM/dd")
                    )
                ) "d2" else "d1"

                // For example, sleep yesterday at 23:30 and get up today at 07:10 give
                // d1$23:30,d2$07:10.
                val content = sleep + '$' + inputSleep.split(" ")[1] + ',' + getup + '$' + inputGetUp.split(
                    " "
                )[1]
                map["content"] = content
                LogUtils.d("content111111 : $content")
                map["taskItemCode"] = "m_sleep"
                parent.utils.mModel.clockIn(map)

                // SimpleBottomSheetGridSaveCallback treats -1 as meaning no preset item id.
                parent.utils.mId = -1

                dialog.dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


}
