/*
 * Sets up the blood sugar entry dialog once its view is shown: it finds the views, asks the model
 * for the last clock-in record of the selected sugar type, fills in the current time and the type
 * label, and attaches listeners. Two Ref holders, lastValue and itemCode, are passed by reference
 * to the record callback, the type picker, the save listener and the text-watcher callback, so a
 * value written by any one of them is seen by all the others. Input is limited by an
 * EditInputFilter with a maximum of 40.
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
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.bloodglucose.customview.EditInputFilter

import com.blankj.utilcode.util.TimeUtils
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog

import java.text.SimpleDateFormat

import kotlin.jvm.internal.Ref

class BloodSugarDisplayListener(
    internal val clickListener: BloodSugarClickListener,
    override val dialog: com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
) : CenterCustomPopDialog.OnDisplayDataListener, SugarGridClickHandler {

    /**
     * Satisfies SugarGridClickHandler by exposing the click listener as its host, next to the
     * dialog property.
     */
    override val host: BloodSugarClickListener
        get() = clickListener

    override fun onDisplayData(containerView: View) {
        // Shared with the listeners below: last recorded value and the selected blood sugar type
        val lastValue = Ref.DoubleRef()
        lastValue.element = 0.0
        // itemCode starts as the label at selectSugarType; below it is cast to String and used as
        // a key into bloodSugarItemCode, and a missing key throws there.
        val itemCode = Ref.ObjectRef<Any?>()
        itemCode.element =
            clickListener.host.bloodSugars[clickListener.host.selectSugarType]
        val close = containerView.findViewById<View>(R.id.rlClose) as RelativeLayout

        var recordTime = containerView.findViewById<View>(R.id.tvRecordTime) as TextView
        val bgInput = containerView.findViewById<View>(R.id.etInputBgValue) as EditText
        val bgUnit = containerView.findViewById<View>(R.id.tvBgUnit) as TextView
        val select = containerView.findViewById<View>(R.id.tvBgType) as TextView
        val selectView =
            containerView.findViewById<View>(R.id.llInputBgType) as LinearLayout
        val save = containerView.findViewById<View>(R.id.btConfirmRecord) as Button
        val errorView =
            containerView.findViewById<View>(R.id.error_state) as LinearLayout
        val errorImage =
            containerView.findViewById<View>(R.id.state_icon) as ImageView
        val errorTitle = containerView.findViewById<View>(R.id.state_tv) as TextView
        val checkMore = containerView.findViewById<View>(R.id.selfstate_tv) as TextView

        // The last record arrives through the callback, so lastValue stays 0.0 until it fires and may
        // still be 0.0 when the first input is checked.
        clickListener
            .host
            .mModel
            .getMLastClockinRecord(
                UserManager.getInstance(clickListener.host.context.context)
                    .getProfile_id(),
                HomeDataUtils.bloodSugarItemCode[itemCode.element as String]!!,
                BloodSugarLastRecordCallback(lastValue)
            )
        bgInput.setPadding(0, 0, 0, 0)
        // Stamps the current time at minute precision.
        recordTime.text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm"))
        select.text = clickListener.host.bloodSugars[clickListener.host.selectSugarType]
        close.setOnClickListener(DismissOnClickListener(this))
        // The picker gets the same itemCode and lastValue holders, so a type it selects is what
        // the save listener reads later.
        selectView.setOnClickListener(
            BgPopOpenClickListener(
                this,
                select,
                itemCode,
                lastValue,
                bgInput,
                errorView,
                errorImage,
                errorTitle,
                checkMore,
                selectView
            )
        )
        // itemCode is read when save is clicked, not now, so it follows any later type change.
        save.setOnClickListener(BgSaveClickListener(this, save, bgInput, itemCode))
        val editInputFilter = EditInputFilter()
        editInputFilter.setMax(40.0f)
        // Assigning a new array replaces any filters the EditText already had.
        bgInput.filters = arrayOf<InputFilter>(editInputFilter)
        // This callback keeps a reference to lastValue, so on each text change it sees whatever
        // the record callback has stored so far.
        val callback = BgSelectedStateUpdater(
            this,
            save,
            bgInput,
            lastValue,
            errorView,
            errorImage,
            errorTitle,
            checkMore
        )
        bgInput.addTextChangedListener(CommonShowBottomDialogUtils.EditWatcher(bgInput, bgUnit, callback))
    }

}
