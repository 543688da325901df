/*
 * Builds the today page as one vlayout RecyclerView and fills its sections from
 * NewTodayPagePresenter callbacks. The sections are the plan card, the period strip and task list,
 * collection pictures, week and month tasks, health adviser and recommended plans. initView finds
 * the host (a NewTodayPageActivity or a TodayPageFragmentV5 parent), then initData chains the
 * delegate adapters, wires their clicks and sends the first requests. Every onResume calls
 * loadPageData, and the results come back through the INewTodayPageView callbacks in any order.
 * planBean and mValue from the today-mission callback are read by the star-info callback, the
 * host's M area, the renewal banner, the milestone dialogs and the award popup. A Curtain guide
 * highlights the plan card, then the first task card, and ends with a spring-animated floating
 * hint on the host.
 */
package cn.garrotro.miao.todaypage.ui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean
import cn.garrotro.data.entity.newtodaypage.BoxAwardEntity
import cn.garrotro.data.entity.newtodaypage.CreateOrderEntity
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity
import cn.garrotro.data.entity.newtodaypage.RecommendPlanEntity
import cn.garrotro.data.entity.newtodaypage.TaskListBean
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.twolevel.MTagPage
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.custom.dialog.MLoading
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.dialogManager.DialogManager
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.todaypage.INewTodayPageView
import cn.garrotro.miao.todaypage.NewTodayPagePresenter
import cn.garrotro.miao.todaypage.adapter.CollectionChipPicAdapter
import cn.garrotro.miao.todaypage.adapter.HealthManagerAdapter
import cn.garrotro.miao.todaypage.adapter.LayoutContainRecyclerAdapter
import cn.garrotro.miao.todaypage.adapter.NewPlanAdapter
import cn.garrotro.miao.todaypage.adapter.TodayMissionAdapter
import cn.garrotro.miao.todaypage.adapter.TopMAdapter
import cn.garrotro.miao.util.DensityUtil
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.brisavan.sport.bean.SportCurrentBean
import cn.garrotro.brisavan.sport.net.MiaoCurrentDataListener
import cn.jalvovio.lib.enums.DataTypeEnum
import cn.jalvovio.lib.model.DataBean

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.ColumnLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.blankj.utilcode.util.LogUtils
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.lxj.xpopup.XPopup
import com.brisavan.util.Standardization
import com.nineoldandroids.view.ViewHelper
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.ViewGetter
import com.qw.curtain.lib.shape.RoundShape

import kotlinx.android.synthetic.main.fragment_value_m.*

import java.util.Calendar
import java.util.LinkedList

/**
 * Results from the presenter arrive through the INewTodayPageView overrides below; the host
 * reference resolved in initView and onResume decides where M-area updates, dialogs and cache
 * reads go.
 */
class ValueMFragment :BaseFragment(),INewTodayPageView{
    override fun getLayoutId(): Int = R.layout.fragment_value_m

    fun initView() {
        TODO("Not yet implemented")
    }
    /**
     * Read from the TYPE argument, 0 when absent; a value of 1 leaves the today period strip and
     * task adapter out of the list in initData.
     */
    var todayType = 0
    /**
     * Later methods check todayActivity first and fall back to todayFragment, so the activity host
     * wins when both are set.
     */
    var todayActivity: NewTodayPageActivity? = null
    var todayFragment: TodayPageFragmentV5? = null
    var mTagPage: MTagPage? = null

    override fun lazyLoad() {

    }

    /**
     * Runs once the view exists, because initData touches recyclerView and frameLayout through
     * synthetic view access.
     */
    override fun initView(view: View) {
        if (arguments != null) {
            // getInt returns the default 0 when the bundle has no TYPE key.
            todayType = arguments!!.getInt(TYPE, 0)
        }
        LogUtils.d("ValueMFragment todayType $todayType")
        // Both hosts are resolved again in onResume, so a change of host after attach is picked up
        // there.
        if (activity is NewTodayPageActivity) {
            todayActivity = activity as NewTodayPageActivity?
        }
        if (parentFragment is TodayPageFragmentV5) {
            todayFragment = parentFragment as TodayPageFragmentV5?
        }
        LogUtils.d("initView  todayActivity $todayActivity todayFragment : $todayFragment")

        initData()
    }


    /**
     * Created lazily on the first period tap and reused; both mission callbacks cancel it whatever
     * their outcome.
     */
    private var loadingDialog: MLoading? = null
    /**
     * Copied from the plan in onGetTodayMissionSuccess; written into boxStarInfo, compared with
     * 100 to trigger dialogs, and passed to the award popup.
     */
    private var mValue = 0


    /**
     * 计划可获取M值
     */
    private var planGetMValue = 0


    //计划历史id
    private var historyId: Long = 0
    /**
     * Set by the period strip: false while a day other than today is selected, which stops a
     * resume-triggered today refresh from overwriting the displayed tasks.
     */
    private var isTodayMission = true
    /**
     * Created on first use and then reused, so every later date string in showDailyDialogIfNeeded
     * comes from that same instant.
     */
    var calendar: Calendar? = null

    /**
     * 试用期是否结束
     */
    private var trialEnded = false
    /**
     * Turned false by a tap on the renewal banner and never set back, so the banner stays hidden
     * for this fragment's lifetime.
     */
    private var showNotification = true

    /**
     * Blocks a second concurrent guide; only the confirm button of the last guide step resets it.
     */
    private var showCurtain = false
    /**
     * Set true at the end of initData's setup and false in onPause; setCurtain does nothing while
     * it is false.
     */
    private var pageActive = false
    /**
     * Last step count from the sport data source, also broadcast as the what field of a Message.
     */
    private var stepCount = 0
    override fun createPresenter() {
        TODO("Not yet implemented")
    }

    override fun showLoding(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoding() {
        TODO("Not yet implemented")
    }


    /**
     * Insertion order is the on-screen order; the guide looks up fixed positions 0 and 4, so
     * reordering shifts what it highlights.
     */
    var adapters: MutableList<DelegateAdapter.Adapter<*>> = LinkedList()
    var delegateAdapter: DelegateAdapter? = null
    var mCurrentPage = 1

    /**
     * 今日计划任务
     */
    var singleLayoutHelper: SingleLayoutHelper? = null

    /**
     * 头部
     */
    private var topAdapter: TopMAdapter? = null
    /**
     * Comes from the star-info callback or is created empty by the mission callback; either way
     * its mValue is overwritten with the plan's value before drawing.
     */
    private var boxStarInfo: HomeBoxStarInfoBean? = null

    private var newPlanAdapter: NewPlanAdapter? = null//计划item适配器
    private var planBean: TodayMissionEntity.PlanBean? = null//计划项目


    /**
     * Two columns with 11 dp side margins, used by the collection picture adapter.
     */
    private var columnLayoutHelper: ColumnLayoutHelper? = null

    private var chipPicAdapter: CollectionChipPicAdapter? = null
    /**
     * Rebuilt from scratch on every box-award callback, with any "suipian" entry moved to the
     * front.
     */
    private val boxAwardEntries = ArrayList<BoxAwardEntity.TodayEntrancePictureListBean>()

    /**
       * 今日任务
       */
    private var todayMissionContainer: LayoutContainRecyclerAdapter? = null//使用容器
    /**
     * Handed to todayMissionContainer at construction; later updates go through addWeekDayDatas.
     */
    private val periodList = ArrayList<TodayMissionEntity.PeriodListBean>()
    private var todayMissionAdapter: TodayMissionAdapter? = null//平铺每日任务adapter
    /**
     * Replaced by reference in the mission callback and shared with the host's mMissionDatas, so
     * the host sees the same list object.
     */
    private var taskList: List<TaskListBean> = ArrayList()


    /**
     * 周任务
     */
    private var weekMissionContainer: LayoutContainRecyclerAdapter? = null
    /**
     * Handed to weekMissionContainer; updates arrive through addWeekMission.
     */
    private val weekTaskList = ArrayList<WeekAndMonthMissionEntity.WeekTasksBean>()


    /**
     * 月任务
     */
    private var monthMissionContainer: LayoutContainRecyclerAdapter? = null
    /**
     * Handed to monthMissionContainer; updates arrive through addMonthMission.
     */
    private val monthTaskList = ArrayList<WeekAndMonthMissionEntity.WeekTasksBean>()


    /**
     * 健康顾问
     */
    private var healthManagerAdapter: HealthManagerAdapter? = null


    /**
     * 推荐计划
     */
    private var recommendPlanContainer: LayoutContainRecyclerAdapter? = null
    /**
     * Handed to recommendPlanContainer; updates arrive through addRecommendPlan.
     */
    private val recommendPlanList = ArrayList<RecommendPlanEntity.PlanBean>()
    /**
     * Shared by the RecyclerView, the guide's smooth scroll and the guide's findViewByPosition
     * lookups.
     */
    var layoutManager: VirtualLayoutManager? = null
    /**
     * Attached to this view in initData and detached in onDestroy; all the on...Success callbacks
     * below are its replies.
     */
    private var presenter: NewTodayPagePresenter? = null
    /**
     * Copied from the current plan and sent with getSomeDayMission when the user picks another
     * day.
     */
    private var planId: Long = 0

    /**
     * Builds the layout manager and adapter chain, wires clicks and the banner, shows the floating
     * hint if the guide was already completed, registers for network recovery, fetches steps and
     * sends the first week/month request.
     */
    private fun initData() {
        presenter = NewTodayPagePresenter()
        presenter!!.attachView(this)
        layoutManager = VirtualLayoutManager(requireActivity())
        recyclerView!!.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        // A dedicated pool that keeps up to 10 recycled views of view type 0.
        val recycledViewPool = RecyclerView.RecycledViewPool()
        recyclerView!!.setRecycledViewPool(recycledViewPool)
        recycledViewPool.setMaxRecycledViews(0, 10)

        // This one helper instance is passed to every single-item adapter below.
        singleLayoutHelper = SingleLayoutHelper()
        singleLayoutHelper!!.itemCount = 1
        // planBean is still null here; the card gets its data later through addData in the mission
        // callback.
        newPlanAdapter = NewPlanAdapter(context, singleLayoutHelper, planBean)
        columnLayoutHelper = ColumnLayoutHelper()
        columnLayoutHelper!!.itemCount = 2
        columnLayoutHelper!!.setMargin(DensityUtil.dip2px(11F), 0, DensityUtil.dip2px(11f), 0)
        chipPicAdapter = CollectionChipPicAdapter(context, childFragmentManager, columnLayoutHelper)

        // Cleared first so the list only ever holds this build's adapters.
        adapters.clear()
        adapters.add(newPlanAdapter!!)
        //今日计划任务
        todayMissionContainer = LayoutContainRecyclerAdapter(activity, singleLayoutHelper, "今日任务", false, "", TodayPageFragmentV5.FLAG_TODAY_MISSION, periodList)

        // Starts with the empty taskList; tasks arrive later through addTaskDatas.
        todayMissionAdapter = TodayMissionAdapter(this, singleLayoutHelper, taskList)
        //周任务
        weekMissionContainer = LayoutContainRecyclerAdapter(context, singleLayoutHelper, weekTaskList, "周任务", true, "更多打卡", TodayPageFragmentV5.FLAG_WEEK_MISSION)

        //月任务
        monthMissionContainer = LayoutContainRecyclerAdapter(monthTaskList, context, singleLayoutHelper, "月任务", false, "", TodayPageFragmentV5.FLAG_MONTH_MISSION)

        // Example: newInstance(1) skips these two, so the collection pictures follow the plan card
        // directly.
        if (todayType != 1) {
            adapters.add(todayMissionContainer!!)
            adapters.add(todayMissionAdapter!!)
        }
        adapters.add(chipPicAdapter!!)

        adapters.add(weekMissionContainer!!)
        adapters.add(monthMissionContainer!!)
        //健康顾问
        healthManagerAdapter = HealthManagerAdapter(singleLayoutHelper, activity, null, 1)

        recommendPlanContainer = LayoutContainRecyclerAdapter(context, singleLayoutHelper, "推荐计划", true, "浏览计划库", TodayPageFragmentV5.FLAG_RECOMMEND_PLAN, recommendPlanList)

        adapters.add(healthManagerAdapter!!)

        adapters.add(recommendPlanContainer!!)

        // setAdapters hands the whole ordered list to the layout manager in one go, after every
        // adapter has been added.
        delegateAdapter = DelegateAdapter(layoutManager)
        delegateAdapter!!.setAdapters(adapters)
        recyclerView!!.setAdapter(delegateAdapter)
        //初始化adapter点击事件
        initAdapterListeners()

        // Renewal banner tap: creates an order of type 3 for the current plan, or plan id 0 before
        // any plan has loaded, then hides the banner for good.
        frameLayout!!.setOnClickListener {
            StatisticsUtil.statisticsOnEvent(activity, "to_bar_click", "今日-点击底部小妙")
            //购买
            if (presenter != null) {
                presenter!!.createOrder(3, if (planBean == null) 0 else planBean!!.getPlanId())
            }
            showNotification = false
            frameLayout!!.visibility = View.GONE
        }
        // The key is "isShowGuid" plus the profile id, default false; the final guide step saves
        // true, so a user who finished the guide gets the floating hint straight away.
        var cache: SharedPreferencesUtil? = null
        if (todayActivity != null) {
            cache = todayActivity?.cache
            if (cache!!.read("isShowGuid" + UserManager.getInstance(activity).profile_id, false)) {
                twoGuide()
            }
        } else {
            cache = todayFragment?.cache
            if (cache!!.read("isShowGuid" + UserManager.getInstance(activity).profile_id, false)) {
                twoGuide()
            }
        }
        // Reloads all page data whenever the network comes back. It is registered under mTag
        // and removed with the same tag in onDestroy.
        NetStatusUtils.setOnNetStateChangeListener(requireContext(), mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    loadPageData()
                }
            }
        })

        // Enables setCurtain; onPause turns it off again.
        pageActive = true
        // Asks for current sport data; a response is cast to SportCurrentBean and its steps are
        // posted on the "todayStep" bus channel, carried in Message.what.
        Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_SPORT, object : MiaoCurrentDataListener {
            override fun <T : DataBean> onDataResponse(t: T?) {
                if (t != null) {
                    stepCount = (t as SportCurrentBean).getSteps()
                    val message = Message.obtain()
                    message.what = stepCount
                    LiveEventBus.get().with("todayStep", Message::class.java).post(message)
                }
            }

            // Only logged; stepCount keeps its previous value.
            override fun onError(code: Int, msg: String) {
                CommonLog.e("获取步数失败")
            }
        })
        // First week/month request; the today-mission callback requests them again once trialEnded
        // is known.
        presenter!!.getWeekAndMonthMission()
        ShemeJumpUtil.updateShemeIntent(context)
        // Step upload and the gold dialog happen only for a logged-in user.
        if (UserManager.getInstance(context).isLogin) {
            UploadeUtil.uploadeStepData(context, "phone")
            TodayPageDialog.showGoldDialog(requireActivity())
        }
        NetStatusUtils.setOnNetStateChangeListener(requireContext(), mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    loadPageData()
                }
            }
        })

    }

    /**
     * 初始化子item内监听
     */
    private fun initAdapterListeners() {
        /**
         * 最头部的推荐计划
         */

        newPlanAdapter!!.setOnItemClickListener(object : NewPlanAdapter.MyItemClickListener {
            // Opens the plan report in the cloud SDK, with planId and historyId of the current
            // plan in the query.
            override fun onGoPlan() {
                StatisticsUtil.statisticsOnEvent(context, "to_pla_click", "今日-计划图片点击")

                val url = AppConfig.getInstance().miaoSDKPath + "/plan/planReport?fromApp=true&planId=" + planBean!!.planId + "&historyId=" + planBean!!.historyId + "&"
                MiaoCloudManager.getInstance().todayJump(activity, url)
            }

            override fun onChangeStatus() {

            }

            // Plan change goes through HomeDataUtils.toJump4567.
            override fun onChangePlan() {
                StatisticsUtil.statisticsOnEvent(context, "to_placha_click", "今日-计划图片-点击更换")
                HomeDataUtils.toJump4567()
            }

            // Renewal from the plan card starts the same type-3 order as the bottom banner.
            override fun onGoBuyVIP() {
                if (presenter != null) {
                    StatisticsUtil.statisticsOnEvent(context, "to_plaren_click", "今日-计划图片-点击续费")
                    presenter!!.createOrder(3, if (planBean == null) 0 else planBean!!.getPlanId())
                }
            }
        })
        /**
         * 今日任务点击事件
         */
        todayMissionContainer!!.setOnItemClickListener(object : LayoutContainRecyclerAdapter.MyItemClickListener {
            // Period strip tap: shows a non-cancelable loading dialog. Today is reloaded with
            // getTodayMission so the whole today path runs again; any other period uses
            // getSomeDayMission with the stored planId.
            override fun getSomeDayPlan(period: Int, isTodayMission: Boolean) {
                if (presenter != null) {
                    if (loadingDialog == null) {
                        loadingDialog = MLoading(activity)
                    }
                    loadingDialog!!.show()
                    loadingDialog!!.setCancelable(false)
                    // Stored before the request so onGetTodayMissionSuccess knows whether to
                    // rewrite the strip and task list.
                    this@ValueMFragment.isTodayMission = isTodayMission
                    if (this@ValueMFragment.isTodayMission) {
                        presenter!!.getTodayMission()
                    } else {
                        presenter!!.getSomeDayMission(period, planId)
                    }

                }
            }

            override fun onClickAction() {
            }
        })
        /**
         * 周任务打卡 -- 更多打卡
         */
        weekMissionContainer!!.setOnItemClickListener(object : LayoutContainRecyclerAdapter.MyItemClickListener {
            // "More punch-ins" opens the card page in the cloud SDK and records the click.
            override fun onClickAction() {
                val url = AppConfig.getInstance().miaoSDKPath + "/makeCard/card?"
                MiaoCloudManager.getInstance().todayJump(activity, url)
                StatisticsUtil.statisticsOnEvent(context, "to_wmis_more", "今日-周任务-点击更多打卡")
            }

            override fun getSomeDayPlan(period: Int, isTodayMission: Boolean) {

            }
        })
        /**
         * 推荐计划item点击事件
         */
        recommendPlanContainer!!.setOnItemClickListener(recommendPlanItemClickListener())
    }

    /**
     * 推荐计划item点击事件
     */
    private fun recommendPlanItemClickListener(): LayoutContainRecyclerAdapter.MyItemClickListener {
        // Only the header action is handled: it opens the plan library home in the cloud SDK.
        return object : LayoutContainRecyclerAdapter.MyItemClickListener {
            override fun onClickAction() {
                StatisticsUtil.statisticsOnEvent(context, "to_recpla_more", "今日-推荐计划-点击更多打开查看页面")
                val url = AppConfig.getInstance().miaoSDKPath + "/plan/planHome"
                MiaoCloudManager.getInstance().todayJump(activity, url)
            }

            override fun getSomeDayPlan(period: Int, isTodayMission: Boolean) {

            }
        }
    }

    /**
     * Fires four independent requests whose replies may come back in any order; week and month
     * tasks are not here because the today-mission reply requests them.
     */
    private fun loadPageData() {
        CommonLog.d(" loadPageData start")
        presenter?.getTodayMission()
        presenter?.getStartInfo()
        presenter?.getBoxAwardInfo()
        presenter?.getRecommendPlan()
    }

    /**
     * 加载todayMissionEntity的task列表
     *
     * @param todayMissionEntity
     * @param isBeTrialEnd       试用期是否已结束
     */
    fun loadTodayMission(todayMissionEntity: TodayMissionEntity, isBeTrialEnd: Boolean) {
        // A null task list leaves the adapter as it was; isTodayMission is passed along so the
        // adapter knows whether today or another day is shown.
        if (todayMissionEntity.getTaskList() != null) {
            todayMissionAdapter!!.addTaskDatas(todayMissionEntity.getTaskList(), isBeTrialEnd, isTodayMission)
        }
    }

    /**
     * 获取所有周任务、月任务
     *
     * @param response
     */
    override fun onGetWeekAndMonthSuccess(success: Boolean?, err: String?, response: WeekAndMonthMissionEntity?) {
        // !trialEnded reads false for trialEnded until a plan has arrived, so a reply that comes
        // before the first mission reply is drawn as if the trial were still running.
        if (success == true) {
            if (response == null) {
                CommonLog.e(mTag, "WeekAndMonthMissionEntity为null")
                return
            }
            if (response.getWeekTasks() != null) {
                weekMissionContainer!!.addWeekMission(response.getWeekTasks(), !trialEnded)
            }
            if (response.getMonthTasks() != null) {
                monthMissionContainer!!.addMonthMission(response.getMonthTasks(), !trialEnded)
            }
        } else {
            CommonLog.e(mTag, err)
        }
    }

    /**
     * When success is true but the response is null, nothing is logged and the M area keeps its
     * current state.
     */
    override fun onGetStartInfoSuccess(success: Boolean?, err: String?, response: HomeBoxStarInfoBean?) {
        CommonLog.d("onGetStartInfoSuccess success : $success err : $err response : $response")
        if (success == true) {
            if (response == null) {
                return
            }
            // Replaces any placeholder the mission callback created, which drops the mValue set
            // there; the next lines restore it when a plan is already known.
            boxStarInfo = response
            LogUtils.d("homeTaskViewCouple onGetStartInfoSuccess : $boxStarInfo")
            if (planBean != null) {
                // the missions came first: their M value with the stars, drawn again
                boxStarInfo!!.setmValue(mValue)
                refreshMArea()
            }
        } else {
            CommonLog.e(mTag, err)
        }
    }


    /**
     * 刷新M值区域
     */
    private fun refreshMArea() {
        // Callers set boxStarInfo before calling; the activity host takes priority over the parent
        // fragment.
        if(todayActivity!=null){
            todayActivity!!.notifyMArea(boxStarInfo!!)
        }else{
            todayFragment!!.notifyMArea(boxStarInfo!!)
        }
    }

    /**
     * Shows the daily M dialog at most once per date. The date string is month+1 then day, so
     * Calendar.MONTH 2 and day 5 give "3月5日". When the cached "todayDate"+profile_id value equals
     * it, nothing is shown; an empty or missing cache value never matches.
     */
    private fun showDailyDialogIfNeeded() {
        if (todayActivity != null) {
            var cache = todayActivity!!.cache
            var todayDate: String? = null
            if (cache != null) {
                todayDate = cache.read("todayDate" + UserManager.getInstance(context).profile_id, "")
            }
            //与缓存中的日期相同则不再显示
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }
            // MONTH is zero-based, hence the +1.
            val currentDate = (calendar!!.get(Calendar.MONTH) + 1).toString() + "月" + calendar!!.get(Calendar.DAY_OF_MONTH) + "日"
            if (currentDate == todayDate) {
                return
            }
            todayActivity!!.showMDialog(currentDate, planBean)
        } else {
            var cache = todayFragment?.cache
            var todayDate: String? = null
            if (cache != null) {
                todayDate = cache.read("todayDate" + UserManager.getInstance(context).profile_id, "")
            }
            //与缓存中的日期相同则不再显示
            if (calendar == null) {
                calendar = Calendar.getInstance()
            }
            val currentDate = (calendar!!.get(Calendar.MONTH) + 1).toString() + "月" + calendar!!.get(Calendar.DAY_OF_MONTH) + "日"
            if (currentDate == todayDate) {
                return
            }
            todayFragment?.showMDialog(currentDate, planBean)
        }
    }

    /**
     * 缓存中的planId与当前计划不一致时显示弹框
     */
    private fun showPlanDialogIfNeeded() {
        // Shows the plan-completion dialog unless the cached "planId" value equals
        // "<planId>+<profile id>", e.g. "12+abc" for plan 12. An empty cached value always shows
        // it, and nothing happens when neither host is set.
        if (todayActivity != null) {
            val cache = todayActivity!!.cache
            var profile_id: String? = null
            if (cache != null) {
                profile_id = cache.read("planId", "")
            }
            if (!TextUtils.isEmpty(profile_id) && profile_id == planBean!!.planId.toString() + "+" + UserManager.getInstance(context).profile_id) {
                return
            }
            todayActivity!!.showPlanDialog(planBean)
        } else if (todayFragment != null) {
            val cache = todayFragment!!.cache
            var profile_id: String? = null
            if (cache != null) {
                profile_id = cache.read("planId", "")
            }
            if (!TextUtils.isEmpty(profile_id) && profile_id == planBean!!.planId.toString() + "+" + UserManager.getInstance(context).profile_id) {
                return
            }
            todayFragment!!.showPlanDialog(planBean)
        }
    }

    /**
     * 创建订单结果
     */
    override fun onCreateOrderSuccess(success: Boolean?, err: String?, response: CreateOrderEntity?) {
        // On success, opens the payment page built from payAddress with the order's amount and
        // order number and channel=miaoyun.
        if (success == true) {
            if (response == null) {
                CommonLog.e(mTag, "CreateOrderEntity为null")
                return
            }
            //调支付
            val url = AppConfig.getInstance().payAddress + "paymoney=" + response.getPayMoney() + "&orderno=" + response.getOrderSn() + "&channel=miaoyun"
            ModuleJumpUtil_New.toJump(context, url)
        } else {
            CommonLog.e(mTag, err)
        }
    }


    /**
     * The loading dialog is cancelled first, so it closes on failure and on a null response too.
     */
    override fun onGetTodayMissionSuccess(success: Boolean?, err: String?, todayMissionEntity: TodayMissionEntity?) {
        if (loadingDialog != null) {
            loadingDialog!!.cancel()
        }
        if (success == true) {
            if (todayMissionEntity == null) {
                CommonLog.e(mTag, "todayMissionEntity为null")
                return
            }
            val plan = todayMissionEntity.getPlan()
            if (plan != null) {
                // Only a response that carries a plan updates planBean, the M values, the plan
                // card and the banner; a response without a plan keeps the previous ones.
                planBean = plan
                mValue = planBean!!.getMValue()
                planGetMValue = planBean!!.getPlanGetMValue()
                // Star info may not have arrived yet; a placeholder lets the M area draw the
                // plan's M value now.
                if (boxStarInfo == null) {
                    boxStarInfo = HomeBoxStarInfoBean()
                }
                boxStarInfo!!.setmValue(mValue)
                LogUtils.d("homeTaskViewCouple onGetTodayMissionSuccess : $boxStarInfo todayActivity : "+todayActivity+" todayFragment : "+todayFragment)
                refreshMArea()
                chipPicAdapter!!.onPlanInfoBack(planBean)
                newPlanAdapter!!.addData(planBean)
                newPlanAdapter!!.notifyDataSetChanged()
                planId = planBean!!.getPlanId()
                historyId = planBean!!.getHistoryId()
                trialEnded = planBean!!.isBeTrialEnd()
                // Banner rules: hidden when dismissed or the plan is free. Otherwise it shows the
                // ended-trial text, or the days left when positive, e.g. 3 gives "剩余3天"; with the
                // trial still on and 0 days left it is hidden.
                if (showNotification && !planBean!!.isBeFree()) {
                    frameLayout!!.visibility = View.VISIBLE
                    if (trialEnded) {
                        tvTip!!.text = "V享健康计划试用已结束，请立即续费"
                    } else if (planBean!!.getTrialLeftDay() > 0) {
                        tvTip!!.text = "V享健康计划试用时间剩余" + planBean!!.getTrialLeftDay() + "天，去续费"
                    } else {
                        frameLayout!!.visibility = View.GONE
                    }
                } else {
                    frameLayout!!.visibility = View.GONE
                }
            }
            // Skipped while another day is selected on the strip, so that day's tasks stay on
            // screen.
            if (isTodayMission) {
                // With no plan yet, the strip is told the plan is not free.
                todayMissionContainer!!.addWeekDayDatas(todayMissionEntity.getPeriodList(), if (planBean == null) false else planBean!!.isBeFree())
                todayMissionContainer!!.notifyDataSetChanged()
                if (todayMissionEntity.getTaskList() != null) {
                    taskList = todayMissionEntity.getTaskList()
                    // The host receives the same list reference that was just stored.
                    if (todayActivity != null) {
                        todayActivity?.mMissionDatas = taskList
                    } else {
                        todayFragment?.mMissionDatas = taskList
                    }
                }
                loadTodayMission(todayMissionEntity, trialEnded)
            }
            // Requested after trialEnded is updated so week and month tasks are drawn with the
            // current trial state.
            if (presenter != null) {
                presenter!!.getWeekAndMonthMission()
            }
            // Fires only when this reply carried a plan and its M value is at least 100.
            if (mValue >= 100 && plan != null) {
                dispatchMDialog(plan.getCurrentDay(), plan.getPeriod())
                CommonLog.i(mTag, "todayMValue >= 100")
            }
        } else {
            CommonLog.e(mTag, err)
        }
    }

    /**
     * Last day of the plan shows the plan dialog, any other day the daily dialog; currentDay 7 of
     * period 7 gives the plan dialog, 3 of 7 the daily one.
     */
    private fun dispatchMDialog(currentDay: Int, period: Int) {
        CommonLog.i(mTag, "handleMDialog")
        if (currentDay == period) {
            showPlanDialogIfNeeded()
        } else {
            showDailyDialogIfNeeded()
        }
    }

    /**
     * 获取某一天的所有task
     *
     * @param todayMissionEntity
     */
    override fun onGetSomeDayMissionSuccess(success: Boolean?, err: String?, todayMissionEntity: TodayMissionEntity?) {
        // Does not touch planBean, mValue or the banner; only the strip view and the task list
        // change.
        if (loadingDialog != null) {
            loadingDialog!!.cancel()
        }
        if (success == true) {
            if (todayMissionEntity == null) {
                CommonLog.e(mTag, "todayMissionEntity为null")
                return
            }
            // The strip is refreshed before the tasks are loaded.
            todayMissionContainer!!.updateWeekView()
            // The trial flag comes from this day's plan, and counts as ended when the reply has no
            // plan.
            loadTodayMission(todayMissionEntity, todayMissionEntity.getPlan()?.isBeTrialEnd() ?: true)
        } else if (err != null) {
            CommonLog.e(mTag, err)
        }
    }

    /**
     * 获取推荐计划
     *
     * @param response
     */
    override fun onGetRecommendPlanSuccess(success: Boolean?, err: String?, response: RecommendPlanEntity?) {
        // An empty or missing plan list leaves the recommendation section as it was.
        if (success == true) {
            if (response == null) {
                CommonLog.e(mTag, "RecommendPlanEntity为null")
                return
            }
            val recommendList = response.getPlanList()
            if (recommendList != null && recommendList.size > 0) {
                recommendPlanContainer!!.addRecommendPlan(recommendList)
                recommendPlanContainer!!.notifyDataSetChanged()
            }
        } else {
            CommonLog.e(mTag, err)
        }
    }

    /**
     * Sorts entrances by code: "suipian" gets spNum from buyRemainTimes and goes to the front, so
     * a later one lands ahead of an earlier one. "sirenguanjia" goes to the health adviser only
     * when imOpenStatus is not 1 and is never added to the list. Everything else keeps its order.
     */
    override fun onGetBoxAwardInfoSuccess(success: Boolean?, err: String?, response: BoxAwardEntity?) {
        if (success == true) {
            if (response == null) {
                CommonLog.e(mTag, "BoxAwardEntity为null")
                return
            }
            val imOpenStatus = response.getImOpenStatus()
            boxAwardEntries.clear()
            if (response.getTodayEntrancePictureList() != null) {
                for (resource in response.getTodayEntrancePictureList()) {
                    if ("suipian" == resource.getEntranceCode()) {
                        resource.setSpNum(response.getBuyRemainTimes())
                        boxAwardEntries.add(0, resource)
                    } else if ("sirenguanjia" == resource.getEntranceCode()) {
                        if (imOpenStatus != 1) {
                            healthManagerAdapter!!.showHealthManager(imOpenStatus, resource)
                            healthManagerAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        boxAwardEntries.add(resource)
                    }
                }
            }
        } else {
            CommonLog.e(mTag, err)
        }
    }


    /**
     * Detaching stops presenter callbacks into this view; the network observer is removed under
     * the same mTag it was registered with.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
        }
        NetStatusUtils.removeObserve(requireContext(), mTag!!)
    }

    /**
     * Only the parent-fragment host gets its top area reset; an activity host is left alone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.d("onDestroyView homeTaskViewCouple todayFragment : " + todayFragment)
        if (todayFragment != null) {
            todayFragment!!.topUtilReset()
        }
    }

    /**
     * Turning pageActive off makes setCurtain ignore calls while the page is not in front.
     */
    override fun onPause() {
        super.onPause()
        this.pageActive = false
    }

    /**
     * Runs on every resume, including the first, so the initial today mission, star info, box
     * award and recommendation data all come from here.
     */
    override fun onResume() {
        super.onResume()
        if (activity is NewTodayPageActivity) {
            todayActivity = activity as NewTodayPageActivity?
        }
        if (parentFragment is TodayPageFragmentV5) {
            todayFragment = parentFragment as TodayPageFragmentV5?
        }
        loadPageData()
    }

    /**
     * Guide chain: highlight the plan change button, then scroll position 4 to the top and
     * highlight its first task, then the floating hint once that guide is dismissed. It does
     * nothing when the page is inactive or a guide is already running.
     */
    fun setCurtain(todayMissionEntity: TodayMissionEntity?) {

        if (!pageActive) {
            return
        }

        if (showCurtain) return

        // Set before building, so a null guide still blocks later attempts.
        showCurtain = true

        buildPlanGuide()?.setCallBack(object : Curtain.CallBack {
            override fun onShow(iGuide: IGuide) {
                iGuide.findViewByIdInTopView(R.id.ll_next).setOnClickListener {
                    val smoothScroller: RecyclerView.SmoothScroller = TopSmoothScroller(context)
                    // Position 4 is the same fixed slot that buildTaskGuideOne and
                    // buildTaskGuideTwo look up.
                    smoothScroller.targetPosition = 4
                    layoutManager!!.startSmoothScroll(smoothScroller)
                    // The 500 ms delay gives the smooth scroll time to lay out position 4 before
                    // the task guide looks it up.
                    Handler().postDelayed(Runnable {
                        iGuide.dismissGuide()
                        var curtain = buildTaskGuideOne()
                        if (todayMissionEntity != null) {
                            val tasks = todayMissionEntity.getTaskList()
                            if (tasks != null && tasks.size > 0) {
                                val taskBean = tasks.get(0)
                                //视频链接  显示视频按钮
                                val videoUrl = taskBean.getVideoUrl()
                                //音频链接  显示播放按钮
                                val audioUrl = taskBean.getAudioUrl()
                                //打卡条件
                                val condition = taskBean.getCondition()

                                // Tasks whose action code is one of these four, or that carry a
                                // video or audio link, use the second task layout.
                                if (condition.actionCode == "finish_action_discern" || condition.actionCode == "photograph" || condition.actionCode == "tape" || condition.actionCode == "sport" || !TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(audioUrl)) {
                                    curtain = buildTaskGuideTwo()
                                }
                            }
                        }
                        // Position 4 or its inner list was not laid out, so the chain ends here
                        // without a task guide.
                        if (curtain == null) {
                            return@Runnable
                        }
                        curtain.setCallBack(object : Curtain.CallBack {
                            override fun onDismiss(iGuide2: IGuide) {
                                // Dismissing the task guide by any route brings up the floating
                                // hint.
                                twoGuide()
                            }

                            override fun onShow(iGuide1: IGuide) {
                                iGuide1.findViewByIdInTopView(R.id.img_finish).setOnClickListener {
                                    StatisticsUtil.statisticsOnEvent(context, "to_guide_click", "新手引导-点击确认")
                                    iGuide1.dismissGuide()
                                    // Global dialog limit that blocks dialogs while the user is
                                    // not logged in.
                                    DialogManager.getInstance().setLimitControl(object : DialogManager.GlobalInterceptionConditions {
                                        override fun isLimit(): Boolean {
                                            return !UserManager.getInstance(context).isLogin
                                        }
                                    })

                                    if (todayActivity != null) {
                                        // Saves the flag that initData reads to skip straight to
                                        // the floating hint next time.
                                        todayActivity!!.cache?.save("isShowGuid" + UserManager.getInstance(context).profile_id, true)
                                        showCurtain = false
                                    } else {
                                        todayFragment!!.cache?.save("isShowGuid" + UserManager.getInstance(context).profile_id, true)
                                        showCurtain = false
                                    }
                                }
                            }
                        }).show()
                    }, 500)
                }
            }

            override fun onDismiss(iGuide: IGuide) {

            }

        })?.show()


    }

    /**
     * Returns null when position 0, the plan card, is not laid out; otherwise highlights its
     * tv_change_plan with 10 padding and a rounded shape.
     */
    private fun buildPlanGuide(): Curtain? {
        val view = recyclerView!!.layoutManager!!.findViewByPosition(0) ?: return null
        val btnPlan = view.findViewById<TextView>(R.id.tv_change_plan)

        return Curtain(this@ValueMFragment)
                .withPadding(btnPlan, 10)
                .withShape(btnPlan, RoundShape(20f))
                .setTopView(R.layout.layout_guid_one_todaypage)

    }

    /**
     * Highlights the first child of the inner list rv inside position 4; null at any missing step.
     */
    private fun buildTaskGuideOne(): Curtain? {
        val view = layoutManager!!.findViewByPosition(4) ?: return null
        val recyclerView = view.findViewById<RecyclerView>(cn.garrotro.miao.mlib.R.id.rv)
                ?: return null
        val viewinner = ViewGetter.getFromRecyclerView(recyclerView, 0) ?: return null
        return Curtain(this@ValueMFragment)
                .with(viewinner)
                .setTopView(R.layout.layout_guid_two_todaypage)
    }

    /**
     * Same target as buildTaskGuideOne, with the top view for tasks that have media or special
     * actions.
     */
    private fun buildTaskGuideTwo(): Curtain? {
        val view1 = layoutManager!!.findViewByPosition(4) ?: return null
        val recyclerView2 = view1.findViewById<RecyclerView>(cn.garrotro.miao.mlib.R.id.rv)
                ?: return null
        val viewinner2 = ViewGetter.getFromRecyclerView(recyclerView2, 0) ?: return null
        return Curtain(this@ValueMFragment)
                .with(viewinner2)
                .setTopView(R.layout.layout_guid_two_2_todaypage)
    }

    /**
     * Opens the accumulated-award popup with the current mValue, box list, historyId and
     * planGetMValue. The popup does not auto-dismiss and ignores outside touches, so it closes
     * only from its own controls; dragging is enabled.
     */
    override fun onGetLeiJiAwardInfoSuccess(success: Boolean?, err: String?, response: MLeiJiAwardEntity?) {


        if (success == true) {
            if (response == null) {
                CommonLog.e(mTag, "MLeiJiAwardEntity为null")
                return
            }
            val boxList = response.getBox_list()
            if (boxList != null && boxList.size >= 0) {
                val dailog = MAwardDailog(requireContext(), mValue, boxList, historyId, planGetMValue)
                XPopup.Builder(requireContext())
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .autoDismiss(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(dailog)
                        .show()
            }
        } else {
            CommonLog.e(mTag, err)
        }


    }

    /**
     * The activity host also needs a non-null handler. When the hint has not been shown, the
     * host's twoLevelGuide is made visible and after 1 s a spring with tension 50 and friction 3
     * moves its translationY toward 40 dp. Otherwise it is hidden.
     */
    fun twoGuide() { // 新手引导浮标
        if (todayActivity != null) {
            if (!todayActivity!!.isTwoLevelShowed() && todayActivity!!.handler != null) {
                todayActivity!!.twoLevelGuide!!.visibility = View.VISIBLE
                todayActivity!!.handler.postDelayed(object : Runnable {
                    override fun run() {
                        SpringSystem.create().createSpring()
                                .setSpringConfig(
                                        SpringConfig
                                                .fromOrigamiTensionAndFriction(50.toDouble(), 3.toDouble()))
                                .addListener(object : SimpleSpringListener() {
                                    override fun onSpringUpdate(spring: Spring) {
                                        val value = spring.getCurrentValue().toFloat()
                                        ViewHelper.setTranslationY(todayActivity!!.twoLevelGuide!!, value)
                                    }
                                })
                                .setEndValue(DensityUtil.dip2px(40f).toDouble())
                    }
                }, 1000)
            } else {
                todayActivity!!.twoLevelGuide!!.visibility = View.GONE
            }
        } else if (!todayFragment!!.isTwoLevelShowed()) {
            todayFragment!!.twoLevelGuide!!.visibility = View.VISIBLE
            // The fragment host has no handler here, so the delay is posted on recyclerView
            // instead.
            recyclerView.postDelayed(object : Runnable {
                override fun run() {
                    SpringSystem.create().createSpring()
                            .setSpringConfig(
                                    SpringConfig
                                            .fromOrigamiTensionAndFriction(50.toDouble(), 3.toDouble()))
                            .addListener(object : SimpleSpringListener() {
                                override fun onSpringUpdate(spring: Spring) {
                                    val value = spring.getCurrentValue().toFloat()
                                    ViewHelper.setTranslationY(todayFragment!!.twoLevelGuide!!, value)
                                }
                            })
                            .setEndValue(DensityUtil.dip2px(40f).toDouble())
                }
            }, 1000)
        } else {
            todayFragment!!.twoLevelGuide!!.visibility = View.GONE
        }
    }

    companion object {

        const val TYPE = "type"
        /**
         * The type lands in arguments under TYPE and is read back in initView; 1 removes the today
         * mission section.
         */
        fun newInstance(type: Int): ValueMFragment {
            val args =ValueMFragment()
            val bundle = Bundle()
             bundle.putInt(TYPE, type)

            args.arguments = bundle
            return args
        }
    }
}
