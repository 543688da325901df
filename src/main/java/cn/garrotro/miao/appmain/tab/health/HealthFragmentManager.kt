/*
 * Creates the history fragment for a health tab from its module type by testing `type` against the
 * `HealthModel.TAB_MODULE_TYPE` constants in turn. Each branch calls that fragment's `newInstance`
 * with `module`. Only the compliance branch also passes `mOrderId`. Nothing is cached: each call
 * returns a fresh instance.
 */
package cn.garrotro.miao.appmain.tab.health

import cn.garrotro.miao.appmain.tab.health.history.BloodPressureFragment
import cn.garrotro.miao.appmain.tab.health.history.BloodSugarFragment
import cn.garrotro.miao.appmain.tab.health.history.ComplianceFragment
import cn.garrotro.miao.appmain.tab.health.history.DietFragment
import cn.garrotro.miao.appmain.tab.health.history.MoodFragment
import cn.garrotro.miao.appmain.tab.health.history.SleepFragment
import cn.garrotro.miao.appmain.tab.health.history.SportFragment
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.BaseModelFragment

import java.util.HashMap

object HealthFragmentManager {

    val mFragments: HashMap<Int, BaseFragment> = HashMap()

    /**
     * 生成fragment
     */
    fun createFragment(module: String, type: Int,mOrderId:String): BaseFragment {
        // Stays null unless `type` matches one of the seven branches below. Callers must pass one
        // of those constants, because the `!!` on return throws a `NullPointerException` for any
        // other value.
        var fragment: BaseModelFragment<*>? = null
        if (type == HealthModel.TAB_MODULE_TYPE.TAB_COMPLIANCE) {
            fragment = ComplianceFragment.newInstance(module,mOrderId)
        } else if (type == HealthModel.TAB_MODULE_TYPE.TAB_DIET) {
            fragment = DietFragment.newInstance(module)
        } else if (type == HealthModel.TAB_MODULE_TYPE.TAB_SPORT) {
            fragment = SportFragment.newInstance(module)
        } else if (type == HealthModel.TAB_MODULE_TYPE.TAB_BLOOD_PRESS) {
            fragment = BloodPressureFragment.newInstance(module)
        } else if (type == HealthModel.TAB_MODULE_TYPE.TAB_BLOOD_SUGAR) {
            fragment = BloodSugarFragment.newInstance(module)
        } else if (type == HealthModel.TAB_MODULE_TYPE.TAB_SLEEP) {
            fragment = SleepFragment.newInstance(module)
        } else if (type == HealthModel.TAB_MODULE_TYPE.TAB_MOOD) {
            fragment = MoodFragment.newInstance(module)
        }
        return fragment!!
    }
}
