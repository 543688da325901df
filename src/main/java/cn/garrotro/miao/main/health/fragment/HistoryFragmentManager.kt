/*
 * Builds a history page by passing type, netType and id to ModuleHistory.newInstance; the non-null
 * assertion throws if that returns null.
 */
package cn.garrotro.miao.main.health.fragment

import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.main.health.fragment.module.ModuleHistory

/**
 * Describe:历史记录的工厂类
 */
class HistoryFragmentManager{
    companion object {
        fun createFragment(type:String,netType: String, id:String):BaseFragment{
            val fragment = ModuleHistory.newInstance(type,netType,id)

            return fragment!!
        }
    }

}
