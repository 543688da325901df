package cn.garrotro.miao.appmain.utils

import android.view.View

/**
 * Opens the blood sugar record dialog of the add-data sheet; BloodSugarDisplayListener fills it. The heart rate
 * dialog's listeners borrow it to reach the sheet's model and item id.
 */
class BloodSugarClickListener(val host: CommonShowBottomDialogUtils) : View.OnClickListener {

    /** The sheet's utilities, as the dialog's control listeners name them. */
    val utils: CommonShowBottomDialogUtils
        get() = host

    override fun onClick(v: View) {
        val dialog = DialogUtils.getRecordBgDialog(host.context.requireContext())
        dialog.classicShow()
        dialog.onDisplayDataListener = BloodSugarDisplayListener(this, dialog)
    }
}
