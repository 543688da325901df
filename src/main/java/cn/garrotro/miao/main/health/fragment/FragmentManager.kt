/*
 * Builds the content fragment for one health data type. createFragment first maps the short
 * aliases press, step and clucose onto the canonical names. It then picks the fragment class for
 * that name and passes the canonical name, id and position to its newInstance. The companion
 * object makes both the factory and the map reachable without an instance.
 */
package cn.garrotro.miao.main.health.fragment

import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.main.health.fragment.module.DietContent
import cn.garrotro.miao.main.health.fragment.module.GluceContent
import cn.garrotro.miao.main.health.fragment.module.HeartContent
import cn.garrotro.miao.main.health.fragment.module.PressContent
import cn.garrotro.miao.main.health.fragment.module.SleepContent
import cn.garrotro.miao.main.health.fragment.module.SportContent
import cn.garrotro.miao.main.health.fragment.module.TemperatureContent
import cn.garrotro.miao.main.health.fragment.module.WeightContent

class FragmentManager {

    companion object {

        /**
         * Shared by all callers for the life of the process, since it lives in the companion
         * object.
         */
        val mFragments: HashMap<String, BaseFragment> = HashMap()

        fun createFragment(type: String, id: String, position: Int): BaseFragment {
            var dataType = type
            // For example createFragment("step", "42", 0) becomes
            // SportContent.newInstance("sport", "42", 0); names outside the three aliases pass
            // through unchanged.
            when (type) {
                "press" ->
                    //血压
                    dataType = "bloodpress"
                "step" ->
                    //运动
                    dataType = "sport"
                "clucose" ->
                    //血糖
                    dataType = "bloodglucose"
            }
            var fragment: BaseFragment? = null
            when (dataType) {
                "diet" -> {
                    //饮食
                    fragment = DietContent.newInstance(dataType, id, position)
                }
                "sleep" -> {
                    //睡眠
                    fragment = SleepContent.newInstance(dataType, id, position)
                }
                "bloodpress" -> {
                    //血压
                    fragment = PressContent.newInstance(dataType, id, position)
                }
                "sport" -> {
                    //运动
                    fragment = SportContent.newInstance(dataType, id, position)
                }
                "weight" -> {
                    //体重
                    fragment = WeightContent.newInstance(dataType, id, position)
                }
                "bloodglucose" -> {
                    //血糖
                    fragment = GluceContent.newInstance(dataType, id, position)
                }
                "temperature" -> {
                    //体温
                    fragment = TemperatureContent.newInstance(dataType, id, position)
                }
                "heart" ->
                    //心率
                    fragment = HeartContent.newInstance(dataType, id, position)
            }
            // Any type matching no branch leaves fragment null, so this throws
            // NullPointerException rather than returning.
            return fragment!!
        }
    }
}
