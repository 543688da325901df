/*
 * Shows a two-page, non-swipeable pager tied to a TabLayout: page 0 is a ValueMFragment and page 1
 * an H5Fragment that loads the H-value detail URL. The visible header (fr_m_title or rl_h_title)
 * follows the type of the current page. initView reads the "type" argument, requests the H value,
 * builds the pages and then starts the presenter and health-plan loads; onResume applies any
 * pending HomePage.TodayPageTab request and reloads the presenter data. The public methods
 * loadTodayMission, notifyMArea, showPlanDialog and showMDialog take results from outside and
 * render them into the list, the M header or dialogs. The fragments and mModelName lists,
 * mLastPosition and the mTag-scoped preferences are the state these steps share.
 */
package cn.garrotro.miao.todaypage.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garrotro.data.entity.User
import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean
import cn.garrotro.data.entity.newtodaypage.TaskListBean
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.data.entity.push.OpenWardInfo
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo
import cn.garrotro.domain.model.today.HealthPlanEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.appmain.tab.home.model.HomeHealthApi
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.module_home.widget.NoScrollViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.dataswap.model.DataSwapModel
import cn.garrotro.miao.dataswap.push.PushUIManager
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil
import cn.garrotro.miao.dataswap.utils.ShareUtil
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.home.HomePage
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.lib.webview.H5Fragment
import cn.garrotro.miao.main.health.fragment.module.DietContent
import cn.garrotro.miao.mlib.R as MlibR
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.todaypage.NewTodayPagePresenter
import cn.garrotro.miao.todaypage.adapter.CommonFinishMAdapter
import cn.garrotro.miao.todaypage.adapter.TodayMissionAdapter
import cn.garrotro.miao.todaypage.adapter.TopMUtils
import cn.garrotro.miao.ui.healthmanager.ImUserManager
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import pl.droidsonroids.gif.GifImageView

class TodayPageFragmentV5 : BaseFragment(){

    /**
     * Assigned in initView from a ViewModel scoped to this fragment; being lateinit, it must not
     * be read before initView runs.
     */
    private lateinit var homeModel: HomeModel

    var layoutManager: VirtualLayoutManager? = null

    private var presenter: NewTodayPagePresenter? = null

    var cache: SharedPreferencesUtil? = null
    var calendar: Calendar? = null
    private var resumed = false

    private var counter = 0

    var valueMFragment: ValueMFragment? = null

    private var homeBoxStarInfo: HomeBoxStarInfoBean? = null

    var mAppBarFragment: BaseFragment? = null
    var mCurrentFragment: Fragment? = null
    /**
     * Index of the page last handled by onPageSelected, starting at 0 to match the first page.
     * toggleValuePage and switchMFragment use it to pick the other of the two pages.
     */
    var mLastPosition:Int = 0
    var twoLevelGuide: ImageView? = null
    var rlHTitleAlpha: Float = 0f

    /**
     * Read from the TYPE argument in initView (0 when absent) and passed to
     * ValueMFragment.newInstance.
     */
    var todayType : Int = 0

    /**
     * 处理TodayPage tab中需要页面展示
     */
    private fun handleTodayTab(s: String) {
        // Empty input does nothing. Any non-empty value is consumed by resetting
        // HomePage.TodayPageTab, even one that is neither "H" nor "M". Example: with the tab set
        // to "H" and page 0 current, the pager moves to page 1 and the tab becomes "", so the next
        // onResume leaves the page alone.
        if (!TextUtils.isEmpty(s)){
            if ("H" == s) {
                toggleValuePage()
            } else if ("M" == s) {
                switchMFragment()
            }
            HomePage.TodayPageTab = ""
        }
    }

    /**
     * 设置无网络显示页面
     */
    private fun setupNoNetView() {
        // Tapping the banner opens the system network settings.
        requireView().findViewById<LinearLayout>(R.id.llNoNet).setOnClickListener{
            NetStatusUtils.jumpSetting(requireActivity())
        }
        // The listener is registered under mTag, and onDestroy removes it with the same tag;
        // mTag!! throws if the tag is null.
        NetStatusUtils.setOnNetStateChangeListener(requireContext(), mTag!!, object : NetStatusUtils.OnNewStateChangeListener{
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    view?.findViewById<LinearLayout>(R.id.llNoNet)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.llNoNet)?.visibility = View.VISIBLE
                }
            }
        })
        // Sets the banner once from the current connectivity, independent of any later change
        // events.
        if (NetStatusUtils.isNetworkAvailable(requireContext())) {
            view?.findViewById<LinearLayout>(R.id.llNoNet)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.llNoNet)?.visibility = View.VISIBLE
        }
    }

    /**
     * Health-plan scores above 100 are clamped before display: 130 becomes 100, while 85 passes
     * through unchanged. Both error overrides only defer to the superclass.
     */
    fun getUserHealthPlanInfo() {
        AppNetModel.getInstance().getUserHealthPlanInfo(object : ProgressSuscriber<HealthPlanEntity>(){
            override fun onErro(code: Int, msg: String) {
                super.onErro(code, msg)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(healthPlanEntity: HealthPlanEntity) {
                super.onNext(healthPlanEntity)
                if (healthPlanEntity.totalHealthScore > 100) {
                    healthPlanEntity.totalHealthScore = 100
                }
                setUnderstandForUser(healthPlanEntity.totalHealthScore)
            }

        })
    }

    /**
     * Needs fragments and mModelName already filled, which initView does first. The adapter reads
     * both lists live, so getCount follows fragments.size and getPageTitle indexes mModelName by
     * the same position; the two lists must stay the same length.
     */
    private fun setupViewPager() {
        if (fragments.size > 0) {
            mCurrentFragment = fragments[0]
        }
        // The first page becomes the current and app-bar fragment and gets onHomeTag(0, titles)
        // before any selection event arrives.
        if (fragments.size > 0 && fragments[0] is BaseFragment) {
            mAppBarFragment = fragments[0] as BaseFragment
            mAppBarFragment?.onHomeTag(0, mModelName)
        }
        view?.findViewById<NoScrollViewPager>(R.id.mPage)?.setNoScroll(true)
        // A limit of 5 is above the page count of 2, so both pages stay alive while the other is
        // shown.
        view?.findViewById<ViewPager>(R.id.mPage)?.setOffscreenPageLimit(5)
        view?.findViewById<ViewPager>(R.id.mPage)?.setAdapter(object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return mModelName[position]
            }
        })

        view?.findViewById<ViewPager>(R.id.mPage)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The position is posted on "webview_is_top" for every selection. The fragment
            // bookkeeping and onHomeTag run only when the position differs from mLastPosition.
            override fun onPageSelected(position: Int) {
                LiveEventBus.get().with("webview_is_top").post(position)
                if (mLastPosition != position) {
                    mLastPosition = position
                    mCurrentFragment = fragments[position]
                    if (fragments[position] is BaseFragment) {
                        mAppBarFragment = fragments[position] as BaseFragment
                    }
                    mAppBarFragment?.onHomeTag(position, mModelName)
                }
                /**自定义协议位置更新*/
                ShemeJumpUtil.updateShemeIntent(requireContext())
                // For a logged-in user, each selection uploads step data and checks for pending
                // gold dialogs.
                var userManager = UserManager.getInstance(requireContext())
                if(userManager.isLogin){
                    UploadeUtil.uploadeStepData(requireContext(),"phone")
                    /**弹出金币弹窗*/
                    showGoldDialog()
                }
                // The header follows the page type. Example: selecting position 1 gives the
                // H5Fragment, so rl_h_title is shown and fr_m_title is hidden.
                if(mCurrentFragment is ValueMFragment){
                    requireView().findViewById<FrameLayout>(R.id.fr_m_title).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_h_title).visibility = View.GONE
                }
                if(mCurrentFragment is H5Fragment){
                    requireView().findViewById<FrameLayout>(R.id.fr_m_title).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_h_title).visibility = View.VISIBLE
                }
            }
        })
        // The tabs are linked after the adapter is set, so they take their labels from
        // getPageTitle. A pending tab request is handled only now that the pager exists.
        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.mPage))
        if (!TextUtils.isEmpty(HomePage.TodayPageTab)){
            handleTodayTab(HomePage.TodayPageTab)
        }
    }

    /**
     * Starts empty; the 100M dialog lists whatever this holds when the dialog is built.
     */
    var mMissionDatas: List<TaskListBean> = ArrayList()

    /**
     * Fires four presenter requests without waiting on any of them, and does nothing while
     * presenter is null. It is called from both initView and onResume.
     */
    private fun loadPresenterData() {
        presenter?.getTodayMission()
        presenter?.getStartInfo()
        presenter?.getBoxAwardInfo()
        presenter?.getRecommendPlan()
    }

    /**
     * Passed unchanged to addTaskDatas; nothing in this class changes it.
     */
    private var loadFlag = true

    companion object {
        const val SHOW_HOME_TAB = "show_home_tab"
        const val HIDE_HOME_TAB = "hide_home_tab"
        const val CLOSE_TAG_PAGE = "close_tag_page"



        @JvmField
        var FLAG_TODAY_MISSION = 1
        @JvmField
        var FLAG_WEEK_MISSION = 2
        @JvmField
        var FLAG_RECOMMEND_PLAN = 3
        @JvmField
        var FLAG_MONTH_MISSION = 4


        /**
         * Stores the type under TYPE, where initView reads it back; a fragment created without
         * this gets type 0.
         */
        fun newInstance(type: Int): TodayPageFragmentV5 {
            val args = Bundle()
            args.putInt(TYPE, type)
            val fragment = TodayPageFragmentV5()
            fragment.arguments = args
            return fragment
        }

        private const val DEFAULT_VALUE_ONE = 1
        private const val DEFAULT_VALUE_TWO = 2

        /**
         * VALUE_M and VALUE_H are the keys under which initView stores the two page instances in
         * fragmentMap.
         */
        @JvmField
        val VALUE_M = "myangchengjihua"
        @JvmField
        val VALUE_H = "hjiankangzhishu"


        const val TYPE = "type"
    }



    private fun showGuideIfFirst() {
        if (!cache!!.read("isShowGuid" + UserManager.getInstance(requireContext()).profile_id, false)) {
            cache!!.save("isShowGuid" + UserManager.getInstance(requireContext()).profile_id, true)
            startTodayGuide()
        }
    }

    /**
     * Acts only while the M page is current, then moves to the other index: with mLastPosition 0
     * it goes to 1, otherwise to 0. This relies on mLastPosition matching the pager's current
     * item.
     */
    private fun toggleValuePage() {
        val mPage = view?.findViewById<NoScrollViewPager>(R.id.mPage)
        if (mPage != null && fragments[mPage.currentItem] is ValueMFragment) {
            mPage.currentItem = if (mLastPosition == 0) 1 else 0
        }
    }

    /**
     * 新的h值H5Fragment
     * @return
     */
    fun createH5Fragment(): H5Fragment {
        val loginInfo: User = UserManager.getInstance(requireContext()).geMLoginInfo()
        val hvalue = H5Urls.getHValueDetail(loginInfo.cwiAppId, loginInfo.cwiProfileId)
        LogUtils.d("hValueDetail : " + hvalue)
        val bundle = Bundle()
        bundle.putBoolean("pulltorefresh", true)
        bundle.putBoolean("needTitleBar", false) //是否需要title
        bundle.putString("url", hvalue)
        val h5Fragment = H5Fragment()
        h5Fragment.arguments = bundle
        return h5Fragment
    }

    fun setUnderstandForUser(understandValue:Int){
    }

    /**
     * todayType is read before initView() because the page instances are created with it. The
     * H-value request runs asynchronously: success passes hvalue to setValueH, and the empty
     * failure lambda leaves tv_value_h as the layout set it. Two different HomeModel classes are
     * used, one held in homeModel and one obtained through HomeNetUtils for the request.
     */
    override fun initView(view: View) {
        getArguments()?.let {
            todayType = it.getInt(TYPE,0)
        }
        LogUtils.d("TodayPageFragmentV5 initView todayType $todayType")
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        HomeNetUtils.getViewModel<cn.garrotro.miao.appmain.tab.home.model.HomeModel>(this, cn.garrotro.miao.appmain.tab.home.model.HomeModel::class.java).launchOnlyResult({

            HomeHealthApi.instance.mService.hValueDetail()
        },
                { setValueH(it.hvalue)},
                {}
        )
        initView()
        initData()
        loadPresenterData()
        getUserHealthPlanInfo()
    }


    private fun initData() {
    }

    /**
     * Rebinds mCache to the mTag preferences on every call and returns false when nothing was
     * saved. saveShowStatus writes through this same mCache, so it stores nothing until this
     * method has run once.
     */
    fun isTwoLevelShowed(): Boolean {
        mCache = SharedPreferencesUtil.getSharedPreferencesUtil(requireContext(), mTag)
        return mCache?.read("isTwoLevelShowed", false)!!
    }

    /**
     * A null task list adds nothing. Otherwise the tasks are appended through the adapter along
     * with isEnd and loadFlag.
     */
    fun loadTodayMission(todayMissionEntity: TodayMissionEntity, isEnd: Boolean) {
        var data = todayMissionEntity?.taskList
        data?.let {
            missionAdapter!!.addTaskDatas(it, isEnd, loadFlag)
        }
    }

    /**
     * Forwards the box and star info to the top M header; before initView, mTopMUtil is null and
     * the data is dropped.
     */
    fun notifyMArea(homeTaskViewCouple: HomeBoxStarInfoBean){
        LogUtils.d("homeTaskViewCouple : " + homeTaskViewCouple  + " mTopMUtil : " + mTopMUtil)
        mTopMUtil?.addData(homeTaskViewCouple)
    }

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_todaypage
    }


    /**
     * Detaches the presenter and removes the network observer registered in setupNoNetView under
     * the same mTag.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        NetStatusUtils.removeObserve(requireContext(), mTag!!)
    }

    fun saveShowStatus() {
        mCache?.save("isTwoLevelShowed", true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }



    /**
     * The title is set only when hosted in ContainerActivity, and this branch assumes the parent
     * fragment is a BaseFragment. HomeDataUtils.isPlaning is set to 1 on every resume.
     */
    override fun onResume() {
        super.onResume()

        LogUtils.d("onResume activity is ContainerActivity : " + (activity is ContainerActivity))
        if(activity is ContainerActivity){
            var title: String? = HomeDataUtils.getHomeTitle(
                    activity as ContainerActivity, parentFragment as BaseFragment
            )
            LogUtils.d("onResume activity is homeTitle : $title")
            requireView().findViewById<TextView>(R.id.tvTitle).text = title
        }
        HomeDataUtils.isPlaning = 1
        // Only a null tab is filtered here; handleTodayTab itself ignores an empty string.
        if (HomePage.TodayPageTab != null) {
            handleTodayTab(HomePage.TodayPageTab)
        }
        // Data is reloaded on every resume, and REMOVE_ADVISE is then posted with 0.
        loadPresenterData()
        LiveEventBus.get().with(DietContent.REMOVE_ADVISE).post(0)
    }


    fun setValueH(valueH: Int) {
        CommonLog.d("setValueH : " + valueH)
        // Zero or negative values show "?": 0 gives "?" and 73 gives "73".
        if (valueH <= 0) {
            requireView().findViewById<TextView>(R.id.tv_value_h).text ="?"
        } else {
            requireView().findViewById<TextView>(R.id.tv_value_h).text =valueH.toString()
        }
    }

    private var missionAdapter: TodayMissionAdapter? = null
    var mCache: SharedPreferencesUtil? = null

    /**
     * The M-header helper is bound to fr_m_title, and number fonts are applied to three value
     * views. Tapping the avatar goes through ImUserManager, and tapping M opens MActivity.
     */
    fun initView() {
        mTopMUtil = TopMUtils.getInstance(requireContext(), requireView().findViewById<FrameLayout>(R.id.fr_m_title))
        CommonUtils.settingCommonNumberFonts(requireContext(), requireView().findViewById<TextView>(R.id.tv_value_h))
        CommonUtils.settingCommonNumberFonts(requireContext(), requireView().findViewById<TextView>(R.id.tvUnderstandValue))
        CommonUtils.settingCommonNumberFonts(requireContext(), requireView().findViewById<TextView>(R.id.tv_mValue))
        mTopMUtil!!.setOnItemClickListener(object : TopMUtils.MyItemClickListener{
            override fun onClickHM() {
                StatisticsUtil.statisticsOnEvent(requireContext(), "to_im_click", "今日-点击私人管家头像")
                ImUserManager.getInstance(requireContext()).jumpToImPage(requireActivity(), object : ImUserManager.OnJumpListener{
                    override fun whereNeedJump(b: Boolean?, vo: HealthServiceInfoVo?) {
                        // When jumpToImPage reports false, the conversation activity route is
                        // opened instead.
                        if(!b!!){
                            ARouter.getInstance().build("/miao/imConversationActivity").navigation()
                        }
                    }
                })
            }

            override fun onClickM() {
                StatisticsUtil.statisticsOnEvent(requireContext(), "to_m_click", "今日-点击大M")
                startActivity(Intent(requireContext(), MActivity::class.java))
            }

        })
        requireView().findViewById<GifImageView>(R.id.gif_h_title).setOnClickListener {
            if (!ClickUtil.isDoubleClick(it.id)) {
                when (it.id) {
                    // Clicking the header GIF currently triggers nothing
                    requireView().findViewById<GifImageView>(R.id.gif_h_title).id -> {
                    }
                }
            }
        }
        // The task row reuses the M click: it logs the same event and opens MActivity.
        requireView().findViewById<LinearLayout>(R.id.llTask).setOnClickListener {
            StatisticsUtil.statisticsOnEvent(requireContext(), "to_m_click", "今日-点击大M")
            startActivity(Intent(requireContext(), MActivity::class.java))
        }


        // Preferences scoped to mTag; showPlanDialog and showMDialog need this assigned, since
        // they use cache!!.
        cache =
        SharedPreferencesManager.getInstance().getSharedPreferencesUtil(requireContext(), mTag);
        LogUtils.d("TodayPageFragmentV5 tag[] todayType $todayType")
        // fragmentMap gets its own instances, separate from the ones in fragments that the pager
        // shows.
        fragmentMap.put(VALUE_M,ValueMFragment.newInstance(todayType))
        fragmentMap.put(VALUE_H,createH5Fragment())
        // Clearing before adding keeps the M page at index 0 and the H5 page at index 1 if
        // initView runs again.
        fragments.clear()
        LogUtils.d("TodayPageFragmentV5 fragments todayType $todayType")
        fragments.add(ValueMFragment.newInstance(todayType))
        fragments.add(createH5Fragment())
        if (fragments[0] is H5Fragment) {
            fragments[0].onHiddenChanged(false)
            requireView().findViewById<FrameLayout>(R.id.fr_m_title).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_h_title).visibility = View.VISIBLE
        }
        // Since index 0 was just filled with a ValueMFragment, this branch is the one taken and
        // the M header starts visible.
        if (fragments[0] is ValueMFragment) {
            fragments[0].onHiddenChanged(false)
            requireView().findViewById<FrameLayout>(R.id.fr_m_title).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_h_title).visibility = View.GONE
        }

        // The cast holds because index 0 was filled with a ValueMFragment a few lines above.
        valueMFragment = fragments[0] as ValueMFragment
        // Titles are added in the same order as the pages, because getPageTitle indexes both lists
        // by one position.
        mModelName.clear()
        mModelName.add("M养成计划")
        mModelName.add("H健康指数")
        // The pager is set up before the no-network view; both read views from requireView().
        setupViewPager()
        setupNoNetView()
    }

    /**
     * Only entries with alreadyLotteryToast == 2 produce a dialog. activityType 1 opens the diet
     * dialog, while 2 and 3 open the squat dialog with their own success and failure texts; any
     * other type is ignored. Several matching entries can open several dialogs.
     */
    fun showGoldDialog() {
        DataSwapModel.getInstance().getLotteryToastinfo(object : ProgressSuscriber<List<OpenWardInfo>>() {
            override fun onNext(openWardInfos: List<OpenWardInfo>) {
                super.onNext(openWardInfos)
                openWardInfos.forEach {
                    if (it.alreadyLotteryToast == 2) {
                        when (it.activityType) {
                            1 -> {
                                PushUIManager.getInstance().dietGodDialog(requireActivity(), it, it.activityId.toLong())
                            }
                            2 -> {
                                PushUIManager.getInstance().squatGoldDialog(requireActivity(), it, it.activityId.toLong(), "深蹲夺金奖金已到账", "深蹲夺金挑战失败")
                            }
                            3 -> {
                                PushUIManager.getInstance().squatGoldDialog(requireActivity(), it, it.activityId.toLong(), "组合运动7天赛夺金奖金已到账", "组合运动7天赛夺金挑战失败")
                            }
                        }
                    }
                }
            }

        })
    }

    /**
     * 计划完成弹窗
     */
    fun showPlanDialog(c: TodayMissionEntity.PlanBean?) {
        // Stores planId + "+" + profile id under "planId": plan 12 for profile 34 gives "12+34",
        // and a null plan gives "null+34".
        StatisticsUtil.statisticsOnEvent(requireContext(), "to_pop_fin", "今日-计划完成弹窗-点击分享")
        cache!!.save("planId", (c?.planId).toString() + "+" + UserManager.getInstance(requireContext()).profile_id)
        // The dialog has priority 2, is built on the current activity from dialog_finish_plan, and
        // is filled in beforeShow. Returning super.beforeShow leaves the show decision to the base
        // listener.
        val b = DialogConfig.Builder().setPriority(2).setDialogId("showFinishPlanDialog").setDialogLifeCycleImpl(DialogLifecycleImpl(AppManager.getAppManager().currentActicity, R.layout.dialog_finish_plan)).build()
        b.dialogLifecycle.setDialogLifecycleListener(object : DialogLifecycleListener() {
            override fun beforeShow(dialog: Dialog): Boolean {
                b.findView<ImageView>(R.id.img_close).setOnClickListener { b.dismiss() }
                val tvPlanName = b.findView<TextView>(MlibR.id.tv_plan_name)
                val imgHeader = b.findView<ImageView>(R.id.img_header)
                val tvDes = b.findView<TextView>(R.id.tv_des)
                val tvComplete = b.findView<TextView>(R.id.tv_wanchengdu)
                val tvDefeat = b.findView<TextView>(R.id.tv_win_percent)
                val tvShare = b.findView<TextView>(R.id.tv_share)
                val rlQr = b.findView<FrameLayout>(R.id.rl_qr)
                val frameLayout = b.findView<FrameLayout>(MlibR.id.frameLayout)
                val llButton = b.findView<LinearLayout>(R.id.ll_button)
                ImageLoader.with(requireContext()).url(UserManager.getInstance(requireContext()).headpic)
                        .error(R.drawable.res_default_no_sex)
                        .loading(R.drawable.res_default_no_sex)
                        .into(imgHeader)
                // A null plan leaves the plan name, description and percentages as the layout sets
                // them.
                if (c != null) {
                    tvPlanName.text = c.planName
                    val period = c.getPeriod()
                    // Example: a 21-day period earning 300 M produces the sentence with 21 and 300
                    // placed in it.
                    tvDes.text = "本期计划共" + period + "天，获得" + c.planGetMValue + "M值"
                    tvComplete.setText("" + c.completePercent + "%")
                    tvDefeat.text = c.defeatPercent.toString() + "%"
                }
                // Share hides the buttons and shows the QR frame; the share call on frameLayout
                // runs 500 ms later.
                tvShare.setOnClickListener {
                    StatisticsUtil.statisticsOnEvent(requireContext(), "to_pop_fin_share", "今日-计划完成弹窗-点击分享")
                    llButton.visibility = View.GONE
                    rlQr.visibility = View.VISIBLE
                    Handler().postDelayed({ ShareUtil.ShareViewNeedAnimWithView(requireActivity(), frameLayout, true) }, 500)
                }
                return super.beforeShow(dialog)
            }

            override fun afterShow(dialog: Dialog) {
                super.afterShow(dialog)
            }
        })
        b.show()
    }




    /**
     * Saves the date under "todayDate" plus the profile id. It then builds the 100M dialog the
     * same way as the plan dialog, with mMissionDatas listed in a vertical RecyclerView.
     */
    fun showMDialog(date: String, c: TodayMissionEntity.PlanBean?) {
        CommonLog.i(mTag, "showMDialog")
        StatisticsUtil.statisticsOnEvent(requireContext(), "to_pop_100M", "今日-100M弹窗")
        cache!!.save("todayDate" + UserManager.getInstance(requireContext()).profile_id, date)
        val b = DialogConfig.Builder().setPriority(2).setDialogId("showFinishMDialog").setDialogLifeCycleImpl(DialogLifecycleImpl(AppManager.getAppManager().currentActicity, R.layout.dialog_finish_m100)).build()
        b.dialogLifecycle.setDialogLifecycleListener(object : DialogLifecycleListener() {

            override fun afterShow(dialog: Dialog) {
                super.afterShow(dialog)
            }

            override fun beforeShow(dialog: Dialog): Boolean {
                CommonLog.i(mTag, "beforeShow")
                b.findView<ImageView>(R.id.img_close).setOnClickListener { b.dismiss() }
                val tv_plan_name = b.findView<TextView>(MlibR.id.tv_plan_name)
                val tv_day_number = b.findView<TextView>(R.id.tv_day_number)
                val tv_share = b.findView<TextView>(R.id.tv_share)
                val mRV = b.findView<RecyclerView>(MlibR.id.rv)
                val rl_qr = b.findView<FrameLayout>(R.id.rl_qr)
                val frameLayout = b.findView<FrameLayout>(MlibR.id.frameLayout)
                val ll_button = b.findView<LinearLayout>(R.id.ll_button)
                val img_header = b.findView<ImageView>(R.id.img_header)
                ImageLoader.with(requireContext()).url(UserManager.getInstance(requireContext()).headpic)
                        .error(R.drawable.res_default_no_sex)
                        .loading(R.drawable.res_default_no_sex)
                        .into(img_header)
                // A null plan leaves the name and day-count text as the layout sets them.
                if (c != null) {
                    tv_plan_name.setText(c.planName)
                    tv_day_number.setText("已经完成第" + c.currentDay + "天的任务！")
                }
                val commonMAdapter = CommonFinishMAdapter(mMissionDatas)
                val linearLayoutManager = LinearLayoutManager(requireContext())
                mRV!!.layoutManager = linearLayoutManager
                mRV!!.adapter = commonMAdapter
                // Same share sequence as the plan dialog: buttons hidden, QR shown, share started
                // after 500 ms.
                tv_share.setOnClickListener {
                    StatisticsUtil.statisticsOnEvent(requireContext(), "to_pop_100M_share", "今日-100M弹窗-点击分享")
                    ll_button.visibility = View.GONE
                    rl_qr.visibility = View.VISIBLE
                    Handler().postDelayed({ ShareUtil.ShareViewNeedAnimWithView(requireActivity(), frameLayout, true) }, 500)
                }
                return super.beforeShow(dialog)
            }
        })
        b.show()
    }

    /**
     * fragments and mModelName are parallel lists, the pages and their tab titles at matching
     * indexes.
     */
    private var fragmentMap: HashMap<String, Fragment> = HashMap<String, Fragment>()
    var fragments: ArrayList<Fragment> = ArrayList()
    var mModelName: ArrayList<String> = ArrayList()

    /**
     * Forwards a reset to the M header helper; this does nothing before initView assigns it.
     */
    fun topUtilReset(){
        mTopMUtil?.reset()
    }

    fun setTitleHAlpha(alpha: Float) {
    }

    /**
     * Opens the guide page through its ARouter path.
     */
    fun startTodayGuide() {
        ARouter.getInstance().build("/tab/home/activity/HomeGuidePageActivity").navigation()
    }

    /**
     * Mirror of toggleValuePage: it acts only while the H5 page is current and moves to the other
     * of the two indexes.
     */
    fun switchMFragment() {
        val mPage = view?.findViewById<NoScrollViewPager>(R.id.mPage)
        if (mPage != null && fragments[mPage.currentItem] is H5Fragment) {
            mPage.currentItem = if (mLastPosition == 0) 1 else 0
        }
    }

    /**
     * Assigned in initView from TopMUtils.getInstance with the fr_m_title container, and null
     * before that.
     */
    var mTopMUtil: TopMUtils? = null

}
