/*
 * Observes abnormal blood-pressure records and, for a record whose status is 1, shows a notice
 * dialog with the systolic and diastolic readings, how far each differs, and buttons to confirm,
 * reject or close. The DialogConfig and the DialogLifecycleImpl are built first. The listener is
 * attached before config.show(), so its beforeShow can fill the views when the dialog appears. The
 * config and a shared index of the selected measurement are captured by the click listeners and
 * the close handler. The close handler dismisses the dialog through the config and reads the index
 * to build the measurement key.
 */
package cn.garrotro.miao.appmain

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.dialog.ErrorBPBean
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.utils.IntToChineseNumUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import kotlin.jvm.internal.Ref

/**
 * Holds the activity so the dialog can use its context, its model, its drawables and the pager
 * used for delayed refreshes.
 */
class BloodPressureDialogObserver(val activity: ContainerActivity): Observer<ErrorBPBean> {
     override fun onChanged(bean: ErrorBPBean) {
            // Only status 1 opens the dialog; a bean with any other status is ignored.
            if (bean.status == 1) {
                val dialogLifecycle=DialogLifecycleImpl(activity.mContext, R.layout.bp_dialog_notify)
                // The config carries priority 2, the id "showBPDialog" and a 2000 ms show delay,
                // and it wraps the lifecycle that inflates bp_dialog_notify.
                val config = DialogConfig.Builder()
                    .setPriority(2)
                    .setDialogId("showBPDialog")
                    .setDelayShowMillisecond(2000)
                    .setDialogLifeCycleImpl(dialogLifecycle)
                    .build()
                // The listener also receives this observer and the config, so the click handlers
                // it creates can dismiss the same dialog.
                dialogLifecycle.setDialogLifecycleListener(object : ContainerActivityDealBPDialog11(this, config) {
                    override fun beforeShow(dialog: Dialog): Boolean {
                        val list = mutableListOf<String>()
                        // Builds one label per clock-in time, numbered from one. A count of 3
                        // gives three labels at indices 0 to 2.
                        for (i in 1..bean.detail.bloodPressureClockInTimes) {
                            list.add("第${IntToChineseNumUtils.int2chineseNum(i)}次测量")
                        }
                        // Shared with the click listeners so they all see the selected measurement
                        val index = Ref.IntRef()
                        val btnSure = dialog.findViewById<Button>(R.id.btnSure)
                        val btnNotMe = dialog.findViewById<Button>(R.id.btnNotMe)
                        val tvBpFrom = dialog.findViewById<TextView>(R.id.tvDialogfrom)
                        val tvRecordTime = dialog.findViewById<TextView>(R.id.tvRecordTime)
                        val rlClose = dialog.findViewById<RelativeLayout>(R.id.rlClose)
                        val tvHigh = dialog.findViewById<TextView>(R.id.tvHigh)
                        val bpStateTv = dialog.findViewById<TextView>(R.id.bp_state_tv)
                        val llBpHighState = dialog.findViewById<LinearLayout>(R.id.llBP_high_state)
                        val bpStateIcon = dialog.findViewById<ImageView>(R.id.bp_state_icon)
                        val tvLow = dialog.findViewById<TextView>(R.id.tvLow)
                        val bpStateTv2 = dialog.findViewById<TextView>(R.id.bp_state_tv2)
                        val llBpLowState = dialog.findViewById<LinearLayout>(R.id.llBP_low_state)
                        val bpStateIcon2 = dialog.findViewById<ImageView>(R.id.bp_state_icon2)
                        val llInputBpType = dialog.findViewById<LinearLayout>(R.id.llInputBpType)
                        val tvBpType = dialog.findViewById<TextView>(R.id.tvBpType)
                        val tvSelfBPstate = dialog.findViewById<TextView>(R.id.bp_selfstate_tv)
                        // The index starts at 0, so the first label is shown until the selector
                        // changes it.
                        tvBpType.text = list[index.element]
                        // The selector listener receives the label list in an ObjectRef, the label
                        // view and the same IntRef, so a change it makes is what the close handler
                        // later reads.
                        llInputBpType.setOnClickListener(ContainerActivityDealBPBeforeShow1(this, Ref.ObjectRef<List<String>>().apply { element = list }, tvBpType, index,llInputBpType))
                        btnSure.isSelected = true
                        // createTime is formatted as epoch milliseconds, and only the date part is
                        // kept.
                        tvRecordTime.text = TimeUtils.millis2String(bean.detail.createTime, "yyyy-MM-dd")
                        tvBpFrom.text = "数据来源：${bean.detail.channelSourceName}"
                        tvHigh.text = bean.detail.dataSystolic.toString()
                        // abnormalFlag decides two things: the self-state text shows unless the
                        // flag is 1, and the close button's behaviour is chosen by the same test
                        // below.
                        if (bean.detail.abnormalFlag != 1) {
                            tvSelfBPstate.visibility = View.VISIBLE
                        } else {
                            tvSelfBPstate.visibility = View.GONE
                        }
                        // A positive systolic difference gets the up styling and is shown as is.
                        // Zero or a negative value gets the down styling and its absolute value,
                        // so -12 shows "12mmHg" with the down icon.
                        if (bean.detail.systolicDiff > 0) {
                            llBpHighState.background = activity.getDrawable(R.drawable.bg_f9f3ee_4corners)
                            bpStateTv.text = bean.detail.systolicDiff.toString() + "mmHg"
                            bpStateTv.setTextColor(Color.parseColor("#FFFC984E"))
                            bpStateIcon.background = activity.getDrawable(R.mipmap.device_data_error_up)
                        } else {
                            llBpHighState.background = activity.getDrawable(R.drawable.bg_ebefff_4corners)
                            bpStateTv.text = kotlin.math.abs(bean.detail.systolicDiff).toString() + "mmHg"
                            bpStateTv.setTextColor(Color.parseColor("#8299FF"))
                            bpStateIcon.background = activity.getDrawable(R.mipmap.device_data_error_down)
                        }
                        CommonUtils.settingCommonNumberFonts(activity.mContext, tvHigh)
                        tvLow.text = bean.detail.dataDiastolic.toString()
                        // Uses the same rule for the diastolic difference: above 0 means up, and 0
                        // or below is shown as an absolute value with the down styling.
                        if (bean.detail.diastolicDiff > 0) {
                            llBpLowState.background = activity.getDrawable(R.drawable.bg_f9f3ee_4corners)
                            bpStateTv2.text = bean.detail.diastolicDiff.toString() + "mmHg"
                            bpStateTv2.setTextColor(Color.parseColor("#FFFC984E"))
                            bpStateIcon2.background = activity.getDrawable(R.mipmap.device_data_error_up)
                        } else {
                            llBpLowState.background = activity.getDrawable(R.drawable.bg_ebefff_4corners)
                            bpStateTv2.text = kotlin.math.abs(bean.detail.diastolicDiff).toString() + "mmHg"
                            bpStateTv2.setTextColor(Color.parseColor("#8299FF"))
                            bpStateIcon2.background = activity.getDrawable(R.mipmap.device_data_error_down)
                        }
                        CommonUtils.settingCommonNumberFonts(activity.mContext, tvLow)
                        // The record id is shared by the confirm, not-me and close handlers.
                        val id = bean.detail.id
                        //点击确定按钮
                        btnSure.setOnClickListener(ContainerActivityDealBPBeforeShow2(this, id, index))
                        //点击非本人按钮
                        btnNotMe.setOnClickListener(ContainerActivityDealBPBeforeShow3(this, id))
                        //点击关闭按钮
                        if (bean.detail.abnormalFlag != 1) {
                            // When the flag is not 1, closing is handled by a separate listener
                            // that gets only this listener.
                            rlClose.setOnClickListener(ContainerActivityDealBPBeforeShow4(this))
                        } else {
                            // When the flag is 1, closing reports the record with 0 and a key
                            // built from the selected index plus one. Index 0 gives
                            // "m_blood_pressure_1".
                            rlClose.setOnClickListener {
                                activity.mModel.updateErrorBP(id, 0,"m_blood_pressure_${index.element + 1}") {
                                    // A completed clock-in is posted one second later, with null
                                    // feedback fields replaced by empty strings.
                                    if (it.clockInResult) {
                                        LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(ClockInResult(it.clockInResult, it.healthCoin, it.feedbackContext?:"", it.feedbackTitle?:""), 1000)
                                    }
                                    //查询修正之后的数据
                                    activity.findViewById<ViewPager2>(R.id.vpTab).postDelayed(ContainerActivityDealBPBeforeShow5Refresh(activity), 1000)
                                }
                                // Dismissal happens right after the request is sent, not in its
                                // callback, so the dialog closes without waiting for the server.
                                config.dismiss()
                            }
                        }
                        // The base class supplies the return value, so this override only adds
                        // view setup.
                        return super.beforeShow(dialog)
                    }
                })
                config.show()
            }
        }
}

/**
 * The blood pressure dialog's listener: the observer that shows the dialog and the dialog's config,
 * which the dialog's click listeners read.
 */
open class ContainerActivityDealBPDialog11(val dealBPDialog: BloodPressureDialogObserver, val config: DialogConfig) :
    DialogLifecycleListener()
