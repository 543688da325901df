package cn.garrotro.miao.appmain.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.garrotro.miao.R
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The sleep record dialog as the older add-data sheet (SimpleBottomSheetGridClickListener) opens it: each time
 * field opens the date picker, and a listener of its own type gets the picked time to sleep and time to get up (in
 * milliseconds); a plain display listener (SimpleBottomSheetGridDisplayListener) fills the dialog itself.
 */
class RecordSleepDialog(context: Context) : CenterCustomPopDialog(context, R.layout.common_dialog_record_sleep) {

    interface OnDisplayDataListener : CenterCustomPopDialog.OnDisplayDataListener {
        fun sleepTime(times: Long)

        fun wakeTime(times: Long)

        /** The dialog fills its views itself for this listener. */
        override fun onDisplayData(view: View) {}
    }

    fun showToast(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onCreate() {
        super.onCreate()
        val listener = onDisplayDataListener as? OnDisplayDataListener ?: return
        val view = contentView ?: return
        view.findViewById<View>(R.id.rlClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tvConfirm).visibility = View.GONE
        pick(view.findViewById(R.id.etInputSleep), "入睡时间") { listener.sleepTime(it) }
        pick(view.findViewById(R.id.etInputGetUp), "起床时间") { listener.wakeTime(it) }
    }

    private fun pick(field: TextView, title: String, picked: (Long) -> Unit) {
        field.setOnClickListener {
            DialogUtils.showDatePickerBottomDialog(context, DialogUtils.Companion.DatePickerType.ALL,
                OnTimeSelectListener { date, _ ->
                    field.text = SimpleDateFormat("yyyy/MM/dd HH:mm").format(date)
                    picked(date.time)
                }, title)
        }
    }
}
