/*
 * Shows the whole-plan completion dialog when the entity's dialog_flag is "0". When the dialog's
 * callback runs, it records in the fragment's sp store that the dialog was shown.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import androidx.lifecycle.Observer
import cn.garrotro.domain.appmian.home.PlanAllCompleteEntity
import cn.garrotro.miao.appmain.common.CommonDialogs

class PlanCompleteObserver(private val fragment: HomeFragment):Observer<PlanAllCompleteEntity>{
    override fun onChanged(t: PlanAllCompleteEntity?) {
        // A null entity throws here, and any other flag value shows nothing.
        if("0" == t!!.dialog_flag){
            // The key comes from todayContent's schemeId and currentDay, and both must be non-null
            // when the callback fires.
            CommonDialogs.showPlanCompleteDialog(fragment.requireContext(),t) {
                //更新是否弹过成功的弹窗
                fragment.sp.save(
                    fragment.getCacheKey(
                        fragment.todayContent?.schemeId!!, fragment.todayContent?.currentDay!!
                    ), true
                )
            }
        }
    }

}
