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
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import cn.garrotro.miao.mlib.R.id
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils

class CommonShowBottomDialogUtils {

    /**
     * Wires the blood pressure entry dialog. onConfirm receives the systolic text, then the
     * diastolic text, both exactly as typed.
     */
    fun recordBloodPressure(dialog: CommonBottomDialog, onConfirm: (String, String) -> Unit) {
        dialog.setOnDisplayListener(object : CommonBottomDialog.OnDisplayListener {
            override fun onDisplayData(view: View) {
                val tvBgType = view.findViewById<TextView>(R.id.tv_bg_type)
                val llBgType = view.findViewById<LinearLayout>(R.id.ll_bg_type)
                val etInputShouSuo = view.findViewById<EditText>(R.id.et_input_shou_suo)
                val etInputKuoZhang = view.findViewById<EditText>(R.id.et_input_kuo_zhang)
                val dismiss_icon = view.findViewById<ImageView>(R.id.dismiss_icon)
                val btnSave = view.findViewById<Button>(R.id.btn_save)
                val error_state = view.findViewById<LinearLayout>(R.id.error_state)
                val state_icon = view.findViewById<ImageView>(R.id.state_icon)
                val state_tv = view.findViewById<TextView>(R.id.state_tv)
                val error_state1 = view.findViewById<LinearLayout>(R.id.error_state1)
                val state_icon1 = view.findViewById<ImageView>(R.id.state_icon1)
                val state_tv1 = view.findViewById<TextView>(R.id.state_tv1)
                val selfstate_tv = view.findViewById<TextView>(R.id.selfstate_tv)
                var lastHigh = 0
                var lastLow = 0
                var targetPramas = "m_blood_pressure_"
                // The first lookup uses the bare "m_blood_pressure_" key with no numeric suffix.
                // Until its callback runs, lastHigh and lastLow stay 0, so the 15% tolerance is 0.
                mModel.getMLastClockinRecord(UserManager.getInstance(context.context).profile_id, targetPramas) {
                    lastHigh = it.highPress
                    lastLow = it.lowPress
                }
                tvBgType.setOnClickListener {
                    val popRootView =
                        LayoutInflater.from(context.requireContext())
                            .inflate(R.layout.layout_recyclerview, null)
                    val recyclerView: RecyclerView = popRootView.findViewById(id.recyclerview)
                    val adapter = CommonBgPopAdapter(bloodSugars)
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.adapter = adapter

                    //创建popuWindow
                    val popupWindow = PopupWindow(
                        popRootView,
                        SizeUtils.dp2px(100f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The background drawable together with isOutsideTouchable lets a tap outside
                    // close the popup.
                    popupWindow.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            context.requireContext(),
                            R.drawable.shape_white_bg_corner_5
                        )
                    )
                    adapter.setOnItemClickListener { _, _, position ->
                        val selectedItem = adapter.data[position] as String
                        tvBgType.text = selectedItem
                        selectSugarType = position
                        // The suffix is position + 1, so the first list item queries
                        // "m_blood_pressure_1".
                        targetPramas = "m_blood_pressure_" + (selectSugarType + 1)
                        mModel.getMLastClockinRecord(
                            UserManager.getInstance(context.context).profile_id,
                            targetPramas
                        ) {
                            lastHigh = it.highPress
                            lastLow = it.lowPress
                            //初始化信息流程
                            if (!TextUtils.isEmpty(etInputShouSuo.text.toString()) && !TextUtils.isEmpty(etInputKuoZhang.text.toString())) {
                                // The hints are refreshed only when both fields have text. The
                                // tolerance is 15% of the last reading, so a last systolic of 120
                                // allows 18 mmHg.
                                updateDeviationHint(
                                    etInputShouSuo,
                                    lastHigh.toDouble(),
                                    error_state,
                                    state_icon,
                                    state_tv,
                                    selfstate_tv,
                                    lastHigh * 0.15,
                                    "mmHg",
                                    false
                                )
                                updateDeviationHint(
                                    etInputKuoZhang,
                                    lastLow.toDouble(),
                                    error_state1,
                                    state_icon1,
                                    state_tv1,
                                    selfstate_tv,
                                    lastLow * 0.15,
                                    "mmHg",
                                    true
                                )
                            }
                        }
                        popupWindow.dismiss()
                    }
                    popupWindow.isOutsideTouchable = true
                    // The popup is anchored under the whole type row, not the text view that was
                    // tapped.
                    popupWindow.showAsDropDown(llBgType)
                }
                dismiss_icon.setOnClickListener {
                    dialog.dismiss()
                }
                btnSave.setOnClickListener {
                    // Taps do nothing unless updateButtonState has marked the button selected.
                    if (btnSave.isSelected) {
                        val shouSuo = etInputShouSuo.text.toString()
                        val kuoZhang = etInputKuoZhang.text.toString()
                        // 收缩压 1~300，舒张压 1~150
                        if (shouSuo.toDouble() < 1 || shouSuo.toDouble() > 300 ||
                            kuoZhang.toDouble() < 1 || kuoZhang.toDouble() > 150) {
                            // The bounds are inclusive, so 300 and 150 pass. A value outside them
                            // shows a toast and keeps the dialog open so it can be corrected.
                            ToastUtils.showShort("请输入合理值")
                            return@setOnClickListener
                        }
                        // The raw strings are passed on, not the parsed doubles. The callback runs
                        // before the dialog closes.
                        onConfirm(shouSuo, kuoZhang)
                        dialog.dismiss()
                    }
                }
                // 实时监听用户输入以更新按钮状态
                commonAddTextWatcher(etInputShouSuo) {
                    // Button state depends on both fields, so every edit re-checks both.
                    updateButtonState(etInputShouSuo, etInputKuoZhang, btnSave)
                    // Both fields share selfstate_tv, so the later update can overwrite what the
                    // earlier one set.
                    updateDeviationHint(
                        etInputShouSuo,
                        lastHigh.toDouble(),
                        error_state,
                        state_icon,
                        state_tv,
                        selfstate_tv,
                        0.15 * lastHigh,
                        "mmHg",
                        false
                    )
                }
                // Same as the systolic watcher, but it compares against lastLow and passes true as
                // the final flag.
                commonAddTextWatcher(etInputKuoZhang) {
                    updateButtonState(etInputShouSuo, etInputKuoZhang, btnSave)
                    updateDeviationHint(
                        etInputKuoZhang,
                        lastLow.toDouble(),
                        error_state1,
                        state_icon1,
                        state_tv1,
                        selfstate_tv,
                        lastLow * 0.15,
                        "mmHg",
                        true
                    )
                }
            }
        })
    }
}
