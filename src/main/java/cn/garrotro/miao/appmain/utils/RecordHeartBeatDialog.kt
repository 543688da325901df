package cn.garrotro.miao.appmain.utils

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.garrotro.miao.R
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
import java.text.SimpleDateFormat

/**
 * The heart rate record dialog as the older add-data sheet (SimpleBottomSheetGridClickListener) opens it: a
 * listener of its own type gets the entered rate (type 0, typed by hand; the value, 1 to 250; the time shown); a
 * plain display listener fills the dialog as this version's sheet does.
 */
class RecordHeartBeatDialog(context: Context) :
    CenterCustomPopDialog(context, R.layout.common_dialog_record_heart_beat) {

    interface OnDisplayDataListener : CenterCustomPopDialog.OnDisplayDataListener {
        fun recordHeartBeatData(type: Int, value: String?, date: String?)

        /** The dialog fills its views itself for this listener. */
        override fun onDisplayData(view: View) {}
    }

    override fun onCreate() {
        super.onCreate()
        val listener = onDisplayDataListener as? OnDisplayDataListener ?: return
        val view = contentView ?: return
        val tvRecordTime = view.findViewById<TextView>(R.id.tvRecordTime)
        val etValue = view.findViewById<EditText>(R.id.etInputHeart)
        tvRecordTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm"))
        view.findViewById<View>(R.id.rlClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btConfirmRecord).setOnClickListener {
            val value = etValue.text.toString()
            val number = value.toIntOrNull()
            if (number == null || number < 1 || number > 250) {
                ToastUtils.showShort("请输入合理值")
                return@setOnClickListener
            }
            listener.recordHeartBeatData(0, value, tvRecordTime.text.toString())
        }
    }
}
