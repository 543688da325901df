package cn.garrotro.miao.appmain.utils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
import java.text.SimpleDateFormat

/**
 * The blood sugar record dialog as the older add-data sheet (SimpleBottomSheetGridClickListener) opens it: a
 * listener of its own type gets the entered reading (the type's index in HomeDataUtils.bloodSugarItemCode, the
 * value, the time shown); a plain display listener fills the dialog as this version's sheet does.
 */
class RecordBgDialog(context: Context) : CenterCustomPopDialog(context, R.layout.common_dialog_record_bg) {

    interface OnDisplayDataListener : CenterCustomPopDialog.OnDisplayDataListener {
        fun recordBgData(type: Int, value: String?, date: String?)

        /** The dialog fills its views itself for this listener. */
        override fun onDisplayData(view: View) {}
    }

    override fun onCreate() {
        super.onCreate()
        val listener = onDisplayDataListener as? OnDisplayDataListener ?: return
        val view = contentView ?: return
        val types = HomeDataUtils.bloodSugarItemCode.keys.toList()
        var type = 0
        val tvBgType = view.findViewById<TextView>(R.id.tvBgType)
        val tvRecordTime = view.findViewById<TextView>(R.id.tvRecordTime)
        val etValue = view.findViewById<EditText>(R.id.etInputBgValue)
        tvBgType.text = types[type]
        tvRecordTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm"))
        view.findViewById<View>(R.id.rlClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.llInputBgType).setOnClickListener {
            type = (type + 1) % types.size
            tvBgType.text = types[type]
        }
        view.findViewById<Button>(R.id.btConfirmRecord).setOnClickListener {
            val value = etValue.text.toString()
            val number = value.toDoubleOrNull()
            if (number == null || number < 1 || number > 40) {
                ToastUtils.showShort("请输入合理值")
                return@setOnClickListener
            }
            listener.recordBgData(type, value, tvRecordTime.text.toString())
        }
    }
}
