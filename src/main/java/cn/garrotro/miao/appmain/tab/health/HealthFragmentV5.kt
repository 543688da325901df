/*
 * Builds the health screen from a title, a notice child fragment and a pager of two tabs tied to a
 * `TabLayout`. `initView` gets the `HomeModel`, finds the notice fragment and disables paging. It
 * then builds the tabs and registers a network listener that reloads data when the connection
 * returns. `onResume` sets the title and refreshes or resets the notice by login state. Last, it
 * applies any pending tab jump stored in `HomePage`. `fragments`, `mModelName`, `mTags` and
 * `mCurrentFragment` are shared between setup and the page listener. `onResume` reads the lateinit
 * notice fragment, so `initView` must have assigned it first.
 */
package cn.garrotro.miao.appmain.tab.health

import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.notice.MidNoticeFragment
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.home.HomePage
import cn.garrotro.miao.main.health.fragment.HealthAssessmentV2Fragment
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.module_home.widget.NoScrollViewPager
import cn.garrotro.miao.statistis.StatisticsUtil

import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.HashMap

class HealthFragmentV5 : BaseFragment() {

    private var mHomeModel: HomeModel? = null
    private lateinit var mTodayMidNoticeFragment: MidNoticeFragment
    var mAppBarFragment: BaseFragment? = null
    var mCurrentFragment: BaseFragment? = null
    /**
     * `selectTabFromHomePage` does anything only while this is false.
     */
    private var mTabJumpDone: Boolean = false//跳转标记

    private var mTags = HashMap<String, BaseFragment>()
    var fragments = ArrayList<BaseFragment>()
    var mModelName = ArrayList<String>()
    private var mTabKeys: Array<String> = arrayOf("", "", "")
    /**
     * Starts at -1 so the first `onPageSelected`, even for index 0, passes the change check.
     */
    var mLastPosition = -1


    /**
     * Scans every entry and compares values with `==`. It returns the key of the last match, or an
     * empty string when `fragment` is null or absent from the map.
     */
    private fun findTagByFragment(map: Map<String, Fragment>, fragment: Fragment?): String {
        var result = ""
        for (item in map.entries) {
            if (null != fragment) {
                if (fragment == item.value) {
                    result = item.key
                }
            }
        }
        return result
    }

    /**
     * Acts only when `HomePage.HealthPageTab` holds one of the three listed keys and that key is
     * found in `mTabKeys`. On a hit it jumps without animation and hands `HealthInnerAction` to
     * the current page. It then clears `HealthPageTab` so later resumes do not repeat the jump.
     */
    private fun selectTabFromHomePage() {
        if (!mTabJumpDone) {
            var position = -1
            when (HomePage.HealthPageTab) {
                "jiankangshuju" -> {
                    position = mTabKeys.indexOf(HomePage.HealthPageTab)
                }
                "jiankangguanli" -> {
                    position = mTabKeys.indexOf(HomePage.HealthPageTab)
                }
                "jiankangpingce" -> {
                    position = mTabKeys.indexOf(HomePage.HealthPageTab)
                }
            }
            if (position != -1) {
                // `setCurrentItem` dispatches `onPageSelected` synchronously, so
                // `mCurrentFragment` already points at the target page when `innerAction` is
                // assigned below.
                requireView().findViewById<NoScrollViewPager>(R.id.mPage).setCurrentItem(position, false)
                if (HomePage.HealthInnerAction != null) {
                    mCurrentFragment?.innerAction = HomePage.HealthInnerAction!!
                }
                HomePage.HealthPageTab = ""

            }
        }
    }

    /**
     * Creates new tab fragments on every call and replaces the list contents. Index 0 is data and
     * index 1 is assessment, with titles in the same order.
     */
    private fun setupTabs() {
        mTags["jiankangshuju"] = HealthDataFragment()
        mTags["jiankangpingce"] = HealthAssessmentV2Fragment()
        fragments.clear()
        fragments.add(mTags["jiankangshuju"]!!)
        fragments.add(mTags["jiankangpingce"]!!)
        mModelName.clear()
        mModelName.add("健康数据")
        mModelName.add("健康评测")

        if (fragments.size > 0) {
            mCurrentFragment = fragments[0]
        }
        if (fragments.size > 0 && fragments[0] is BaseFragment) {
            // The first tab fragment also serves as the app bar owner. It receives `onHomeTag` now
            // for position 0 and again on every later selection.
            mAppBarFragment = fragments[0]
            mAppBarFragment?.onHomeTag(0, mModelName)
        }
        // Five exceeds the two pages, so both tab fragments stay alive instead of being torn down
        // when off screen.
        view?.findViewById<NoScrollViewPager>(R.id.mPage)?.offscreenPageLimit = 5
        // Pages and titles are read by index from `fragments` and `mModelName`. The two lists must
        // therefore keep the same length.
        view?.findViewById<NoScrollViewPager>(R.id.mPage)?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            // Returning null gives the pager no saved adapter state to restore after recreation.
            override fun saveState(): Parcelable? {
                return null
            }

            override fun getCount() = fragments.size

            override fun getItem(position: Int) = fragments[position]

            override fun getPageTitle(position: Int) = mModelName[position]
        }

        requireView().findViewById<NoScrollViewPager>(R.id.mPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // The position guard stops repeat events for the same tab. Example: selecting index 1
            // sets `mCurrentFragment` to `mTags["jiankangpingce"]`, so the event name becomes
            // "he_tab_click_jiankangpingce".
            override fun onPageSelected(position: Int) {
                if (mLastPosition != position) {
                    mLastPosition = position
                    mCurrentFragment = fragments[position]
                    if (fragments[position] is BaseFragment) {
                        mAppBarFragment?.onHomeTag(position, mModelName)
                    }

                    StatisticsUtil.statisticsOnEvent(requireContext(), "he_tab_click_${findTagByFragment(mTags, mCurrentFragment)}", "健康页-tab点击")
                }
            }
        })
        // The tab labels come from the adapter's `getPageTitle`, so they follow `mModelName`.
        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(requireView().findViewById(R.id.mPage))
    }

    fun initData() {
        // `mTag!!` throws if the base class has no tag set. The callback reloads the "healthy"
        // tags only on a regained connection, and refreshes the notice only while it is attached.
        NetStatusUtils.setOnNetStateChangeListener(requireContext(), mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    mHomeModel?.getTags("healthy")
                    if (mTodayMidNoticeFragment != null && mTodayMidNoticeFragment.isAdded) {
                        mTodayMidNoticeFragment.refresh()
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_health_page
    }

    override fun lazyLoad() {}

    override fun initView(view: View) {
        // Scoped to this fragment, so the same `HomeModel` survives configuration changes for this
        // screen.
        mHomeModel = ViewModelProviders.of(this).get(HomeModel::class.java)

        val fragment = childFragmentManager.findFragmentById(R.id.TodayMainNoticeFragment)
        // The layout must hold a `MidNoticeFragment` under this id, or the cast throws.
        mTodayMidNoticeFragment = fragment as MidNoticeFragment

        requireView().findViewById<NoScrollViewPager>(R.id.mPage).setNoScroll(true)
        setupTabs()

        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // The title is set only when hosted by `ContainerActivity`, since `getHomeTitle` needs
        // that activity type.
        if (activity is ContainerActivity) {
            val title = HomeDataUtils.getHomeTitle(activity as ContainerActivity, this)
            requireView().findViewById<TextView>(R.id.tvTitle).text = title
        }
        // Logged-in users get fresh notice data and others get a reset notice. Either call happens
        // only if the notice fragment is added.
        if (UserManager.getInstance(requireContext()).isLogin()) {
            mTodayMidNoticeFragment?.takeIf { it.isAdded }?.refresh()
        } else {
            mTodayMidNoticeFragment?.takeIf { it.isAdded }?.reset()
        }
        ShemeJumpUtil.updateShemeIntent(requireContext())

        //其他页面跳转当前页面时
        selectTabFromHomePage()
    }
}
