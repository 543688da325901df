/*
 * Hosts the home tab: a two-level pull-to-refresh layout whose upper level shows a tag page and
 * whose content area holds one child fragment chosen by plan state. Setup subscribes to bus events
 * and to the view model's plan info streams. Each result goes through applyPlanInfo and, for
 * prescription plans, dispatchPlanStatus; these pick a child and call switchFragment only when the
 * shown one doesn't match. onResume posts a delayed message whose handler reloads plan info or
 * first asks the server whether user info gathering is complete. tempFragment records the shown
 * child, and todayType tells apart the two today page variants.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentTransaction

import cn.garrotro.data.entity.homev6.PlanInfoEntity
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.today.IsCompleteEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.DataCenter
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.tab.twolevel.MTagPage
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.lib.webview.H5Fragment
import cn.garrotro.miao.todaypage.ui.TodayHoldFragment
import cn.garrotro.miao.todaypage.ui.TodayPageFragmentV5
import cn.garrotro.miao.utils.CommonLog

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.CloseTextViewStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy

import kotlinx.android.synthetic.main.home_container_v5.*

class HomeContainerFragmentV5 : BaseFragment() {

    var mTagPage : MTagPage? = null
    // Set from "webview_is_top" events and read by the scroll boundary decider, so it decides
    // whether a pull starts a refresh.
    var canSmartScroll = true;

    // Set to 1 only when the status 5 branch creates the today page; every other branch sets 0,
    // and branches 2 and 5 read it to decide whether an existing TodayPageFragmentV5 can stay.
    var todayType = 0
    lateinit var viewModel : HomeModel
    // Assigned in initView before any plan info can arrive, then overwritten each time a new child
    // is passed to switchFragment.
    lateinit var tempFragment: BaseFragment;
    // Switched by onHeaderMoving; it is the guard that keeps each page transition from running
    // again on every header frame.
    var mCurrentPage = 1 // 1:下拉页 2:分类标签

    companion object {
        /**
         * Carries Boolean posts: false when the tag page opens, true when the content level comes
         * back.
         */
        const val SHOW_HOME_TAB = "show_home_tab" //首页的TAB显示与否
        /**
         * Any Int posted on this key collapses the second level through openOneLevel.
         */
        const val CLOSE_TAG_PAGE = "close_tag_page"
    }

    override fun getLayoutId(): Int {
        return R.layout.home_container_v5
    }

    override fun initView(view: View) {

        // After a login the child is reset to the TodayHoldFragment placeholder until new plan
        // info picks the real page.
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN).observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer {
                    tempFragment = TodayHoldFragment();
                    switchFragment(tempFragment)
                })

        mTagPage = MTagPage(this)
        mTagPage?.initView()
        mTagPage?.initData()

        mTagPage = MTagPage(this)
        mTagPage?.initView();
        mTagPage?.initData();

        // Clears shared home state so the next user's plan info is not compared against the
        // previous account's values.
        LiveEventBus.get().with(UserManager.LOGOUT).observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer {
                    HomeDataUtils.currentHomeStatus = -1
                    HomeDataUtils.isPlaning = 0
                })

        LiveEventBus.get().with("webview_is_top", Int::class.java).observe(
                viewLifecycleOwner,
                androidx.lifecycle.Observer {
                    // Only the value 0 enables refreshing; null or any other value blocks it, so a
                    // pull stays with the web view's own scrolling.
                    canSmartScroll = (it != null && it == 0);
                })

        mRefreshView.setScrollBoundaryDecider(object :ScrollBoundaryDecider{
            override fun canRefresh(content: View?): Boolean {
                return canSmartScroll;
            }

            // Loading more is never offered, matching setEnableLoadMore(false) below.
            override fun canLoadMore(content: View?): Boolean {
                return false;
            }
        })

        // Header tuning: a 500 ms floor animation, both rates at 1.0, and pulling up again may
        // close the second level.
        headerTwo.floorDuration = 500
        headerTwo.floorRage = 1.0f
        headerTwo.refreshRage=1.0f
        headerTwo.setEnablePullToCloseTwoLevel(true)

        mRefreshView.setEnableLoadMore(false)
        mRefreshView.setEnableNestedScroll(false)

        mRefreshView.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
                // percent is the header offset divided by its height. With a 100 px header,
                // releasing at 130 px gives 1.3 and opens the tag page, while 120 px gives 1.2 and
                // does nothing.
                if (percent >= 1.3 && !isDragging && mCurrentPage == 1) {
                    LiveEventBus.get()
                            .with(SHOW_HOME_TAB, Boolean::class.java).post(false)
                    upLayout.visibility = View.VISIBLE
                    downView.visibility = View.GONE
                    mTagPage?.pullTagData()
                    mTagPage?.setTop(true)
                    mCurrentPage = 2
                    BarUtils.setNavBarLightMode(activity!!,false)
                    LiveEventBus.get().with(ContainerActivity.IV_GOODS_GONE).post("")
                }
                // Reverse transition: once the header settles below 1.3 on page 2, the tag request
                // is cancelled, its views cleared and the home tab shown again.
                if (percent < 1.3 && !isDragging && mCurrentPage == 2) {
                    LiveEventBus.get()
                            .with(SHOW_HOME_TAB, Boolean::class.java).post(true)
                    mTagPage?.cancleRequest();
                    mTagPage?.setTop(false)
                    upLayout.visibility = View.GONE
                    downView.visibility = View.VISIBLE
                    mTagPage?.getmTagRoot()?.removeAllViews()
                    mCurrentPage = 1
                    BarUtils.setNavBarLightMode(activity!!,true)
                    LiveEventBus.get().with(ContainerActivity.IV_GOODS_GONE).post("")
                }
            }
        })

        // Observed with the fragment itself as lifecycle owner, unlike the other subscriptions,
        // which use viewLifecycleOwner.
        LiveEventBus
                .get()
                .with(
                        CLOSE_TAG_PAGE,
                        Int::class.java
                ).observe(this, androidx.lifecycle.Observer { openOneLevel() });

        // The placeholder is shown until the first plan info result arrives.
        tempFragment = TodayHoldFragment();
        switchFragment(tempFragment)
        //配置接口状态初始化页面
        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        // The real and mock streams both feed applyPlanInfo, so whichever emits last decides the
        // child.
        viewModel.planInfo.observe(viewLifecycleOwner, androidx.lifecycle.Observer { t -> applyPlanInfo(t) })

        viewModel.getPageStatusMock.observe(viewLifecycleOwner, androidx.lifecycle.Observer {t->applyPlanInfo(t)})

        // Any post on this key reloads plan info, which flows back through planInfo.
        LiveEventBus.get().with("PAGE_STATUS_EVENT")
                .observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                    LogUtils.d("PAGE_STATUS_EVENT")
                    viewModel.loadPlanInfo()
                })

    }

    // Collapses the second level back to the content level.
    fun openOneLevel() {
        headerTwo.finishTwoLevel()
    }

    fun openTwoLevel() {
        headerTwo.openTwoLevel(true)
    }

    // Refresh is re-enabled on every result; the status 4 branch turns it off again. A null entity
    // throws at the first !!.
    private fun applyPlanInfo(planInfoEntity: PlanInfoEntity?) {
        //1是处方，2是自由活动（默认）
        mRefreshView.setEnableRefresh(true)
        LiveEventBus.get().with(ContainerActivity.MSG_SWITCH_PLAN_STATUS).post(planInfoEntity!!.processPlanFlag == 1)
        if (planInfoEntity.processPlanFlag == 1) {
            //处方内容
            dispatchPlanStatus(planInfoEntity)
        } else {
            //没有处方,采血状态
            var type = 0;
            //1 未测量，2 已参加，有H值，3美国人
            if (planInfoEntity!!.availablePlanFlag == 0) {
                 // When no plan is available: a nonzero hValue gives type 2, zero gives type 1.
                 type =   if (planInfoEntity.hValue != 0) {
                    2
                } else {
                     1
                }
            } else {
                 // When a plan is available: hValue 0 gives type 3, otherwise type 4.
                 type =   if (planInfoEntity.hValue == 0) {
                    3
                } else {
                     4
                }
            }
            // An existing HomeHStateFragment is updated in place instead of recreated, and only
            // re-added if it is detached.
            var fragment = tempFragment;
            if (fragment is HomeHStateFragment) {
                if (fragment.pageState != type) {
                    fragment.setState(type)
                }
                if (!fragment.isAdded)
                    switchFragment(fragment)
            } else {
                tempFragment = HomeHStateFragment.newInstance(type)
                switchFragment(tempFragment)
            }
        }
    }

    private fun dispatchPlanStatus(planInfoEntity: PlanInfoEntity?) {
        // Status 4 with noOpenPlanFlag 1 is rewritten to 6 on the entity itself, so the when below
        // and any other reader of that object see 6.
        if (planInfoEntity!!.planStatus == 4 && planInfoEntity.noOpenPlanFlag == 1) {
            planInfoEntity.planStatus = 6
        }
        when (planInfoEntity.planStatus) {

            // Statuses 1 and 3 keep an existing HomeContainerFragment and otherwise create one.
            1, 3 -> {
                HomeDataUtils.currentPlanStatus = HomeDataUtils.HOME_STATUS.planNew

                if (tempFragment !is HomeContainerFragment) {
                    todayType = 0;
                    tempFragment = HomeContainerFragment();
                    switchFragment(tempFragment)
                }
            }

            4 -> {
                // Refresh is disabled while the all-plans web page is shown. The page is rebuilt
                // only when no H5Fragment is shown or its url differs from the current all-plans
                // url.
                mRefreshView.setEnableRefresh(false)
                HomeDataUtils.currentPlanStatus = HomeDataUtils.HOME_STATUS.planOld
                val allPlan = H5Urls.getAllPlanUrlV5_5(true)
                if (tempFragment !is H5Fragment) {
                    todayType = 0;
                    tempFragment = H5Fragment.newInstance(allPlan, "全部计划", true);
                    switchFragment(tempFragment)
                } else {
                    if (tempFragment is H5Fragment) {
                        val url = (tempFragment as H5Fragment).url!!
                        if (allPlan != url) {
                            todayType = 0;
                            tempFragment = H5Fragment.newInstance(allPlan, "全部计划", true);
                            switchFragment(tempFragment)
                        }
                    }
                }

            }

            2 -> if (planInfoEntity.planStatus == 2) {
                HomeDataUtils.currentPlanStatus = HomeDataUtils.HOME_STATUS.planOld
                // Keeps the current today page only if it is the todayType 0 variant; a page built
                // by status 5 (type 1) is replaced.
                if(tempFragment is TodayPageFragmentV5 && todayType != 1){
                    return;
                }else{
                    todayType = 0;
                    tempFragment = TodayPageFragmentV5();
                    switchFragment(tempFragment)
                }

            }
            5 -> {
                HomeDataUtils.currentPlanStatus = HomeDataUtils.HOME_STATUS.planOld
                // Mirror of status 2: keeps only a type 1 today page and otherwise builds one with
                // type 1.
                if(tempFragment is TodayPageFragmentV5 && todayType == 1){
                    return;
                }else{
                    todayType = 1;
                    tempFragment = TodayPageFragmentV5.newInstance(todayType)
                    switchFragment(tempFragment)
                }

            }
            6 -> {
                HomeDataUtils.currentPlanStatus = HomeDataUtils.HOME_STATUS.planOld
                // Reached both from server status 6 and from the rewrite of status 4 above.
                if (tempFragment !is HomeStartHealthServiceFragment){
                    todayType = 0;
                    tempFragment =   HomeStartHealthServiceFragment.newInstance(todayType);
                    switchFragment(tempFragment)
                }
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing pending messages first means several resumes within 100 ms lead to a single
        // check.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(1,100)
    }

    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        // Reloads after 500 ms when the permission request is not complete, or when it is and the
        // assess page has been shown. Only a completed request with the page not yet shown goes to
        // the info gathering check.
        override fun handleMessage(msg: Message) {
            if(HValueUtils.isRequestPermissionComplete()){
                if (DataCenter.isShowTodayAssessPage()){
                    postDelayed({ viewModel.loadPlanInfo() }, 500)
                }else{
                    //进入采集页面
                    startTodayGuideForApi()
                }
            }else{
                postDelayed({ viewModel.loadPlanInfo() }, 500)
            }
        }
    }

    // An empty content string is replaced by an empty string. The dialog is shown and
    // upPlanPopUpFlag is called before it is returned; the OK button only dismisses it.
    fun showSwitchPlanRemind(content: String): CenterPopDialog{
        var contentTemp = content;
        if (TextUtils.isEmpty(contentTemp)) contentTemp = ""
        return CenterPopDialog(requireContext())
                .setBottomStrategy(CloseTextViewStrategy(requireContext()).setStrategyBuilder(
                        BottomStrategyBuilder()
                                .setOkText("   开启健康之旅   ")
                                .setOkListener { _, popupView ->
                                    popupView.dismiss()
                                }
                ))
                .setContentStrategy(CenterRemindContentStrategy(requireContext())
                        .setTitle("切换计划")
                        .setContent(contentTemp))
                .also { it.classicShow() }.also { viewModel.upPlanPopUpFlag() }
    }

    fun startTodayGuideForApi() {
        // Errors are only logged, so no plan info reload follows a failed call.
        AppNetModel.getInstance().userInfoGatherIsComplete(object : ProgressSuscriber<IsCompleteEntity>() {
            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
                CommonLog.d("startTodayGuide getUserInfoGatherIsComplete onErro code : $code msg : $msg")
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                CommonLog.d("startTodayGuide getUserInfoGatherIsComplete onError e : " + e.message)
            }

            override fun onNext(aBoolean: IsCompleteEntity) {
                super.onNext(aBoolean)
                CommonLog.d("startTodayGuide getUserInfoGatherIsComplete : $aBoolean")
                // Incomplete info opens the guide route and marks the assess page as shown, so the
                // next handler run reloads plan info instead of repeating this check.
                if (!aBoolean.isHInfoIsCompleteFlag) {
                    ARouter.getInstance()
                            .build(
                                    "/ui/TodayGuideActivity"
                            )
                            .navigation()
                    DataCenter.setTodayAssessShowed()
                } else {
                    handler.postDelayed({ viewModel.loadPlanInfo() }, 500)
                }
            }
        })
    }

    // Null is ignored. replace removes whatever child was in frContainer, and
    // commitAllowingStateLoss lets the switch run even after the state has been saved, at the risk
    // of that change being lost if the state is restored.
    private fun switchFragment(fragment: BaseFragment?) {
        if (null != fragment) {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.frContainer, fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Nothing is loaded here; loading starts from the onResume handler and from bus events.
    override fun lazyLoad() {
    }
}
