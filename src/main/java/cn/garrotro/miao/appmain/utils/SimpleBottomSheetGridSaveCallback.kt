/*
 * Saves a blood-pressure reading by clocking in with content ShouSuo,KuoZhang under the task code
 * for selectSugarType, then resets mId to -1.
 */
package cn.garrotro.miao.appmain.utils

import com.blankj.utilcode.util.LogUtils

class SimpleBottomSheetGridSaveCallback(private val parent: SimpleBottomSheetGridClickListener) : (String, String) -> Unit {

    override fun invoke(shouSuo: String, kuoZhang: String) {
        val map: HashMap<String, String> = HashMap()
        // An mId of -1 means no item id was set, so the id is taken from bloodSugarIds at
        // selectSugarType.
        if (parent.utils.mId != -1) {
            map["clockinSchemeItemId"] = parent.utils.mId.toString()
        } else {
            map["clockinSchemeItemId"] = "${parent.utils.bloodSugarIds[parent.utils.selectSugarType]}"
        }

        LogUtils.d("血压 selectSugarType : ${parent.utils.selectSugarType}")
        map["taskItemCode"] = "m_blood_pressure_${parent.utils.selectSugarType + 1}"
        map["content"] = "$shouSuo,$kuoZhang"
        parent.utils.mModel.clockIn(map)

        parent.utils.mId = -1
    }

}
