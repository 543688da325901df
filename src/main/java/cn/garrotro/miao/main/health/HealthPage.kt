/*
 * Hosts a health screen with a notice fragment above a non-swipeable pager of three tab fragments,
 * which are kept by tag key in mTags. initView builds a default tab order. initData then asks
 * HomeModel for the "healthy" tags; when they arrive, it rebuilds the pages and titles in server
 * order and reinstalls the adapter. A tab requested through HomePage.HealthPageTab is applied on
 * resume once the server order is known, and each tab change sends a statistics event.
 */
package cn.garrotro.miao.main.health

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.notice.MidNoticeFragment
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.home.HomePage
import cn.garrotro.miao.main.health.fragment.HealthAssessmentV2Fragment
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.module_home.widget.NoScrollViewPager
import cn.garrotro.miao.statistis.StatisticsUtil
import com.google.android.material.tabs.TabLayout
import unnamed.HealthManagerFragment

class HealthPage : BaseSimpleActivity(){

    /**
     * 获取tab配置信息
     */
    private var mHomeModel: HomeModel?=null

    /**
     * Found in initView by its layout id; onResume and the network listener refresh or reset it
     * only while it is added.
     */
    private lateinit var mTodayMidNoticeFragment: MidNoticeFragment

    var mAppBarFragment: BaseFragment?=null
    var mCurrentFragment: BaseFragment?=null
    /**
     * While true, applyPendingTab returns at once; the tag observer clears it first and then
     * applies the pending tab.
     */
    private var pendingTabJump = false
    /**
     * Tab key to fragment; the same instances are reused when the server order arrives, because
     * pages are looked up here by functionType.
     */
    private var mTags: HashMap<String, BaseFragment> = HashMap()
    /**
     * Pages and their titles are kept index by index for the adapter's getItem and getPageTitle.
     */
    var fragments: ArrayList<BaseFragment> = ArrayList()
    var mModelName: ArrayList<String> = ArrayList()
    /**
     * Tab key at each page index, taken from the server tags; it stays all empty until they
     * arrive, so applyPendingTab finds no index before then.
     */
    private var tabPositon = arrayOf("", "", "")
    /**
     * Starts at -1 so the first selection of any page, including 0, is handled.
     */
    var mLastPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_health_page
    }

    /**
     * Linear scan for the key mapped to the fragment; the last match wins, and a null or unknown
     * fragment gives an empty key, so the event name ends in "he_tab_click_".
     */
    private fun <T> findTabKey(map:Map<String, T>, fragment: T?): String {
        var key:String=""
        for ((name, _fragment) in map) {
            if (fragment != null && fragment == _fragment) {
                key=name
            }
        }
        return key
    }

    private fun applyPendingTab() {
        if (pendingTabJump) return
        // Only the three known keys are looked up; for example, with server order [jiankangshuju,
        // jiankangguanli, jiankangpingce], a request for jiankangguanli yields index 1.
        val index = when (HomePage.HealthPageTab) {
            "jiankangguanli", "jiankangpingce", "jiankangshuju" -> tabPositon.indexOf(HomePage.HealthPageTab)
            else -> -1
        }
        if (index != -1) {
            // When the page changes, switching without animation fires onPageSelected at once,
            // which updates mCurrentFragment, so the inner action below reaches the newly shown
            // page.
            findViewById<NoScrollViewPager>(R.id.mPage).setCurrentItem(index, false)
            if (HomePage.HealthInnerAction != null) {
                mCurrentFragment?.innerAction = HomePage.HealthInnerAction
            }
            // Cleared only after a successful jump, so an unknown or not-yet-placed tab is tried
            // again on the next resume.
            HomePage.HealthPageTab = ""
        }
    }

    /**
     * Builds the fragments and titles in a fixed order unless the server's tag list has already
     * filled them in its own order, selects the first page, and attaches a fresh adapter and
     * listener to the pager.
     */
    private fun setupTabs() {
        if (fragments.isEmpty()) {
            mTags["jiankangguanli"] = HealthManagerFragment()
            mTags["jiankangpingce"] = HealthAssessmentV2Fragment()
            mTags["jiankangshuju"] = HealthDataFragment()

            fragments.clear()
            fragments.add(mTags["jiankangguanli"]!!)
            fragments.add(mTags["jiankangpingce"]!!)
            fragments.add(mTags["jiankangshuju"]!!)

            mModelName.clear()
            mModelName.add("健康管理")
            mModelName.add("健康评测")
            mModelName.add("健康数据")
        }

        if (fragments.size > 0) {
            mCurrentFragment = fragments[0]
        }

        if (fragments.size > 0 && fragments[0] is BaseFragment) {
            mAppBarFragment = fragments[0]
            // The first page's fragment also receives every later tab change through onHomeTag,
            // whichever page is shown.
            mAppBarFragment?.onHomeTag(0, mModelName)
        }

        // A limit of 5 is above the three pages, so no page is destroyed while the pager is shown.
        findViewById<NoScrollViewPager>(R.id.mPage)?. offscreenPageLimit = 5
        findViewById<NoScrollViewPager>(R.id.mPage)?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mModelName[position]
            }

            // Returning null keeps no saved pager state for restoring the pages.
            override fun saveState(): Parcelable? {
                return null
            }
        }

        // The mLastPosition check skips a repeated selection of the same page before the app bar
        // and statistics are updated.
        findViewById<NoScrollViewPager>(R.id.mPage).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (mLastPosition != position) {
                    mLastPosition = position
                    mCurrentFragment = fragments[position]

                    if (fragments[position] is BaseFragment) {
                        mAppBarFragment?.onHomeTag(position, mModelName)
                    }

                    StatisticsUtil.statisticsOnEvent(mContext, "he_tab_click_${findTabKey(mTags,mCurrentFragment)}",
                            "健康页-tab点击")
                }
            }
        })
        // Builds the tab strip from the adapter's count and page titles.
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById(R.id.mPage))
    }

    override fun initData() {
        mHomeModel?.let {
            it.getTags("healthy")
            it.tags.observe(mOwner, object : Observer<List<TagInfoVo>> {
                override fun onChanged(tagInfos: List<TagInfoVo>) {
                    // An empty list, or one for another module, leaves the current tabs as they
                    // are.
                    if (!tagInfos.isEmpty() && tagInfos[0].moduleType == "healthy") {
                        fragments.clear()
                        mModelName.clear()
                        val len = tagInfos.size
                        for (i in 0 until len) {
                            // Each server tag picks its page from mTags by functionType and
                            // records that key at index i in tabPositon.
                            val fragment = mTags[tagInfos[i].functionType]
                            tabPositon[i] = tagInfos[i].functionType
                            if (fragment!=null){
                                fragments.add(fragment) //tab对应的fragment
                            }
                            mModelName.add(tagInfos[i].functionName) //tab的title
                        }
                        if (pendingTabJump) {
                            pendingTabJump = false
                            applyPendingTab()
                        }
                        // fragments is now non-empty, so setupTabs keeps the server order and only
                        // rebinds the pager.
                        setupTabs()
                    }
                }
            })
        }

        // On reconnection the tags are fetched again, which re-runs the observer above, and the
        // notice is refreshed if it is attached.
        NetStatusUtils.setOnNetStateChangeListener(mContext, mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    mHomeModel?.getTags("healthy")

                    if (mTodayMidNoticeFragment.isAdded) {
                        mTodayMidNoticeFragment.refresh()
                    }

                }
            }
        })
    }

    override fun initView() {
        mHomeModel=ViewModelProviders.of(this).get(HomeModel::class.java)

        // The cast needs the fragment at this id in the layout to be a MidNoticeFragment.
        mTodayMidNoticeFragment = supportFragmentManager.findFragmentById(R.id.TodayMainNoticeFragment) as MidNoticeFragment

        // With swiping off, pages change only through the tabs or applyPendingTab.
        findViewById<NoScrollViewPager>(R.id.mPage).setNoScroll(true)

        setupTabs()
    }

    override fun onResume() {
        super.onResume()

        val userManager = UserManager.getInstance(mContext)

        // The notice shows fresh content for a logged-in user and is reset otherwise.
        if (userManager.isLogin()) {
            if (mTodayMidNoticeFragment.isAdded) {
                mTodayMidNoticeFragment.refresh()
            }

        } else {
            if (mTodayMidNoticeFragment.isAdded) {
                mTodayMidNoticeFragment.reset()
            }
        }

        ShemeJumpUtil.updateShemeIntent(mContext)

        // Runs on each resume, so a tab requested elsewhere through HomePage is honoured when the
        // screen comes back.
        applyPendingTab()
    }
}
