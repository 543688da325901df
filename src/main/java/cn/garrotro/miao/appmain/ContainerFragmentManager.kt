/*
 * Builds the app's main-tab fragments and home-task fragments from integer type codes, and records
 * each new instance in a map keyed by that code. createFragment maps the five ContainerModel tab
 * types to page fragments. createHomeTaskFragment maps the eight TYPE_HOME_TASK codes to factory
 * calls that also receive the position. Both maps belong to this singleton, so creating a type
 * again replaces its earlier entry. An unmatched type leaves the fragment null, and the !! throws
 * before anything is stored.
 */
package cn.garrotro.miao.appmain

import cn.garrotro.miao.appmain.model.ContainerModel
import cn.garrotro.miao.appmain.tab.health.HealthFragmentV5
import cn.garrotro.miao.appmain.tab.home.fragment.HomeBloodPressureFragment
import cn.garrotro.miao.appmain.tab.home.fragment.HomeContainerFragmentV5
import cn.garrotro.miao.appmain.tab.home.fragment.HomeFoodFragment
import cn.garrotro.miao.appmain.tab.home.fragment.HomeMoodFragment
import cn.garrotro.miao.appmain.tab.home.fragment.HomeSleepFragment
import cn.garrotro.miao.appmain.tab.home.fragment.HomeSportFragment
import cn.garrotro.miao.appmain.tab.home.fragment.HomeUseMedicineFragment
import cn.garrotro.miao.appmain.tab.mall.MallFragment
import cn.garrotro.miao.appmain.tab.mine.MineFragmentNew
import cn.garrotro.miao.appmain.tab.service.ServicePage
import cn.garrotro.miao.base.BaseFragment

import com.blankj.utilcode.util.LogUtils

object ContainerFragmentManager {
    /**
     * Latest home-task fragment per TYPE_HOME_TASK code, written by createHomeTaskFragment.
     */
    val mHomeTaskFragments: HashMap<Int, BaseFragment> = HashMap()
    /**
     * Latest tab fragment per ContainerModel tab type, written by createFragment.
     */
    var mHomeFragments: HashMap<Int, BaseFragment> = HashMap()

    var TYPE = "type"
    var POSITION = "position"

    fun createFragment(@ContainerModel.TAB_TYPE type: Int): BaseFragment {
        val fragment: BaseFragment?

        fragment = if (type == ContainerModel.TAB_TYPE.TAB_HOME)
            // TAB_HOME is served by ServicePage, and TAB_CONSULT by HomeContainerFragmentV5 below.
            ServicePage()
        else if (type == ContainerModel.TAB_TYPE.TAB_HEALTH)
            HealthFragmentV5()
        else if (type == ContainerModel.TAB_TYPE.TAB_CONSULT)
            HomeContainerFragmentV5()
        else if (type == ContainerModel.TAB_TYPE.TAB_MALL)
            MallFragment()
        else if (type == ContainerModel.TAB_TYPE.TAB_MINE)
            MineFragmentNew()
        else
            null

        // For a type with no branch above, !! throws a NullPointerException, so the map never
        // holds null.
        mHomeFragments[type] = fragment!!

        return fragment
    }

    fun createHomeTaskFragment(@TYPE_HOME_TASK type: Int, position: Int): BaseFragment {
        var fragment: BaseFragment? = null

        if (type == TYPE_HOME_TASK.TAB_FOOD) {
            fragment = HomeFoodFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_SPORT) {
            fragment = HomeSportFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_BLOOD_PRESSURE) {      //血压
            fragment = HomeBloodPressureFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_BLOOD_SUGAR) {         //血糖
            // Blood sugar, and weight further down, reuse HomeBloodPressureFragment and pass their
            // own type code to newInstance.
            fragment = HomeBloodPressureFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_SLEEP) {               //睡觉
            fragment = HomeSleepFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_MOOD) {                //情绪
            fragment = HomeMoodFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_USE_MEDICINE) {        //用药
            fragment = HomeUseMedicineFragment.newInstance(type, position)
        } else if (type == TYPE_HOME_TASK.TAB_WEIGHT) {              //体重
            fragment = HomeBloodPressureFragment.newInstance(type, position)
        }

        // Same rule as createFragment: an unmatched code such as 8 throws here, before logging or
        // storing.
        mHomeTaskFragments[type] = fragment!!

        LogUtils.d("createHomeTaskFragment" + " fragment mType : " + type +
                " position : " + position +
                " fragment : " + fragment)

        return fragment
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time; the codes 0 to 7 are the
     * map keys and factory arguments.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TYPE_HOME_TASK {
        companion object {
            var TAB_FOOD = 0
            var TAB_SPORT = 1
            var TAB_BLOOD_PRESSURE = 2
            var TAB_BLOOD_SUGAR = 3
            var TAB_SLEEP = 4
            var TAB_MOOD = 5
            var TAB_USE_MEDICINE = 6
            var TAB_WEIGHT = 7
        }
    }

}
