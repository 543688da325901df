/*
 * Pages through the fragment's homeTodayTask list, building one task fragment per entry from the
 * entry's type and its position.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.garrotro.domain.appmian.home.HomeTaskEntity
import cn.garrotro.miao.appmain.ContainerFragmentManager

class HomeTaskPagerAdapter(fm: FragmentManager,private val fragment:HomeFragment) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        // The count is read live from the fragment, so the list must be changed before the pager
        // is told to refresh.
        return fragment.homeTodayTask.size
    }

    override fun getItem(position: Int): Fragment {
        // Each entry must be a HomeTaskEntity, or this cast throws.
        val entity = fragment.homeTodayTask[position] as HomeTaskEntity
        return ContainerFragmentManager.createHomeTaskFragment(entity.type,position)
    }

    /**
     * Returning null means no page fragment state is saved for later restoring.
     */
    override fun saveState(): Parcelable? {
        return null;
    }
}
