/*
 * Sets up the heart rate entry dialog once its view is shown: it stamps the current time, attaches
 * close and save listeners, and watches the input. The watcher keeps the save button's selected
 * state in step with whether any text is present. HeartRateSaveListener reads that state before it
 * submits.
 */
package cn.garrotro.miao.appmain.utils

import android.view.View
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import cn.garrotro.miao.R

import com.blankj.utilcode.util.TimeUtils
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog

import java.text.SimpleDateFormat

class HeartRateDisplayListener(
    internal val clickListener: BloodSugarClickListener,
    internal val dialog: com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
) : CenterCustomPopDialog.OnDisplayDataListener {

    override fun onDisplayData(containerView: View) {
        val close = containerView.findViewById<View>(R.id.rlClose) as RelativeLayout
        var recordTime = containerView.findViewById<View>(R.id.tvRecordTime) as TextView
        val heartInput = containerView.findViewById<View>(R.id.etInputHeart) as EditText
        val heartUnit = containerView.findViewById<View>(R.id.tvHeartUnit) as TextView
        val save = containerView.findViewById<View>(R.id.btConfirmRecord) as Button
        recordTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))

        heartInput.setPadding(0, 0, 0, 0)
        // This later assignment is the one shown, overwriting the date-only text set above.
        recordTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm"))
        close.setOnClickListener(HeartRateCloseListener(this))
        // The save listener gets the input and the button so it can read the value and the
        // selected state at click time.
        save.setOnClickListener(HeartRateSaveListener(this, heartInput, save))
        // The save button is enabled only while a value is entered
        val callback = { save.isSelected = !TextUtils.isEmpty(heartInput.text.toString()) }
        heartInput.addTextChangedListener(CommonShowBottomDialogUtils.EditWatcher(heartInput, heartUnit, callback))
    }

}
