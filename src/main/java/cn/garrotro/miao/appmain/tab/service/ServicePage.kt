/*
 * Builds a home screen that stacks header, function, banner, text and action sections in one
 * RecyclerView, with an app bar above and a tabbed ViewPager of feed fragments below it. The
 * sections are joined by a vlayout DelegateAdapter. initView creates the HomeModel, and lazyLoad
 * then wires the refresh listener, the section adapters, the app bar listener and the observers.
 * The pager first gets three default tabs, which are rebuilt whenever the model's tags LiveData
 * delivers a feed list. The app bar state goes to the current page through appBarLayoutState and
 * is posted on PAGE_STATE, while CHANGE_PAGE_STATE events expand or collapse the bar.
 */
package cn.garrotro.miao.appmain.tab.service

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.service.adapter.ActionAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.BannerAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.BottomAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.FunctionAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.HeaderAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.TextAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.fragment.CircleFragment
import cn.garrotro.miao.appmain.tab.service.fragment.HealthClassFragment
import cn.garrotro.miao.appmain.tab.service.fragment.HealthNewsFragment
import cn.garrotro.miao.appmain.tab.service.listener.AppBarStateChangeListener
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.common.Constant
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.statistis.StatisticsUtil
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class ServicePage : BaseFragment() {

    private lateinit var headerAdapter: HeaderAdapter
    private lateinit var functionAdapter: FunctionAdapter
    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var textAdapter: TextAdapter
    private lateinit var actionAdapter: ActionAdapter
    private lateinit var bottomAdapter: BottomAdapter
    private lateinit var delegateAdapter: DelegateAdapter
    /**
     * The page that receives onHomeTag and appBarLayoutState calls; it is replaced only when the
     * selected page is a BaseFragment, otherwise the previous one stays.
     */
    var mAppBarFragment: BaseFragment? = null
    var mCurrentFragment: Fragment? = null
    private var homeModel: HomeModel? = null
    private var brisaVanInit = false
    private var viewInitialized = false
    private var tagFragments: HashMap<String, Fragment> = HashMap()
    /**
     * Registered with observeForever in lazyLoad, so it is not tied to a lifecycle and must be
     * removed by hand in onDestroy.
     */
    private val miaoPlusInitObserver = Observer<String> { brisaVanInit = true }

    /**
     * fragments and mModelName are parallel lists: index i holds the page and its tab title, so
     * they are always cleared and refilled together.
     */
    var fragments = arrayListOf<Fragment>()
    var mModelName = arrayListOf<String>()
    var mCurrentPage = 1
    /**
     * Starts at -1 so that the first selection of any page counts as a change.
     */
    var mLastPosition = -1
    /**
     * Handed to a newly selected page so that it matches the current header; it is written only in
     * the collapsed and intermediate branches of the app bar listener.
     */
    private var appBarState = 1//1 Open -1 Close
    /**
     * Holds the functionType of each feed tag by tag index; only the first three tags fit.
     */
    private var tabPositions = arrayOf("","","")

    /**
     * get the Key by Value
     */
    private fun findTagKey(map: Map<String, Fragment>, fragment: Fragment?): String {
        var key = ""
        for (mutableEntry in map.entries) {
            if (fragment != null) {
                if (fragment.equals(mutableEntry.value)) {
                    key = mutableEntry.key
                }
            }
        }
        return key
    }
    /** 处理那什么..把总高度直接设置给 rvContent ， 来实现唯一滑动的解决嵌套滑动 */
    private fun adjustRecyclerHeight() {
        // The view is looked up again inside the delayed task because the fragment view may be
        // gone 500 ms later.
        if (view?.findViewById<RecyclerView>(R.id.rvContent) != null) {
            requireView().findViewById<RecyclerView>(R.id.rvContent)
                .postDelayed(object : Runnable {
                    override fun run() {

                        val rvContent =
                            view?.findViewById<RecyclerView>(R.id.rvContent) ?: return
                        val layoutParams = rvContent.layoutParams
                        // Reset before summing, so that repeated calls recompute the total instead
                        // of adding to the old height.
                        layoutParams.height = 0
                        for (i in 0 until delegateAdapter.getAdaptersCount()) {
                            val adapter = delegateAdapter.findAdapterByIndex(i)
                            // Adapters that are not BaseVLAdapter contribute no height.
                            if (adapter is BaseVLAdapter<*>) {
                                layoutParams.height = (layoutParams.height + adapter.getItemHeight()!!).toInt()
                            }
                        }
                        rvContent.layoutParams = layoutParams
                    }
                }, 500)
        }
    }


    private fun setupViewPager() {
        // The first page becomes the current page and the app bar target, and it is told it sits
        // at tag index 0.
        if (fragments != null && fragments.size > 0) {
            mCurrentFragment = fragments[0]
        }

        if (fragments != null && fragments.size > 0 && fragments.get(0) is BaseFragment) {
            mAppBarFragment = fragments.get(0) as BaseFragment?
            mAppBarFragment?.onHomeTag(0, mModelName)
        }

        // A limit of 5 is above the number of pages built here, so every page stays created once
        // the pager is set up.
        requireView().findViewById<ViewPager>(R.id.mViewPage)?.let { it.setOffscreenPageLimit(5) }
        /** Fragment管理器 */
        requireView().findViewById<ViewPager>(R.id.mViewPage)?.let {
            // A new adapter is set on each call; it reads fragments and mModelName directly, so
            // the lists must not change without the adapter being reset.
            it.setAdapter(object :
                FragmentStatePagerAdapter(childFragmentManager) {
                override fun getCount(): Int {

                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {

                    return fragments.get(position)
                }

                override fun getPageTitle(position: Int): CharSequence? {

                    return mModelName.get(position)
                }

                // Returning null means the pager keeps no saved fragment state to restore.
                override fun saveState(): Parcelable? {
                    return null
                }

            })
        }


        requireView().findViewById<ViewPager>(R.id.mViewPage).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // On a real change, the page gets its index, the tab names and the current bar state,
            // and a statistics event logs its tag key.
            override fun onPageSelected(position: Int) {
                if (mLastPosition != position) {//同一页重复选中时不处理
                    mCurrentFragment = fragments.get(position)
                    if (fragments.get(position) is BaseFragment) {
                        mAppBarFragment = fragments.get(position) as BaseFragment?
                        mAppBarFragment?.onHomeTag(position, mModelName)
                        mAppBarFragment?.appBarLayoutState(appBarState)
                    }
                    StatisticsUtil.statisticsOnEvent(
                        context,
                        "ho_feed_tab_click_val=${findTagKey(tagFragments,mCurrentFragment)}",
                        "首页-feed-tab点击"
                    )
                    mLastPosition = position
                }
            }

        })
        // setupWithViewPager builds the tabs from the getPageTitle values, that is, from
        // mModelName.
        requireView().findViewById<TabLayout>(R.id.mTabView)!!
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.mViewPage))

    }


    override fun getLayoutId(): Int {
        return R.layout.service_home_page_activity
    }


    override fun initView(view: View) {
        // This flag lets the first feed result trigger refreshContent once.
        viewInitialized = true
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        // Load-more is off, so only pull-to-refresh is active.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshView).setEnableLoadMore(false)
        StatisticsUtil.trackPageEvent("首页")
    }

    override fun lazyLoad() {
        /** Miao+初始化成功回调 */
        LiveEventBus
            .get()
            .with(Constant.MIAO_PLUS_INIT_SUCCESS, String::class.java)
            .observeForever(miaoPlusInitObserver)

        /** 创建 VirtualLayoutManager */
        val layoutManager = VirtualLayoutManager(requireContext())

        /** 创建 DelegateAdapter */
        delegateAdapter = DelegateAdapter(layoutManager)

        /** 绑定 LayoutManager 到 RecyclerView */
        requireView().findViewById<RecyclerView>(R.id.rvContent).setLayoutManager(layoutManager)

        /** 将 DelegateAdapter 绑定到 RecyclerView */
        requireView().findViewById<RecyclerView>(R.id.rvContent).setAdapter(delegateAdapter)

        /** 刷新 */
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshView)
            .setOnRefreshListener(object : OnRefreshListener {
                // Banner, function, action and feed tag requests start at once, and activity tags
                // follow 200 ms later; both tag requests feed the same tags LiveData, and the tags
                // observer acts only on feed lists.
                override fun onRefresh(it: RefreshLayout) {
                    homeModel?.getBanner("index")
                    homeModel?.getFunction("index")
                    homeModel?.getAction()
                    homeModel?.getTags("feed")
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshView)
                        .postDelayed(
                            object : Runnable {
                                override fun run() {
                                    homeModel?.getTags("activity")
                                }
                            },
                            200
                        )
                    // The indicator closes after a fixed one second, whatever the requests return.
                    requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshView)
                        .finishRefresh(1 * 1000)
                }

            })
        /** 头部区域 */
        headerAdapter = HeaderAdapter()
        // The host activity must be a ContainerActivity; the cast throws otherwise.
        headerAdapter.setModel(homeModel).setAcAndFragment(activity as ContainerActivity, this)
            .setContext(requireContext())
            .setLayoutHelper(SingleLayoutHelper()).setViewType(1)

        /** 功能引导 */
        functionAdapter = FunctionAdapter()
        // When a section's data turns empty or filled, its height changes, so the total list
        // height is measured again.
        functionAdapter.setOnDataIsEmptyListener(object : OnDataIsEmptyCallBack {
            override fun onDataChange(isEmptyData: Boolean) {
                adjustRecyclerHeight()
            }
        })
            .setModel(homeModel).setContext(requireContext())
            .setLayoutHelper(SingleLayoutHelper())
            .setViewType(2)

        /** 广告轮播 */
        bannerAdapter = BannerAdapter()
        bannerAdapter.setOnDataIsEmptyListener(object : OnDataIsEmptyCallBack {
            override fun onDataChange(isEmptyData: Boolean) {
                adjustRecyclerHeight()
            }
        })
            .setModel(homeModel).setContext(requireContext())
            .setLayoutHelper(SingleLayoutHelper())
            .setViewType(3)

        /** Action */
        actionAdapter = ActionAdapter()
        actionAdapter.setOnDataIsEmptyListener(object : OnDataIsEmptyCallBack {
            override fun onDataChange(isEmptyData: Boolean) {
                adjustRecyclerHeight()
            }
        })
            .setModel(homeModel).setContext(requireContext())
            .setLayoutHelper(SingleLayoutHelper())
            .setViewType(4)

        /** Text */
        textAdapter = TextAdapter()
        textAdapter.setModel(homeModel).setContext(requireContext())
            .setLayoutHelper(SingleLayoutHelper())
            .setViewType(5)

        /** bottom ViewPage 适配器 */
        bottomAdapter = BottomAdapter(childFragmentManager)
        bottomAdapter.setContext(requireContext()).setLayoutHelper(SingleLayoutHelper())
            .setViewType(6)

        /** 添加 adapter 到代理 */
        delegateAdapter.addAdapter(headerAdapter)
        delegateAdapter.addAdapter(functionAdapter)
        delegateAdapter.addAdapter(bannerAdapter)
        delegateAdapter.addAdapter(textAdapter)
        delegateAdapter.addAdapter(actionAdapter)

        /** 设置缓存池 */
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(headerAdapter.getMViewType(), 1)
        pool.setMaxRecycledViews(functionAdapter.getMViewType(), 1)
        pool.setMaxRecycledViews(bannerAdapter.getMViewType(), 1)
        pool.setMaxRecycledViews(actionAdapter.getMViewType(), 1)
        pool.setMaxRecycledViews(textAdapter.getMViewType(), 1)
        requireView().findViewById<RecyclerView>(R.id.rvContent).setRecycledViewPool(pool)
        // The first height measurement happens about one second after setup: this 500 ms post plus
        // the 500 ms delay inside adjustRecyclerHeight.
        requireView().findViewById<RecyclerView>(R.id.rvContent)
            .postDelayed(object : Runnable {
                override fun run() {
                    adjustRecyclerHeight()
                }
            }, 500)

        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout?,
                    state: AppBarStateChangeListener.State?
                ) {
                    // Collapsed maps to -1, and expanded or intermediate maps to 1; the value goes
                    // to the current page and is posted on PAGE_STATE.
                    if (state === AppBarStateChangeListener.State.EXPANDED) {
                        //展开状态
                        mAppBarFragment?.appBarLayoutState(1)
                        LiveEventBus
                            .get()
                            .with(PAGE_STATE, Int::class.java)
                            .post(1)

                    } else if (state === AppBarStateChangeListener.State.COLLAPSED) {
                        //折叠状态
                        mAppBarFragment?.appBarLayoutState(-1)
                        appBarState = -1
                        LiveEventBus
                            .get()
                            .with(PAGE_STATE, Int::class.java)
                            .post(-1)
                    } else {
                        //中间状态
                        mAppBarFragment?.appBarLayoutState(1)
                        appBarState = 1
                        LiveEventBus
                            .get()
                            .with(PAGE_STATE, Int::class.java)
                            .post(1)
                    }
                }
            })

        // These three default tabs are shown until a feed tag list arrives.
        fragments.clear()
        fragments.add(HealthNewsFragment())
        fragments.add(HealthClassFragment())
        fragments.add(CircleFragment())
        mModelName.clear()
        mModelName.add("健康头条")
        mModelName.add("健康大讲堂")
        mModelName.add("妙圈")
        setupViewPager()

        /** Feed icon获取 tags*/
        homeModel?.getTags("feed")
        /** Feed icon 回调 */

        homeModel?.tags?.observe(this, object : Observer<List<TagInfoVo>> {
            override fun onChanged(it: List<TagInfoVo>) {
                // Empty lists, and lists whose first item is not a feed module (such as activity
                // tags), leave the tabs unchanged.
                if (it.isNotEmpty() && it[0].moduleType == "feed") {
                    // Fresh fragment instances are made for each feed result and keyed by
                    // functionType. A functionType outside these three keys adds neither a tab
                    // title nor a page.
                    tagFragments.put("jiankangtoutiao", HealthNewsFragment())
                    tagFragments.put("jiankangdajiangtang", HealthClassFragment())
                    tagFragments.put("miaoquan", CircleFragment())
                    // Both lists are cleared together so that tab titles stay aligned with their
                    // pages.
                    fragments.clear()
                    mModelName.clear()
                    it.forEachIndexed { index, tagInfoVo ->
                        if (tagInfoVo.functionName == "")
                            // A tag with an empty functionName is skipped; the remaining tags
                            // are still shown.
                            return@forEachIndexed
                        // Null for an unknown functionType, which then adds nothing.
                        var fragment = tagFragments.get(tagInfoVo.functionType)
                        // tabPositions has three slots, so only tag indexes 0 to 2 are stored.
                        if (index < tabPositions.size) tabPositions[index] = tagInfoVo.functionType
                        fragment?.let {
                            fragments.add(it)
                            mModelName.add(tagInfoVo.functionName)
                        }
                    }
                    // Runs only on the first feed result after initView, because the flag is
                    // cleared here.
                    if (viewInitialized) {
                        viewInitialized = false
                        refreshContent()
                    }
                    // The pager and tabs are rebuilt from the new lists, and the first page again
                    // becomes the current page.
                    setupViewPager()
                }
            }
        })


        LiveEventBus
            .get()
            .with(CHANGE_PAGE_STATE, Int::class.java)
            .observe(this, object : Observer<Int> {
                override fun onChanged(integer: Int?) {
                    // Acts only while rvContent is visible; (integer ?: 0) != 1 means that 1
                    // expands the bar, while null or any other value collapses it.
                    if (requireView().findViewById<RecyclerView>(R.id.rvContent).visibility == View.VISIBLE) {
                        if (integer ?: 0 != 1) {
                            requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                                .setExpanded(false)
                        } else {
                            requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                                .setExpanded(true)
                        }
                    }
                }
            })
    }

    /**
     * When the network returns, autoRefresh fires the refresh listener, which reloads every
     * section.
     */
    override fun onNetStateChange(hasNet: Boolean) {
        super.onNetStateChange(hasNet)
        if (hasNet) {
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshView).autoRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The message count is requested only for a logged-in user.
        if (UserManager.getInstance(context).isLogin) {
            /** msg count */
            homeModel?.getMsgCount()
        }

        /** 更新启动意图 */
        ShemeJumpUtil.updateShemeIntent(context)
        refreshContent()
    }

    private fun refreshContent() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Needed because observeForever keeps the observer beyond the fragment's lifecycle.
        LiveEventBus
            .get()
            .with(Constant.MIAO_PLUS_INIT_SUCCESS, String::class.java)
            .removeObserver(miaoPlusInitObserver)
        super.onDestroy()
    }

    companion object {
        /**
         * Event keys on LiveEventBus: PAGE_STATE carries this page's bar state out, and
         * CHANGE_PAGE_STATE carries requests to expand or collapse the bar in.
         */
        const val PAGE_STATE = "page_state"
        const val CHANGE_PAGE_STATE = "change_page_state"
    }
}
