/*
 * Click handlers and text-change blocks for the blood pressure record dialog, each holding the
 * views and shared Ref cells it needs. The last systolic and diastolic readings live in IntRefs
 * that the last-record callback fills and the field blocks read, so picking a type from the popup
 * changes what both deviation hints compare against. The two field blocks set the save button's
 * selected state, which gates the save click. That click then range-checks both values, hands them
 * to the display listener and closes the dialog.
 */
package cn.garrotro.miao.appmain.utils

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.home.MLastClockinRecordBean
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import kotlin.jvm.internal.Ref

/*
 * The blood pressure dialog's listeners that RecordBloodPressureDisplayListener hands its views to: the last
 * reading of the chosen type, the type list, close, save and the two fields' watchers (15% of the last reading
 * marks a value as off, as the sheet's other record dialogs do).
 */

/** Keeps the last recorded systolic and diastolic values. */
class RecordBloodPressureLastRecordCallback(
    private val lastShouSuo: Ref.IntRef,
    private val lastKuoZhang: Ref.IntRef
) : (MLastClockinRecordBean) -> Unit {
    /**
     * Writes into the shared cells instead of returning, so every holder of the same IntRefs sees
     * the new reading at its next hint update.
     */
    override fun invoke(result: MLastClockinRecordBean) {
        lastShouSuo.element = result.highPress
        lastKuoZhang.element = result.lowPress
    }
}

/** Opens the type list under the type row; a pick selects the type and loads its last reading. */
class RecordBloodPressureBgTypeClick(
    private val outer: RecordBloodPressureDisplayListener,
    private val tvBgType: TextView,
    private val taskItemCode: Ref.ObjectRef<String>,
    private val lastShouSuo: Ref.IntRef,
    private val lastKuoZhang: Ref.IntRef,
    private val etInputShouSuo: EditText,
    private val etInputKuoZhang: EditText,
    private val errorState: LinearLayout,
    private val stateIcon: ImageView,
    private val stateTv: TextView,
    private val selfstateTv: TextView,
    private val errorState1: LinearLayout,
    private val stateIcon1: ImageView,
    private val stateTv1: TextView,
    private val llInputBgType: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        val utils = outer.utils
        val popRootView = LayoutInflater.from(utils.context.requireContext()).inflate(R.layout.layout_recyclerview, null)
        val recyclerView = popRootView.findViewById<RecyclerView>(cn.garrotro.miao.mlib.R.id.recyclerview)
        val adapter = CommonBgPopAdapter(utils.bloodSugars)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // The popup is 100 dp wide and as tall as its list; touches outside it dismiss it.
        val popupWindow = PopupWindow(popRootView, SizeUtils.dp2px(100f), ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(utils.context.requireContext(), R.drawable.shape_white_bg_corner_5))
        adapter.setOnItemClickListener { _, _, position ->
            tvBgType.text = adapter.data[position]
            // The 0-based position is stored in the sheet's selectSugarType and also becomes a
            // 1-based item code: position 0 gives m_blood_pressure_1.
            utils.selectSugarType = position
            taskItemCode.element = "m_blood_pressure_${position + 1}"
            // The dropdown closes at once. The hints are redrawn only when the last reading
            // arrives, and only if both fields already hold text.
            utils.mModel.getMLastClockinRecord(
                UserManager.getInstance(utils.context.context).profile_id, taskItemCode.element) {
                RecordBloodPressureLastRecordCallback(lastShouSuo, lastKuoZhang).invoke(it)
                if (!TextUtils.isEmpty(etInputShouSuo.text) && !TextUtils.isEmpty(etInputKuoZhang.text)) {
                    // The allowed deviation is 15% of the last reading: a last systolic of 120
                    // allows 18 mmHg. The final flag is false for systolic and true for diastolic.
                    utils.updateDeviationHint(etInputShouSuo, lastShouSuo.element.toDouble(), errorState, stateIcon,
                        stateTv, selfstateTv, lastShouSuo.element * 0.15, "mmHg", false)
                    utils.updateDeviationHint(etInputKuoZhang, lastKuoZhang.element.toDouble(), errorState1,
                        stateIcon1, stateTv1, selfstateTv, lastKuoZhang.element * 0.15, "mmHg", true)
                }
            }
            popupWindow.dismiss()
        }
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(llInputBgType)
    }
}

/** Closes the dialog without saving. */
class RecordBloodPressureCloseClick(private val outer: RecordBloodPressureDisplayListener) : View.OnClickListener {
    override fun onClick(v: View) {
        outer.dialog.dismiss()
    }
}

/** Hands both values on (systolic 1-300, diastolic 1-150) and closes the dialog, once both are typed. */
class RecordBloodPressureSaveClick(
    private val outer: RecordBloodPressureDisplayListener,
    private val tvConfirm: Button,
    private val etInputShouSuo: EditText,
    private val etInputKuoZhang: EditText
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The button is selected only while both fields hold text, so an earlier tap does nothing.
        if (!tvConfirm.isSelected) return
        val shouSuo = etInputShouSuo.text.toString()
        val kuoZhang = etInputKuoZhang.text.toString()
        val high = shouSuo.toDoubleOrNull()
        val low = kuoZhang.toDoubleOrNull()
        // Values like 130 and 85 pass, while 0, 310 or a diastolic of 160 show the toast and keep
        // the dialog open. The typed strings are passed on, not the parsed numbers.
        if (high == null || low == null || high < 1 || high > 300 || low < 1 || low > 150) {
            ToastUtils.showShort("请输入合理值")
            return
        }
        outer.onConfirmClickListener(shouSuo, kuoZhang)
        outer.dialog.dismiss()
    }
}

/** After each systolic edit: the save button's state and the systolic hint. */
class RecordBloodPressureShouSuoBlock(
    private val outer: RecordBloodPressureDisplayListener,
    private val etInputShouSuo: EditText,
    private val etInputKuoZhang: EditText,
    private val tvConfirm: Button,
    private val lastShouSuo: Ref.IntRef,
    private val errorState: LinearLayout,
    private val stateIcon: ImageView,
    private val stateTv: TextView,
    private val selfstateTv: TextView
) : () -> Unit {
    override fun invoke() {
        // Each field block recomputes the button from both fields, so clearing either field
        // deselects it.
        tvConfirm.isSelected = !TextUtils.isEmpty(etInputShouSuo.text) && !TextUtils.isEmpty(etInputKuoZhang.text)
        // The hint compares against the shared systolic cell: a last reading of 140 allows 21
        // mmHg.
        outer.utils.updateDeviationHint(etInputShouSuo, lastShouSuo.element.toDouble(), errorState, stateIcon,
            stateTv, selfstateTv, lastShouSuo.element * 0.15, "mmHg", false)
    }
}

/** After each diastolic edit: the save button's state and the diastolic hint. */
class RecordBloodPressureKuoZhangBlock(
    private val outer: RecordBloodPressureDisplayListener,
    private val etInputShouSuo: EditText,
    private val etInputKuoZhang: EditText,
    private val tvConfirm: Button,
    private val lastKuoZhang: Ref.IntRef,
    private val errorState: LinearLayout,
    private val stateIcon: ImageView,
    private val stateTv: TextView,
    private val selfstateTv: TextView
) : () -> Unit {
    override fun invoke() {
        // Same button rule as the systolic block; the hint uses the diastolic field, its own last
        // reading and the flag true, so a last 80 allows 12 mmHg.
        tvConfirm.isSelected = !TextUtils.isEmpty(etInputShouSuo.text) && !TextUtils.isEmpty(etInputKuoZhang.text)
        outer.utils.updateDeviationHint(etInputKuoZhang, lastKuoZhang.element.toDouble(), errorState, stateIcon,
            stateTv, selfstateTv, lastKuoZhang.element * 0.15, "mmHg", true)
    }
}
