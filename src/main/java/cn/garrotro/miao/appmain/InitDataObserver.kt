/*
 * Applies a new tab list: it hands the list to the activity's adapter, records the first tab
 * flagged as selected, and rebuilds the ViewPager with one fragment per tab, created from its tab
 * type. Swiping is disabled and up to five offscreen pages are kept. The current fragment is then
 * set to the first home fragment.
 */
package cn.garrotro.miao.appmain

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.TabVo
import cn.garrotro.miao.R

internal class InitDataObserver(private val activity: ContainerActivity) : Observer<List<TabVo>> {
    override fun onChanged(t: List<TabVo>?) {
        activity.mAdapter.setNewData(t)
        activity.mAdapter.notifyDataSetChanged()
        // A null list throws here. If no tab is flagged, selectedTab keeps its previous value.
        for (i in t!!.indices) {
            if (t[i].isSelect) {
                activity.selectedTab = t[i]
                break
            }
        }

        var viewPager = activity.findViewById<ViewPager2>(R.id.vpTab)
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = object : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return ContainerFragmentManager.createFragment(t[position].tabType)
            }

            override fun getItemCount() = t.size
        }
        activity.setMCurrentFragment(ContainerFragmentManager.mHomeFragments[0])
    }
}
