/*
 * Hosts a tabbed pager of fragments keyed by function type and keeps one of two title bars visible
 * according to the selected page. initView fills fragmentMap, builds a default page list and
 * pager, and registers a network listener. initData then observes tag data from HomeModel; when
 * the first tag's module type is "today", it rebuilds the page list from fragmentMap and calls
 * setupViewPager again. Page selection, onResume and handleTabTag share mLastPosition,
 * mCurrentFragment and HomePage.TodayPageTab, which is reset to an empty string once it has been
 * acted on. The remaining members fill in displayed values and show completion dialogs through
 * DialogConfig, whose beforeShow hook binds each dialog's views before display.
 */
package cn.garrotro.miao.todaypage.ui

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean
import cn.garrotro.data.entity.newtodaypage.TaskListBean
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.data.entity.push.OpenWardInfo
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.dataswap.model.DataSwapModel
import cn.garrotro.miao.dataswap.push.PushUIManager
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil
import cn.garrotro.miao.dataswap.utils.ShareUtil
import cn.garrotro.miao.home.HomePage
import cn.garrotro.miao.image2.ImageLoader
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

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_new_todaypage.*

/**
 * 今日
 */
class NewTodayPageActivity : MiaoActivity() {

    // Scoped to this activity through ViewModelProviders in initData; its tags LiveData drives the
    // rebuild of the page list.
    private var homeModel: HomeModel? = null
    var twoLevelGuide: ImageView? = null

    private var missionAdapter: TodayMissionAdapter? = null
    private var presenter: NewTodayPagePresenter? = null

    // Passed unchanged to the mission adapter with every batch of tasks given to loadTodayMission.
    private var isFirstPage = true

    // Maps a tag's function type (the VALUE_M and VALUE_H keys filled in initView) to the fragment
    // that initData puts in the pager.
    private var fragmentMap = HashMap<String, Fragment>()
    // Parallel by position with mModelName: the adapter reads page i from here and its tab title
    // from mModelName at the same index.
    var fragments = ArrayList<Fragment>()
    var mModelName = ArrayList<String>()

    override fun getContentViewName() = R.layout.activity_new_todaypage

    override fun getHeaderViewName() = 0

    override fun isTooltipTitleBar() = true

    // Rebuilds the pager from the current fragments and mModelName. It makes the first page
    // current, gives that page its tab index, installs a fresh adapter and a single page-change
    // listener, and binds the tab layout. It then applies any pending HomePage.TodayPageTab
    // request. Runs from initView and again each time the tag data arrives.
    private fun setupViewPager() {
        if (fragments.size > 0) {
            mCurrentFragment = fragments.get(0)

        }
        // Only a BaseFragment receives onHomeTag; if the first page is any other fragment,
        // mAppBarFragment keeps its previous value.
        if (fragments.size > 0 && fragments.get(0) is BaseFragment) {
            mAppBarFragment = fragments.get(0) as BaseFragment
            mAppBarFragment?.onHomeTag(0, mModelName)
        }
        // Keeps up to five pages on each side of the current one alive, so neither of the two
        // default pages is destroyed while swiping.
        mPage?.offscreenPageLimit = 5
        // Behavior 0 is the legacy FragmentStatePagerAdapter mode, in which pages learn their
        // visibility through setUserVisibleHint.
        mPage?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, 0) {
            override fun getItem(position: Int): Fragment {
                return fragments.get(position)
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // setupWithViewPager below takes each tab's text from here, using the same index as
            // the fragment.
            override fun getPageTitle(position: Int): CharSequence? {
                return mModelName.get(position)
            }
        }
        // Removing the previous listener first leaves exactly one listener attached after a
        // rebuild; otherwise each call would add another, and onPageSelected would run once per
        // copy.
        pageChangeListener?.let { mPage?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Runs on every selection. The fragment bookkeeping is skipped when the position
            // equals mLastPosition, but the jump intent update, step upload, gold dialog check and
            // title switching run every time.
            override fun onPageSelected(position: Int) {
                if (mLastPosition != position) {
                    mLastPosition = position
                    mCurrentFragment = fragments.get(position)
                    if (fragments.get(position) is BaseFragment) {
                        mAppBarFragment = fragments.get(position) as BaseFragment
                    }
                    mAppBarFragment?.onHomeTag(position, mModelName)
                }
                //更新跳转Intent
                ShemeJumpUtil.updateShemeIntent(context)
                // Only a logged-in user triggers the step upload tagged "phone" and the lottery
                // check in showGoldDialog.
                if (UserManager.getInstance(context).isLogin) {
                    UploadeUtil.uploadeStepData(context, "phone")
                    showGoldDialog()
                }
                // One title bar is shown at a time: fr_m_title for a ValueMFragment page and
                // rl_h_title for a ValueHFragment page. rl_h_title gets back the alpha last stored
                // by setTitleHAlpha, so its fade state survives page switches.
                if (mCurrentFragment is ValueMFragment) {
                    fr_m_title.visibility = View.VISIBLE
                    rl_h_title.visibility = View.GONE
                }
                if (mCurrentFragment is ValueHFragment) {
                    fr_m_title.visibility = View.GONE
                    rl_h_title.visibility = View.VISIBLE
                    rl_h_title.alpha = rlHTitleAlpha
                }
            }
        }
        pageChangeListener?.let { mPage?.addOnPageChangeListener(it) }
        mTabLayout.setupWithViewPager(mPage)
        // A tab request stored in HomePage.TodayPageTab before the pager existed is applied here,
        // and handleTabTag then clears it.
        if (!TextUtils.isEmpty(HomePage.TodayPageTab)) {
            var temp = HomePage.TodayPageTab
            handleTabTag(temp)
        }
    }

    // Last page index handled by onPageSelected. It starts at 0, matching the first page made
    // current in setupViewPager, and toggleValueTab and switchMFragment choose their target from
    // it.
    var mLastPosition = 0
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    // Shows llNoNet while there is no connection and opens the network settings when it is tapped.
    // The listener registered under TAG follows later changes, and the direct check below sets the
    // state at setup. onDestroy removes the listener using the same TAG.
    private fun setupNoNetView() {
        llNoNet.setOnClickListener {
            NetStatusUtils.jumpSetting(this@NewTodayPageActivity)
        }
        NetStatusUtils.setOnNetStateChangeListener(context, TAG, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    llNoNet.visibility = View.GONE
                } else {
                    llNoNet.visibility = View.VISIBLE
                }
            }
        })
        if (NetStatusUtils.isNetworkAvailable(context)) {
            llNoNet.visibility = View.GONE
        } else {
            llNoNet.visibility = View.VISIBLE
        }
    }

    var valueMFragment: ValueMFragment? = null
    var mAppBarFragment: BaseFragment? = null
    var mCurrentFragment: Fragment? = null

    // Asks HomeModel for the "today" tags and rebuilds the pages each time its LiveData emits. An
    // empty list, or one whose first entry has another module type, leaves the current pages as
    // they are, but the pager is still rebuilt. Example: tags with function types VALUE_H and then
    // VALUE_M give pages H then M, and the H title bar is shown.
    override fun initData() {
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        homeModel?.getTags("today")
        val homeTags = homeModel?.tags
        homeTags?.observe(this, Observer { datas ->
            if (datas.isNotEmpty() && datas.get(0).moduleType == "today") {
                fragments.clear()
                mModelName.clear()
                datas.forEach {
                    CommonLog.d("initData index : ${it}")
                    // A tag whose function type is not in fragmentMap still adds a title but no
                    // page, so titles can outnumber fragments; the adapter counts fragments only.
                    val key: Fragment? = fragmentMap.get(it.functionType)
                    if (key != null) {
                        fragments.add(key)
                    }
                    mModelName.add(it.functionName)
                }
            }
            setupViewPager()
            // onPageSelected does not fire for the page made current when the adapter is set. So
            // here the first page is told it is not hidden, and the title bar for its type is
            // shown with the stored alpha.
            if (fragments.getOrNull(0) is ValueHFragment) {
                fragments[0].onHiddenChanged(false)
                fr_m_title.visibility = View.GONE
                rl_h_title.visibility = View.VISIBLE
                rl_h_title.alpha = rlHTitleAlpha
            }
            if (fragments.getOrNull(0) is ValueMFragment) {
                fragments[0].onHiddenChanged(false)
                fr_m_title.visibility = View.VISIBLE
                rl_h_title.visibility = View.GONE
                rl_h_title.alpha = rlHTitleAlpha
            }
        })
    }


    var mPage: ViewPager? = null
    var layoutManager: VirtualLayoutManager? = null
    private var lastCount = 0

    var cache: SharedPreferencesUtil? = null

    var calendar: Calendar? = null
    private var isActive = false

    var mTopMUtil: TopMUtils? = null

    // The FLAG_ values are mutable @JvmField fields that Java callers see as plain static fields.
    // VALUE_M and VALUE_H are the function-type keys of fragmentMap.
    companion object {
        const val CLOSE_TAG_PAGE = "close_tag_page"
        const val SHOW_HOME_TAB = "show_home_tab"
        const val HIDE_HOME_TAB = "hide_home_tab"

        private const val TYPE_M = 1
        private const val TYPE_H = 2

        @JvmField
        var FLAG_TODAY_MISSION = 1
        @JvmField
        var FLAG_WEEK_MISSION = 2
        @JvmField
        var FLAG_RECOMMEND_PLAN = 3
        @JvmField
        var FLAG_MONTH_MISSION = 4

        @JvmField
        val VALUE_M = "myangchengjihua"
        @JvmField
        val VALUE_H = "hjiankangzhishu"
    }

    // Binds the views, wires the title clicks, fills fragmentMap, and sets up a default pair of
    // pages (ValueMFragment, then ValueHFragment) with their titles. It then builds the pager and
    // the no-network bar. initData can later replace the pages using tag data.
    override fun initView() {

        mPage = findViewById(R.id.viewPager)
        mTopMUtil = TopMUtils.getInstance(this, fr_m_title)
        CommonUtils.settingCommonNumberFonts(context, tv_value_h)
        CommonUtils.settingCommonNumberFonts(context, tvUnderstandValue)
        CommonUtils.settingCommonNumberFonts(context, tv_mValue)
        mTopMUtil!!.setOnItemClickListener(object : TopMUtils.MyItemClickListener {
            // Opens the conversation screen by route only when jumpToImPage reports through
            // whereNeedJump that it did not make the jump itself.
            override fun onClickHM() {
                StatisticsUtil.statisticsOnEvent(context, "to_im_click", "今日-点击私人管家头像")
                ImUserManager.getInstance(context).jumpToImPage(context, object : ImUserManager.OnJumpListener {
                    override fun whereNeedJump(isJump: Boolean?, conversationBean: HealthServiceInfoVo?) {
                        if (!isJump!!) {
                            ARouter.getInstance().build("/miao/imConversationActivity").navigation()
                        }
                    }
                })
            }

            override fun onClickM() {
                StatisticsUtil.statisticsOnEvent(context, "to_m_click", "今日-点击大M")
                startActivity(Intent(context, MActivity::class.java))
            }
        })
        // This click goes through onNoDoubleClick, which forwards it to the current page when that
        // page is a ValueHFragment.
        gif_h_title.setOnClickListener(this)
        twoLevelGuide = findViewById(R.id.twoLevelGuide) as ImageView
        // Same action and statistics event as onClickM in the M title area.
        llTask.setOnClickListener {
            StatisticsUtil.statisticsOnEvent(context, "to_m_click", "今日-点击大M")
            startActivity(Intent(this, MActivity::class.java))
        }
        // This store, named after TAG, holds the per-profile guide flag, the 100M dialog date and
        // the finished plan id.
        cache = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, TAG)

        // initData uses these map instances when it rebuilds from tags; the default pages added
        // below are separate instances.
        fragmentMap.put(VALUE_M, ValueMFragment())
        fragmentMap.put(VALUE_H, ValueHFragment())

        fragments.clear()
        fragments.add(ValueMFragment())
        fragments.add(ValueHFragment())
        // Points at the first default page; a later rebuild from tag data does not update it.
        valueMFragment = fragments[0] as ValueMFragment
        mModelName.clear()
        mModelName.add("M养成计划")
        mModelName.add("H健康指数")
        setupViewPager()
        setupNoNetView()
    }

    var mCache: SharedPreferencesUtil? = null
    // Reads the flag that saveShowStatus writes, defaulting to false. It also assigns mCache, so
    // saveShowStatus can store the flag only after this method has run once.
    fun isTwoLevelShowed(): Boolean {
        mCache = SharedPreferencesUtil.getSharedPreferencesUtil(context, TAG)
        return mCache?.read("isTwoLevelShowed", false)!!
    }

    var mMissionDatas: List<TaskListBean> = ArrayList()


    // Passes a batch of tasks to missionAdapter together with isEnd and isFirstPage. A null task
    // list is ignored, and missionAdapter must already be set when a non-null list arrives.
    fun loadTodayMission(todayMissionEntity: TodayMissionEntity, isEnd: Boolean) {
        val datas = todayMissionEntity.taskList
        if (datas != null) {
            missionAdapter!!.addTaskDatas(datas, isEnd, isFirstPage)
        }
    }


    // Passes the star-box info to the M title area held by mTopMUtil.
    fun notifyMArea(homeTaskViewCouple: HomeBoxStarInfoBean) {
        CommonLog.d("homeTaskViewCouple : ${homeTaskViewCouple}")
        mTopMUtil?.addData(homeTaskViewCouple)
    }

    // Detaches the presenter and removes the network listener that setupNoNetView registered under
    // the same TAG.
    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        NetStatusUtils.removeObserve(context, TAG)
    }

    // Only the H title's id is handled, and the click reaches onClickPurple only while the current
    // page is a ValueHFragment.
    override fun onNoDoubleClick(v: View?) {
        super.onNoDoubleClick(v)
        when (v?.id) {
            gif_h_title.id -> {
                if (mCurrentFragment is ValueHFragment) {
                    (mCurrentFragment as ValueHFragment).onClickPurple(gif_h_title)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isActive = false
    }

    // Applies any tab request left in HomePage.TodayPageTab while this screen was not in front;
    // handleTabTag clears it so it is applied once.
    override fun onResume() {
        super.onResume()
        HomePage.TodayPageTab?.let {
            handleTabTag(it)
        }
    }

    // Accepts "H" or "M". Any non-empty tag, recognised or not, is then reset to an empty string;
    // an empty tag changes nothing. Example: "H" while the M page is current moves the pager to
    // the H page.
    private fun handleTabTag(tag: String) {
        if (!TextUtils.isEmpty(tag)) {
            if ("H" == tag) {
                toggleValueTab()
            } else if ("M" == tag) {
                switchMFragment()
            }
            HomePage.TodayPageTab = ""
        }
    }

    // Requests the today mission, star info, box award info and recommended plan
    private fun requestData() {
        presenter?.getTodayMission()
        presenter?.getStartInfo()
        presenter?.getBoxAwardInfo()
        presenter?.getRecommendPlan()
    }

    // Starts the guide once per profile
    private fun checkShowGuide() {
        // The key joins "isShowGuid" with the profile id, so each profile sees the guide once. The
        // flag is saved before the guide starts, so a repeated call does not start it again.
        if (!cache!!.read("isShowGuid" + UserManager.getInstance(context).profile_id, false)) {
            cache!!.save("isShowGuid" + UserManager.getInstance(context).profile_id, true)
            startTodayGuide()
        }
    }

    fun saveShowStatus() {
        // Does nothing while mCache is null, that is until isTwoLevelShowed has been called.
        mCache?.save("isTwoLevelShowed", true)
    }

    fun startTodayGuide() {
        ARouter.getInstance().build("/tab/home/activity/HomeGuidePageActivity").navigation()
    }


    /**
     * 别的界面跳转改变tab，今日页面是viewPager，比较特殊，所以要处理
     */
    private fun toggleValueTab() {
        // Moves only when the current page is a ValueMFragment. The target flips mLastPosition 0
        // to 1 and any other value to 0, which assumes two pages. Example: item 0 holds M and
        // mLastPosition is 0, so the pager moves to item 1.
        mPage?.let { viewPager ->
            if (fragments.get(viewPager.currentItem) is ValueMFragment) {
                viewPager.currentItem = if (mLastPosition == 0) 1 else 0
            }
        }
    }


    // The mirror of toggleValueTab: moves away only when the current page is a ValueHFragment,
    // with the same target rule.
    fun switchMFragment() {
        mPage?.let { viewPager ->
            if (fragments.get(viewPager.currentItem) is ValueHFragment) {
                viewPager.currentItem = if (mLastPosition == 0) 1 else 0
            }
        }
    }

    // Alpha of rl_h_title, kept across page switches and applied again by onPageSelected and
    // initData when the H bar is shown. It starts at 0, so the bar stays transparent until
    // setTitleHAlpha is called.
    var rlHTitleAlpha = 0f
    fun setTitleHAlpha(alpha: Float) {
        rlHTitleAlpha = alpha
        rl_h_title.alpha = rlHTitleAlpha
    }

    fun setValueH(valueH: Int) {
        CommonLog.d("setValueH : ${valueH}")
        // Zero or negative values display "?": 0 shows "?" and 72 shows "72".
        if (valueH <= 0) {
            tv_value_h.text = "?"
        } else {
            tv_value_h.text = valueH.toString()
        }
    }


    fun setUnderstandForUser(understandValue: Int) {
        // Shown as a percentage; 85 displays "85%".
        tvUnderstandValue.text = "${understandValue}%"
    }

    // Fetches lottery toast info and shows a dialog for each entry whose alreadyLotteryToast is 2,
    // chosen by activityType. Type 1 uses dietGodDialog, types 2 and 3 use squatGoldDialog with
    // their own success and failure texts, and other types show nothing. Several qualifying
    // entries show several dialogs. Runs on every page selection while the user is logged in.
    fun showGoldDialog() {
        DataSwapModel.getInstance().getLotteryToastinfo(object : ProgressSuscriber<List<OpenWardInfo>>() {
            override fun onNext(wardInfos: List<OpenWardInfo>) {
                super.onNext(wardInfos)
                for (i in 0 until wardInfos.size) {
                    var wardInfo = wardInfos.get(i)
                    val alreadyLotteryToast = wardInfo.alreadyLotteryToast
                    if (alreadyLotteryToast == 2) {
                        when (wardInfo.activityType) {
                            1 -> {
                                PushUIManager.getInstance().dietGodDialog(context, wardInfo, wardInfo.activityId.toLong())
                            }
                            2 -> {
                                PushUIManager.getInstance().squatGoldDialog(context, wardInfo, wardInfo.activityId.toLong(), "深蹲夺金奖金已到账", "深蹲夺金挑战失败")
                            }
                            3 -> {
                                PushUIManager.getInstance().squatGoldDialog(context, wardInfo, wardInfo.activityId.toLong(), "组合运动7天赛夺金奖金已到账", "组合运动7天赛夺金挑战失败")
                            }
                        }
                    }
                }
            }
        })
    }


    // Saves the date under "todayDate" plus the profile id, then builds a priority-2 dialog with
    // id "showFinishMDialog" on the activity that AppManager reports as current. The views are
    // bound in beforeShow, after the layout exists. The list shows the mMissionDatas list held at
    // that moment.
    fun showMDialog(date: String, mPlan: TodayMissionEntity.PlanBean?) {
        CommonLog.i(TAG, "showMDialog")
        StatisticsUtil.statisticsOnEvent(context, "to_pop_100M", "今日-100M弹窗")
        cache!!.save("todayDate" + UserManager.getInstance(this).profile_id, date)
        val dialogConfig1 = DialogConfig.Builder().setPriority(2)
                .setDialogId("showFinishMDialog")
                .setDialogLifeCycleImpl(DialogLifecycleImpl(AppManager.getAppManager().currentActicity, R.layout.dialog_finish_m100))
                .build()
        dialogConfig1.dialogLifecycle.setDialogLifecycleListener(object : DialogLifecycleListener() {
            override fun afterShow(dialog: Dialog) {
                super.afterShow(dialog)
            }

            override fun beforeShow(dialog: Dialog): Boolean {
                CommonLog.i(TAG, "beforeShow")
                dialogConfig1.findView<View>(R.id.img_close).setOnClickListener { dialogConfig1.dismiss() }
                val tv_plan_name = dialogConfig1.findView(cn.garrotro.miao.mlib.R.id.tv_plan_name) as TextView
                val tv_day_number = dialogConfig1.findView(R.id.tv_day_number) as TextView
                val tv_share = dialogConfig1.findView(R.id.tv_share) as TextView
                val rv = dialogConfig1.findView(cn.garrotro.miao.mlib.R.id.rv) as RecyclerView
                val rl_qr = dialogConfig1.findView(R.id.rl_qr) as FrameLayout
                val frameLayout = dialogConfig1.findView(cn.garrotro.miao.mlib.R.id.frameLayout) as FrameLayout
                val ll_button = dialogConfig1.findView(R.id.ll_button) as LinearLayout
                val imgHeader = dialogConfig1.findView(R.id.img_header) as ImageView
                ImageLoader
                        .with(context)
                        .url(UserManager.getInstance(this@NewTodayPageActivity).headpic)
                        .error(R.drawable.res_default_no_sex)
                        .loading(R.drawable.res_default_no_sex)
                        .into(imgHeader)
                // Without a plan, the name and day texts keep whatever the layout defines.
                mPlan?.let {
                    tv_plan_name.text = mPlan.planName
                    tv_day_number.text = "已经完成第" + mPlan.currentDay + "天的任务！"
                }
                val adapter = CommonFinishMAdapter(mMissionDatas)
                val layoutManager = LinearLayoutManager(this@NewTodayPageActivity)
                rv.layoutManager = layoutManager
                rv.adapter = adapter

                // Sharing hides the buttons and shows the QR area, then waits 500 ms before
                // passing frameLayout to ShareUtil, so the swapped views can lay out first.
                tv_share.setOnClickListener {
                    StatisticsUtil.statisticsOnEvent(context, "to_pop_100M_share", "今日-100M弹窗-点击分享")
                    ll_button.visibility = View.GONE
                    rl_qr.visibility = View.VISIBLE
                    Handler().postDelayed({ ShareUtil.ShareViewNeedAnimWithView(this@NewTodayPageActivity, frameLayout, true) }, 500)
                }
                return super.beforeShow(dialog)
            }


        })
        dialogConfig1.show()
    }

    // Saves planId as the plan id, "+" and the profile id: plan 12 for profile 34 gives "12+34",
    // and a null plan gives "null+34". It then shows the plan-completion dialog, bound the same
    // way as in showMDialog.
    fun showPlanDialog(mPlan: TodayMissionEntity.PlanBean?) {
        StatisticsUtil.statisticsOnEvent(context, "to_pop_fin", "今日-计划完成弹窗-点击分享")
        cache!!.save("planId", mPlan?.planId.toString() + "+" + UserManager.getInstance(this).profile_id)
        val dialogConfig1 = DialogConfig.Builder().setPriority(2)
                .setDialogId("showFinishPlanDialog")
                .setDialogLifeCycleImpl(DialogLifecycleImpl(AppManager.getAppManager().currentActicity, R.layout.dialog_finish_plan))
                .build()
        dialogConfig1.dialogLifecycle.setDialogLifecycleListener(object : DialogLifecycleListener() {
            override fun afterShow(dialog: Dialog) {
                super.afterShow(dialog)
            }

            override fun beforeShow(dialog: Dialog): Boolean {
                dialogConfig1.findView<View>(R.id.img_close).setOnClickListener {
                    dialogConfig1.dismiss()
                }
                val tv_plan_name = dialogConfig1.findView(cn.garrotro.miao.mlib.R.id.tv_plan_name) as TextView
                val img_header = dialogConfig1.findView(R.id.img_header) as ImageView
                val tv_des = dialogConfig1.findView(R.id.tv_des) as TextView
                val tvWanchengdu =dialogConfig1.findView(R.id.tv_wanchengdu) as TextView
                val tvWinpercent =dialogConfig1.findView(R.id.tv_win_percent) as TextView
                val tv_share =dialogConfig1.findView(R.id.tv_share) as TextView
                val rl_qr =dialogConfig1.findView(R.id.rl_qr) as FrameLayout
                val frameLayout =dialogConfig1.findView(cn.garrotro.miao.mlib.R.id.frameLayout) as FrameLayout
                val ll_button =dialogConfig1.findView(R.id.ll_button) as LinearLayout
                ImageLoader
                        .with(context)
                        .url(UserManager.getInstance(this@NewTodayPageActivity).headpic)
                        .error(R.drawable.res_default_no_sex)
                        .loading(R.drawable.res_default_no_sex)
                        .into(img_header)
                mPlan?.let {
                    tv_plan_name.text = mPlan.planName
                    // Example: a period of 21 and a planGetMValue of 300 give "本期计划共21天，获得300M值".
                    tv_des.text = "本期计划共" + mPlan.getPeriod() + "天，获得" + mPlan.planGetMValue + "M值"
                    tvWanchengdu.text=mPlan.getCompletePercent().toString() + "%"
                    tvWinpercent.text=mPlan.getDefeatPercent().toString()+ "%"
                }
                tv_share.setOnClickListener {
                    StatisticsUtil.statisticsOnEvent(context, "to_pop_fin_share", "今日-计划完成弹窗-点击分享")
                    ll_button.visibility = View.GONE
                    rl_qr.visibility = View.VISIBLE
                    // Same 500 ms delay as in showMDialog, so the QR area is laid out before
                    // frameLayout is shared.
                    Handler().postDelayed({ ShareUtil.ShareViewNeedAnimWithView(this@NewTodayPageActivity, frameLayout, true) }, 500)
                }
                return super.beforeShow(dialog)
            }
        })
        dialogConfig1.show()
    }
}
