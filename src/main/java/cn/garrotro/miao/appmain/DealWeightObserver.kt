/*
 * Turns an error-weight event with status 1 into a delayed, priority-2 dialog that shows the
 * weight record and offers three actions: confirm it, reject it, or close the dialog. Views are
 * bound in beforeShow of the lifecycle listener, which is attached before config.show() queues the
 * dialog. Rejecting sends an update through the activity's model and refreshes the first ViewPager
 * item a second later. Confirming is delegated to WeightConfirmClickListener with the same config
 * and record id. Closing posts to the today-content bus channel.
 */
package cn.garrotro.miao.appmain

import android.app.Dialog
import android.graphics.Color
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.dialog.ErrorWeightNBean
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.TimeUtils

internal class DealWeightObserver(private val activity: ContainerActivity): Observer<ErrorWeightNBean> {
    override fun onChanged(t: ErrorWeightNBean) {
        // Any other status is ignored, so no dialog is built.
        if (t.status == 1) {
            val lifecycle = DialogLifecycleImpl(activity.mContext, R.layout.weight_dialog_notify)
            // The dialog manager gets priority 2, this id and a 2000 ms show delay. The button
            // handlers later dismiss the dialog through this same config object.
            val config = DialogConfig.Builder().setPriority(2).setDialogId("showWeightDialog")
                    .setDelayShowMillisecond(2000).setDialogLifeCycleImpl(lifecycle).build()
            lifecycle.setDialogLifecycleListener(object : DialogLifecycleListener() {
                override fun beforeShow(dialog: Dialog): Boolean {
                    // The record id is captured once and shared by the confirm and not-me
                    // handlers.
                    val id = t.detail.id
                    val btnTrue = dialog.findViewById<Button>(R.id.btnTrue)
                    val btnNotMe = dialog.findViewById<Button>(R.id.btnNotMe)
                    val weightTv = dialog.findViewById<TextView>(R.id.tvweight)
                    val recordTimeTv = dialog.findViewById<TextView>(R.id.tvRecordTime)
                    val cloase = dialog.findViewById<RelativeLayout>(R.id.rlClose)
                    val tvDialogFrom = dialog.findViewById<TextView>(R.id.tvDialogfrom)
                    val stateTv = dialog.findViewById<TextView>(R.id.weight_state_tv)
                    val stateLay = dialog.findViewById<LinearLayout>(R.id.llWeight_state)
                    val stateIv = dialog.findViewById<ImageView>(R.id.weight_state_icon)

                    btnTrue.isSelected = true
                    weightTv.text = t.detail.dataWeight.toString()
                    // createTime is treated as epoch milliseconds and formatted as a date without
                    // time of day.
                    recordTimeTv.text = TimeUtils.millis2String(t.detail.createTime, "yyyy-MM-dd")
                    tvDialogFrom.text = "数据来源：" + t.detail.channelSourceName
                    // A positive weightDiff picks the warm background, orange text and up icon.
                    // Zero or negative picks the blue style and down icon and drops the sign from
                    // the label.
                    if (t.detail.weightDiff > 0) {
                        stateLay.background = activity.getDrawable(R.drawable.bg_f9f3ee_4corners)
                        stateTv.text = t.detail.weightDiff.toString() + "kg"
                        stateTv.setTextColor(Color.parseColor("#FFFC984E"))
                        stateIv.background = activity.getDrawable(R.mipmap.device_data_error_up)

                    } else {
                        stateLay.background = activity.getDrawable(R.drawable.bg_ebefff_4corners)
                        stateTv.text = Math.abs(t.detail.weightDiff).toString() + "kg"
                        stateTv.setTextColor(Color.parseColor("#8299FF"))
                        stateIv.background = activity.getDrawable(R.mipmap.device_data_error_down)
                    }

                    CommonUtils.settingCommonNumberFonts(activity.mContext, weightTv)

                    btnTrue.setOnClickListener(WeightConfirmClickListener(activity, config, id))
                    btnNotMe.setOnClickListener {
                        // Flag 1 is sent for the not-me choice. The callback refreshes tab item 0
                        // after a 1000 ms delay posted on the ViewPager.
                        activity.mModel.updateErrorWeight(id, 1) {
                            activity.findViewById<ViewPager2>(R.id.vpTab).postDelayed(
                                    { activity.mAdapter.notifyItemChanged(0) },
                                    1000
                            )
                        }
                        // Dismissal happens right away and does not wait for the update callback.
                        config.dismiss()
                    }
                    //关闭弹框
                    cloase.setOnClickListener {
                        config.dismiss()
                        // Posts to the REQUEST_TODAY_CONTENT channel so its observers can react
                        // after a plain close.
                        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                    }
                    // Returns the base listener's result, so whether the dialog appears follows
                    // its default behaviour.
                    return super.beforeShow(dialog)
                }
            })
            // The manager applies the delay and priority. The listener is set above so that
            // beforeShow binds the views when the dialog shows.
            config.show()
        }
    }
}
