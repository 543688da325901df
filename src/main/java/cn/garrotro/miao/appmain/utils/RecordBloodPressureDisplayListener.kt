/*
 * Fills in the blood-pressure entry dialog each time it is displayed. It looks up the views,
 * starts a fetch of the last clock-in record for the current task code, and hands the views to
 * separate click and text-watch handlers. Two Ref.IntRef boxes carry the last ShouSuo and KuoZhang
 * readings from the fetch callback to the two input blocks, so whatever the callback writes is
 * seen by the watchers. The listener passes itself to each handler.
 */
package cn.garrotro.miao.appmain.utils

import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.bloodglucose.customview.EditInputFilter
import com.blankj.utilcode.util.TimeUtils
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

class RecordBloodPressureDisplayListener(
    val utils: CommonShowBottomDialogUtils,
    val dialog: CenterCustomPopDialog,
    val onConfirmClickListener: (shouSuo: String, kuoZhang: String) -> Unit,
) : CenterCustomPopDialog.OnDisplayDataListener {
    override fun onDisplayData(containerView: View) {
        //收缩压
        val lastShouSuo = Ref.IntRef()
        // Stays 0 until RecordBloodPressureLastRecordCallback writes the fetched reading; the
        // ShouSuo block reads this same box.
        lastShouSuo.element = 0
        //舒张压
        val lastKuoZhang = Ref.IntRef()
        lastKuoZhang.element = 0


        // Built from a zero-based index, so selectSugarType 0 gives m_blood_pressure_1;
        // SimpleBottomSheetGridSaveCallback builds the same string when saving.
        var taskItemCode = "m_blood_pressure_${utils.selectSugarType + 1}" //任务编号
        val rlClose = containerView.findViewById<RelativeLayout>(R.id.rlClose)
        val tvRecordTime = containerView.findViewById<TextView>(R.id.tvRecordTime)
        val etInputShouSuo = containerView.findViewById<EditText>(R.id.etInputShouSuo)
        val tvShouSuoPUnit = containerView.findViewById<TextView>(R.id.tvShouSuoPUnit)
        val etInputKuoZhang = containerView.findViewById<EditText>(R.id.etInputKuoZhang)
        val tvKuoZhangPUnit = containerView.findViewById<TextView>(R.id.tvKuoZhangPUnit)
        val tvConfirm = containerView.findViewById<Button>(R.id.tvConfirm)


        //收缩压
        val error_state = containerView.findViewById<LinearLayout>(R.id.error_state)
        val state_icon = containerView.findViewById<ImageView>(R.id.state_icon)
        val state_tv = containerView.findViewById<TextView>(R.id.state_tv)
        val selfstate_tv = containerView.findViewById<TextView>(R.id.selfstate_tv)

        //舒张压
        val error_state1 = containerView.findViewById<LinearLayout>(R.id.error_state1)
        val state_icon1 = containerView.findViewById<ImageView>(R.id.state_icon1)
        val state_tv1 = containerView.findViewById<TextView>(R.id.state_tv1)


        val tvBgType = containerView.findViewById<TextView>(R.id.tvBgType)
        val llInputBgType = containerView.findViewById<LinearLayout>(R.id.llInputBgType)

        // The callback stores the record's readings into the two IntRefs rather than returning
        // them.
        utils.mModel.getMLastClockinRecord(UserManager.getInstance(utils.context.context).profile_id, taskItemCode, RecordBloodPressureLastRecordCallback(lastShouSuo, lastKuoZhang))

        etInputShouSuo.setPadding(0, 0, 0, 0)
        etInputKuoZhang.setPadding(0, 0, 0, 0)

        tvRecordTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm")) //初始化当前时间显示
        // The label comes from bloodSugars at the same index used in the task code, so the label
        // and the code describe the same entry.
        tvBgType.text = utils.bloodSugars[utils.selectSugarType]

        // The type picker gets its own ObjectRef holding the task code; changes it makes to that
        // box leave the local taskItemCode unchanged.
        llInputBgType.setOnClickListener(
            RecordBloodPressureBgTypeClick(this,
                tvBgType,
                Ref.ObjectRef<String>().apply { element = taskItemCode },
                lastShouSuo,
                lastKuoZhang,
                etInputShouSuo,
                etInputKuoZhang,
                error_state,
                state_icon,
                state_tv,
                selfstate_tv,
                error_state1,
                state_icon1,
                state_tv1,
                llInputBgType
            ))
        rlClose.setOnClickListener(RecordBloodPressureCloseClick(this))

        // The save handler receives this listener, whose public dialog and onConfirmClickListener
        // it can reach.
        tvConfirm.setOnClickListener(
            RecordBloodPressureSaveClick(this,
                tvConfirm,
                etInputShouSuo,
                etInputKuoZhang))

        // Each field gets its own EditInputFilter instance, with setMax 300 for ShouSuo and 150
        // for KuoZhang.
        etInputShouSuo.filters = arrayOf<InputFilter>(EditInputFilter().apply { setMax(300.0f) })
        etInputKuoZhang.filters = arrayOf<InputFilter>(EditInputFilter().apply { setMax(150.0f) })
        etInputShouSuo.addTextChangedListener(CommonShowBottomDialogUtils.EditWatcher(
            etInputShouSuo,
            tvShouSuoPUnit,
            RecordBloodPressureShouSuoBlock(this,
                etInputShouSuo,
                etInputKuoZhang,
                tvConfirm,
                lastShouSuo,
                error_state,
                state_icon,
                state_tv,
                selfstate_tv)))

        // Mirrors the ShouSuo watcher but uses lastKuoZhang and the error_state1 views; both
        // blocks share selfstate_tv.
        etInputKuoZhang.addTextChangedListener(CommonShowBottomDialogUtils.EditWatcher(
            etInputKuoZhang,
            tvKuoZhangPUnit,
            RecordBloodPressureKuoZhangBlock(this,
                etInputShouSuo,
                etInputKuoZhang,
                tvConfirm,
                lastKuoZhang,
                error_state1,
                state_icon1,
                state_tv1,
                selfstate_tv)))

    }
}
