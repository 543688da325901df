/*
 * Gives the crowd ViewPager2 one page for each entry of the host fragment's crowdTypes and asks
 * CrowdFragmentManager for the fragment of that crowd type.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.garrotro.miao.main.health.fragment.crowd.CrowdFragmentManager

class CrowdPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle, private val fragment: HealthManagerFragment) : FragmentStateAdapter(manager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // The position maps to a crowd type through crowdTypes, so with the default array position
        // 0 gives type 2.
        return CrowdFragmentManager.createFragment(fragment.crowdTypes[position])
    }

    override fun getItemCount(): Int {
        return fragment.crowdTypes.size
    }
}
