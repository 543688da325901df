package cn.garrotro.miao.appmain.utils

import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog

/**
 * What the blood sugar record dialog's control listeners (the Bg* classes, DismissOnClickListener) reach: the
 * opener, whose utils hold the sheet's state and models, and the dialog itself. BloodSugarDisplayListener is one.
 */
interface SugarGridClickHandler {
    val host: BloodSugarClickListener
    val dialog: CenterCustomPopDialog
}
