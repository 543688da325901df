/*
 * Shows the daily plan completion dialog when show_finished_dialog is false. From the dialog's
 * callback, it marks that day as shown in the fragment's sp store.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import androidx.lifecycle.Observer
import cn.garrotro.domain.appmian.home.PlanCompleteEntity
import cn.garrotro.miao.appmain.common.CommonDialogs

class TodayPlanCompleteObserver(private val fragment:HomeFragment):Observer<PlanCompleteEntity>{
    override fun onChanged(t: PlanCompleteEntity?) {
        // A null entity throws, and true shows nothing.
        if(!t!!.show_finished_dialog){
            // Unlike the whole-plan observer, the day comes from the entity's current_day, but
            // todayContent's schemeId must still be non-null.
            CommonDialogs.showPlanDayCompleteDialog(fragment.requireContext(),t) {
                //更新是否弹过成功的弹窗
                fragment.sp.save(
                    fragment.getCacheKey(
                        fragment.todayContent?.schemeId!!, t.current_day
                    ), true
                )
            }
        }
    }

}
