/*
 * Supplies dialog factories and one bottom-sheet time picker whose reference is kept in the
 * companion object. showDatePickerBottomDialog builds a TimePickerView as a dialog with a custom
 * layout and picks its columns from the type code. It then applies an optional default date and
 * range, moves the dialog window to the bottom and shows it. The cancel and submit buttons and a
 * dismiss listener clear the shared reference, so it points at the picker in use or at null.
 */
package cn.garrotro.miao.appmain.utils

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import cn.garrotro.miao.R

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.xuexiang.xui.widget.dialog.BottomCustomPopDialog
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DialogUtils {

    companion object {

        /**
         * Type codes read by showDatePickerBottomDialog; any value other than ALL or ALL_HOUR_MIN
         * falls to the hours-and-minutes branch.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class DatePickerType{
            companion object {
                var ALL = 0
                var HOUR_MIN = 1
                var ALL_HOUR_MIN = 2
            }
        }


        /**
         * Most recently built picker; each call to showDatePickerBottomDialog replaces it, and the
         * button handlers reach the picker only through it.
         */
        private var pickerView: TimePickerView? = null

        /**
         * Each factory call creates a new dialog; nothing is cached.
         */
        fun getRecordBgDialog(context: Context): RecordBgDialog = RecordBgDialog(context)

        fun getRecordBpDialog(context: Context): CenterCustomPopDialog =
                CenterCustomPopDialog(context, R.layout.common_dialog_record_bp)

        fun getRecordHeartBeatDialog(context: Context): RecordHeartBeatDialog = RecordHeartBeatDialog(context)

        fun getRecordSleepDialog(context: Context): RecordSleepDialog = RecordSleepDialog(context)

        fun getRecordWeightDialog(context: Context): CenterCustomPopDialog =
                CenterCustomPopDialog(context, R.layout.common_dialog_record_weight)


        fun getSelectSportTypeDialog(context: Context): BottomCustomPopDialog =
                BottomCustomPopDialog(context, R.layout.common_select_sport_type)

        /**
         * 弹出底部日期选择
         */
        fun showDatePickerBottomDialog(context: Context, type: Int, onTimeSelectListener: OnTimeSelectListener, title:String, startDate: Calendar? = null, endDate: Calendar? = null, defaultDate : Calendar? = null) {
            // Stays -1 except in the hours-and-minutes branch; the layout callback reads this
            // variable by reference, so the value must be set before build() creates the view.
            var pickWidth = -1
            val pickerBuilder = TimePickerBuilder(context, onTimeSelectListener)
                    .isDialog(true)//默认设置false ，内部实现将DecorView 作为它的父控件。
                    .setItemVisibleCount(2)
                    .setLineSpacingMultiplier(2.0f)
                    .isAlphaGradient(true)
                    .setDividerColor(context.resources.getColor(cn.garrotro.miao.appmain.R.color.transparent))
            pickerBuilder.setLayoutRes(R.layout.common_bottom_sheet_date_picker) { view : View? ->
                val tvTitle = view?.findViewById<TextView>(com.miaopuls1.util.R.id.tvTitle)
                val tvCancel = view?.findViewById<TextView>(R.id.tvCancel)
                val tvSubmit = view?.findViewById<TextView>(R.id.tvSubmit)
                if(pickWidth != -1){
                    val pickerView = view?.findViewById<View>(R.id.timepicker)
                    val layoutParams = pickerView?.layoutParams as ViewGroup.MarginLayoutParams
                    // Centers the picker: with pickWidth equal to a 1080 px screen width, each
                    // margin is (1080 - 1080) / 2 = 0.
                    val leftAndRightMargin = (ScreenUtils.getAppScreenWidth() - pickWidth ) / 2
                    layoutParams.marginStart = leftAndRightMargin
                    layoutParams.marginEnd = leftAndRightMargin
                    pickerView.layoutParams = layoutParams
                }
                tvCancel?.setOnClickListener {
                    pickerView?.dismiss()
                    pickerView = null
                }
                if(TextUtils.isEmpty(title)){
                    tvTitle?.visibility = View.GONE
                }else{
                    tvTitle?.visibility = View.VISIBLE
                    tvTitle?.text = title
                }
                // returnData runs first so the listener gets the selection while the picker is
                // still reachable; the field is cleared afterwards.
                tvSubmit?.setOnClickListener {
                    pickerView?.returnData()
                    pickerView?.dismiss()
                    pickerView = null
                }

            }
            // The flags select the year, month, day, hours, minutes and seconds columns; ALL and
            // ALL_HOUR_MIN both show every column except seconds.
            val booleanArray:BooleanArray?= if(type == DatePickerType.ALL){
                 booleanArrayOf(true, true, true, true, true, false)
            }else if(type == DatePickerType.ALL_HOUR_MIN){
                 booleanArrayOf(true, true, true, true, true, false)
            }else{
                val date = Date()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val dateStr = sdf.format(date)
                // The date string is joined directly to 00:30 and reparsed with the matching
                // pattern, which gives today at 00:30 as the default.
                val dateTimeStr = "${dateStr}00:30"
                val sdfWithDateTime = SimpleDateFormat("yyyy-MM-ddHH:mm")
                val newDate = sdfWithDateTime.parse(dateTimeStr)
                val calendar = Calendar.getInstance()
                calendar.time = newDate
                LogUtils.d("calendar : $calendar")
                pickerBuilder.setDate(calendar)
                pickWidth = ScreenUtils.getAppScreenWidth()
                booleanArrayOf(false, false, false, true, true, false)
            }

            // Runs after the branch above, so a caller's default date overrides the 00:30 default.
            if( defaultDate!= null){
                pickerBuilder.setDate(defaultDate)
            }

            // A range is set only when startDate is given; endDate is passed as is, even if null.
            if(startDate != null){
                pickerBuilder.setRangDate(startDate, endDate)
            }
            pickerView = pickerBuilder.setType(booleanArray)
                    .build()
            val builtPicker = pickerView
            // The identity check keeps the dismissal of an older picker from clearing the
            // reference to a newer one.
            builtPicker?.setOnDismissListener { if (pickerView === builtPicker) pickerView = null }
            val dialog: Dialog? = pickerView?.dialog
            if (dialog != null) {
                // Full width, content height and bottom gravity with zero side margins, so the
                // sheet spans the screen from edge to edge.
                val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                params.leftMargin = 0
                params.rightMargin = 0
                pickerView?.dialogContainerLayout?.layoutParams = params
                val dialogWindow: Window? = dialog?.window
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f)
                }
            }
            pickerView?.show()
        }
    }
}
