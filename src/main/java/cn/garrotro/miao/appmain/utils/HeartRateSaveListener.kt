/*
 * Checks the entered heart rate and, if it is valid and save is selected, sends a clock-in through
 * the host's model, resets the host's mId and closes the dialog.
 */
package cn.garrotro.miao.appmain.utils

import android.view.View
import android.widget.Button
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class HeartRateSaveListener internal constructor(
    private val displayListener: HeartRateDisplayListener,
    private val item: EditText,
    private val save: Button
) : View.OnClickListener {

    override fun onClick(v: View) {
        val value = item.text.toString()
        val number = value.toDoubleOrNull()
        // Text that is not a number, or falls outside 1 to 250, is rejected with a toast: "0.5"
        // and "251" fail, "72" and "250.0" pass.
        if (number == null || number < 1 || number > 250) {
            ToastUtils.showShort("请输入合理值")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Selected only while the input is non-empty, as set by the display listener's watcher.
        if (save.isSelected) {
            val value = HashMap<String, String>().apply {
                this["clockinSchemeItemId"] = displayListener.clickListener.host.mId.toString()
                this["content"] = item.text.toString()
                this["taskItemCode"] = "m_heart_rate"
            }
            displayListener.clickListener.host
                .mModel
                .clockIn(value)
            // The id is reset to -1 after its clock-in is sent.
            displayListener.clickListener.host.mId = -1
            displayListener.dialog.dismiss()
        }
        // The click is tracked on every path through this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
