/*
 * Fills the blood-sugar notice dialog from an ErrorBGBean just before it appears and wires its
 * buttons to separate click listeners. beforeShow stores the dialog for the BgDialogHolder
 * contract, then shows the bean's type, date, source, value and high/low difference. The type list
 * and selected index live in Ref holders, so the type picker and the confirm and close listeners
 * share one current choice. How closing behaves depends on abnormalFlag.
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
import cn.garrotro.domain.appmian.dialog.ErrorBGBean
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import kotlin.jvm.internal.Ref

class ContainerActivityDealBGDialogListener(val dealBGDialog1: ContainerActivityDealBGDialog1,val bean: ErrorBGBean,val dialogConfig: DialogConfig) : DialogLifecycleListener(), BgDialogHolder {
    override val owner: ContainerActivity
        get() = dealBGDialog1.activity
    /**
     * Assigned at the start of beforeShow; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var dialog: Dialog

    override fun beforeShow(dialog: Dialog): Boolean {
        this.dialog = dialog
        // 类型列表和选中位置由多个点击监听共享
        val bloodSugarTypes = Ref.ObjectRef<List<String>>()
        bloodSugarTypes.element = arrayListOf("空腹血糖", "餐前血糖", "餐后血糖", "睡前血糖")
        val selectedPos = Ref.IntRef()
        // bloodSugarType is 1-based, so type 1 maps to index 0, the first entry. A null detail or
        // type throws NullPointerException, and a value outside 1..4 makes the list lookup below
        // throw.
        selectedPos.element = bean.detail?.bloodSugarType!! - 1

        val btnSure = dialog.findViewById<Button>(R.id.btnSure)
        val btnNotMe = dialog.findViewById<Button>(R.id.btnNotMe)
        val tvDialogfrom = dialog.findViewById<TextView>(R.id.tvDialogfrom)
        val tvRecordTime = dialog.findViewById<TextView>(R.id.tvRecordTime)
        val rlClose = dialog.findViewById<RelativeLayout>(R.id.rlClose)
        val tvBG = dialog.findViewById<TextView>(R.id.tvBG)
        //显示高低状态
        val bgStateTv = dialog.findViewById<TextView>(R.id.bg_state_tv)
        val llBGHighState = dialog.findViewById<LinearLayout>(R.id.llBG_high_state)
        val bgStateIcon = dialog.findViewById<ImageView>(R.id.bg_state_icon)
        // 测量类型
        val llInputBGType = dialog.findViewById<LinearLayout>(R.id.llInputBGType)
        val tvBGType = dialog.findViewById<TextView>(R.id.tvBGType)
        // 自定义文案显示
        val bpSelfstateTv = dialog.findViewById<TextView>(R.id.bp_selfstate_tv)
        //返显类型
        tvBGType.text = bloodSugarTypes.element[selectedPos.element]
        llInputBGType.setOnClickListener(BgTypeClickListener(this, bloodSugarTypes, tvBGType, selectedPos, llInputBGType))
        btnSure.isSelected = true
        //返显时间
        tvRecordTime.text = TimeUtils.millis2String(bean.detail?.createTime!!, "yyyy-MM-dd")
        //返显来源
        tvDialogfrom.text = "数据来源：${bean.detail?.channelSourceName}"
        //返显血糖值
        tvBG.text = bean.detail?.dataBloodSugar.toString()
        //返显高低状态
        llBGHighState.visibility = View.VISIBLE
        // A positive difference gets the orange up style with the raw value, so 1.2 shows
        // "1.2mmol/L". Zero or a negative value gets the blue down style with the absolute value,
        // so -0.8 shows "0.8mmol".
        if (bean.detail?.bloodSugarDiff!! > 0) {
            llBGHighState.background = dealBGDialog1.activity.getDrawable(R.drawable.bg_f9f3ee_4corners)
            bgStateTv.text = "${bean.detail?.bloodSugarDiff!!}mmol/L"
            bgStateTv.setTextColor(Color.parseColor("#FFFC984E"))
            bgStateIcon.background = dealBGDialog1.activity.getDrawable(R.mipmap.device_data_error_up)
        } else {
            llBGHighState.background = dealBGDialog1.activity.getDrawable(R.drawable.bg_ebefff_4corners)
            bgStateTv.text = "${Math.abs(bean.detail?.bloodSugarDiff!!)}mmol"
            bgStateTv.setTextColor(Color.parseColor("#8299FF"))
            bgStateIcon.background = dealBGDialog1.activity.getDrawable(R.mipmap.device_data_error_down)
        }
        // 自定义文字
        if (bean.detail?.abnormalFlag != 1) {
            bpSelfstateTv.visibility = View.VISIBLE
        } else {
            bpSelfstateTv.visibility = View.GONE
        }
        CommonUtils.settingCommonNumberFonts(dealBGDialog1.activity.mContext, tvBG)

        val id = bean.detail?.id!!
        // The confirm and abnormal-close listeners receive the same Ref holders, so they read
        // whichever type was last picked in the popup.
        btnSure.setOnClickListener(BgErrorClickListener(this, id, bloodSugarTypes, selectedPos))
        btnNotMe.setOnClickListener(BgDefaultClickListener(this, id))
        //关闭按钮的操作
        if (bean.detail?.abnormalFlag != 1) {
            rlClose.setOnClickListener(BgTodayClickListener(this))
        } else {
            rlClose.setOnClickListener(BgErrorAltClickListener(this, id, bloodSugarTypes, selectedPos))
        }
        // The returned value comes from the superclass, which decides whether showing goes ahead.
        return super.beforeShow(dialog)
    }

}
