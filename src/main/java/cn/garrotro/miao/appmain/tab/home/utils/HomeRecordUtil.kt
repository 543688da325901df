package cn.garrotro.miao.appmain.tab.home.utils

import androidx.fragment.app.Fragment
import cn.garrotro.miao.appmain.utils.CommonShowBottomDialogUtils

/**
 * A process-wide singleton holds the option lists and current selections for the blood-glucose,
 * blood-pressure and weight record sheets. Callers set these fields first, then call one of the
 * show methods, which copies them into a new CommonShowBottomDialogUtils.
 */
object HomeRecordUtil {

    /**
     * -1 stands for "no type selected"; showRecordBp does nothing while it holds this value.
     */
    var selectPressureType = -1
    var bloodSugars: ArrayList<String> = arrayListOf()
    var bloodSugarIds :ArrayList<Int> = arrayListOf()
    var bloodPress: ArrayList<String> = arrayListOf()
    var bloodPressIds: ArrayList<Int> = arrayListOf()
    var weightRecordId = -1
    var selectSugarType=-1

    fun showRecordBg(context: Fragment) {
        // With no glucose type chosen, no sheet is shown.
        if (selectSugarType == -1) return

        CommonShowBottomDialogUtils().apply {
            this.bloodSugars = this@HomeRecordUtil.bloodSugars
            this.bloodSugarIds = this@HomeRecordUtil.bloodSugarIds
            this.selectSugarType = this@HomeRecordUtil.selectSugarType
            this.context = context
            setType(CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_BLOOD_GLUCOSE)
            showSimpleBottomSheetGrid()
        }



    }

    fun showRecordBp(context: Fragment) {
        if (selectPressureType == -1) return
        CommonShowBottomDialogUtils().apply {
            // The blood-pressure lists and type go into the helper's bloodSugars, bloodSugarIds
            // and selectSugarType fields; MODULE_BLOOD_PRESSURE marks them as pressure data.
            this.bloodSugars = this@HomeRecordUtil.bloodPress
            this.bloodSugarIds = this@HomeRecordUtil.bloodPressIds
            this.selectSugarType = this@HomeRecordUtil.selectPressureType
            this.context = context
            setType(CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_BLOOD_PRESSURE)
            showSimpleBottomSheetGrid()
        }


    }

    fun showRecordWeight(context: Fragment) {
        // No guard here: weightRecordId is passed on even while it is still -1.
        CommonShowBottomDialogUtils().apply {
            setId(this@HomeRecordUtil.weightRecordId)
            this.context = context
            setType(CommonShowBottomDialogUtils.TYPE_INPUT.MODULE_WEIGHT)
            showSimpleBottomSheetGrid()
        }

    }

}
