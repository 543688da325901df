/*
 * Saves a blood sugar clock-in when the save button is tapped. It acts only while btn is selected,
 * and the typed value must parse and lie between 1 and 40 inclusive. It builds the clockIn request
 * from either the pending mId or the id of the selected sugar type, then resets mId and closes the
 * dialog.
 */
package cn.garrotro.miao.appmain.utils

import android.view.View
import android.widget.Button
import android.widget.EditText

import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.jvm.internal.Ref

class BgSaveClickListener(
    private val outer: SugarGridClickHandler,
    private val btn: Button,
    private val etInput: EditText,
    private val ref: Ref.ObjectRef<Any?>
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (btn.isSelected) {
            val bgValue = etInput.text.toString()
            val number = bgValue.toDoubleOrNull()
            // Rejects unparsable text and out-of-range values such as "0.5" or "41", while "40"
            // passes; tracking still runs before the early return.
            if (number == null || number < 1 || number > 40) {
                ToastUtils.showShort("请输入合理值")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val map: HashMap<String, String> = HashMap()
            // -1 means no pending scheme item id, so the id comes from bloodSugarIds at the
            // selected index.
            if (outer.host.utils.mId != -1) {
                map["clockinSchemeItemId"] = outer.host.utils.mId.toString()
            } else {
                map["clockinSchemeItemId"] = outer.host.utils.bloodSugarIds[outer.host.utils.selectSugarType].toInt()
                    .toString()
            }
            LogUtils.d("血糖 selectSugarType : " + outer.host.utils.selectSugarType)
            ref.element = outer.host.utils.bloodSugars[outer.host.utils.selectSugarType] as String
            map["taskItemCode"] = HomeDataUtils.bloodSugarItemCode[ref.element as String]!!
            map["content"] = bgValue
            outer.host.utils.mModel.clockIn(map)
            // Reset so the next save falls back to the selected type.
            outer.host.utils.mId = -1
            outer.dialog.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
