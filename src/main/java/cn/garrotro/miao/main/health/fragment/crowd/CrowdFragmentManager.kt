/*
 * Creates the page fragment for each crowd type on first request and caches it, so later requests
 * for the same type get the same instance.
 */
package cn.garrotro.miao.main.health.fragment.crowd

import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.main.health.fragment.crowd.fragment.CrowdWeightFragment
import cn.garrotro.miao.main.health.fragment.crowd.fragment.HighBloodFragment

/**
 * Description: 页面工厂类
 */
object CrowdFragmentManager {

    const val TYPE_SUGAR = 0
    const val TYPE_PRESSURE = 1
    const val TYPE_WEIGHT = 2

    private val fragmentCache = HashMap<Int, BaseFragment>()

    fun createFragment(type: Int):BaseFragment {
        // A cached fragment is returned first; otherwise sugar and pressure both build
        // HighBloodFragment with their type, and any unknown type yields null, which the !! turns
        // into a NullPointerException.
        return (fragmentCache[type] ?: when (type) {
            TYPE_SUGAR -> HighBloodFragment.newInstance(type)
            TYPE_PRESSURE -> HighBloodFragment.newInstance(type)
            TYPE_WEIGHT -> CrowdWeightFragment()
            else -> null
        }.also {
            if (null != it)
                fragmentCache[type] = it
        })!!
    }

    /**
     * Returns the cache map itself, so it holds every fragment created so far.
     */
    val mFragments: HashMap<Int, BaseFragment>
        get() = fragmentCache

}
