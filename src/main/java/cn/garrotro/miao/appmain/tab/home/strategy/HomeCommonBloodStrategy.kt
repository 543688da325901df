/*
 * Handles the task click by showing a bottom sheet grid from CommonShowBottomDialogUtils, set up
 * with the stored fragment and type.
 */
package cn.garrotro.miao.appmain.tab.home.strategy

import androidx.fragment.app.Fragment
import cn.garrotro.miao.appmain.utils.CommonShowBottomDialogUtils

/**
 * des:血压血糖
 */
class HomeCommonBloodStrategy(var type: Int, var fragment: Fragment) :
    HomeCommonRecordStrategy(fragment) {
    override fun onClickDoTask() {
        var utils = CommonShowBottomDialogUtils()
        utils.context = fragment
        utils.setType(type)
        utils.showSimpleBottomSheetGrid()
    }
}
