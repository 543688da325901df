/*
 * Shows a scrollable daily screen of module cards, a pull-down second-level tag page, and a
 * floating image that slides sideways while the list scrolls. initView wires the views, the
 * refresh header and an empty DelegateAdapter. initData then gets the models, builds every card
 * adapter and asks the server which modules to keep and in what order. Each onResume schedules
 * refreshData, which for a logged-in user fetches each card's data and may show reward or privacy
 * dialogs. animateFloat and a delayed handler message move the floating image, and the header drag
 * callback switches mCurrentPage between 1 and 2.
 */
package cn.garrotro.miao.today.vp

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.MiaoCloudHomeDataBean
import cn.garrotro.data.entity.TodayBehaiorBean
import cn.garrotro.data.entity.TodayFloatWindowBean
import cn.garrotro.data.entity.TodayPromptBean
import cn.garrotro.data.entity.TodayRecommendBean
import cn.garrotro.data.entity.User
import cn.garrotro.data.entity.healthtab.HealthTabStatus
import cn.garrotro.data.entity.member.MemberMonth
import cn.garrotro.data.entity.push.OpenWardInfo
import cn.garrotro.data.entity.today.TodayBannerBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.model.sport.SportTrainRecommendVO
import cn.garrotro.miao.R
import cn.garrotro.miao.account.AccountCenterManager
import cn.garrotro.miao.account.IAccountCenterListener
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.notice.MidNoticeFragment
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel
import cn.garrotro.miao.appmain.tab.twolevel.MTagPage
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.custom.dialog.CommonConfirmDialog
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogManager
import cn.garrotro.miao.dataswap.model.DataSwapModel
import cn.garrotro.miao.dataswap.push.PushUIManager
import cn.garrotro.miao.dataswap.push.ShemeJumpUtil
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.diet.mvp.addfood.AddFoodPresenter
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.module_home_v2.component.TodayDietRecPageFragment
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.today.model.TodayViewModel
import cn.garrotro.miao.today.vp.adapter.CircleAdapter
import cn.garrotro.miao.today.vp.adapter.DietAdapter
import cn.garrotro.miao.today.vp.adapter.HeaderAdapter
import cn.garrotro.miao.today.vp.adapter.HealthDataAdapter
import cn.garrotro.miao.today.vp.adapter.HealthMiaoAdapter
import cn.garrotro.miao.today.vp.adapter.HotCircleAdapter
import cn.garrotro.miao.today.vp.adapter.NewsAdapter
import cn.garrotro.miao.today.vp.adapter.SportAdapter
import cn.garrotro.miao.today.vp.adapter.TodayActionAdapter
import cn.garrotro.miao.today.vp.adapter.TodayBannerAdapter
import cn.garrotro.miao.today.vp.adapter.TodayTaskAdapter
import cn.garrotro.miao.utils.CommonLog

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Layout and data setup are split across the initView and initData hooks. initData relies on the
 * adapters list and delegateAdapter that initView creates.
 */
class TodayPage : MiaoActivity() {

    /**
     * True while the floating image is at, or heading to, expandedX. animateFloat sets it as soon
     * as an animation starts, not when it ends.
     */
    private var headerShown = false
    private lateinit var todayModel: TodayModel
    private var taskAdapter: TodayTaskAdapter? = null
    private var bannerAdapter: TodayBannerAdapter? = null
    private var actionAdapter: TodayActionAdapter? = null
    private var sportAdapter: SportAdapter? = null
    private var dietAdapter: DietAdapter? = null
    private var healthDataAdapter: HealthDataAdapter? = null
    private var newsAdapter: NewsAdapter? = null
    private var healthMiaoAdapter: HealthMiaoAdapter? = null
    private var circleAdapter: CircleAdapter? = null
    private var hotCircleAdapter: HotCircleAdapter? = null
    /**
     * Ordered list of card adapters pushed into delegateAdapter. initAdapters fills it with every
     * card, and updateModules later rebuilds it with the header and task cards first.
     */
    private var adapters: ArrayList<DelegateAdapter.Adapter<*>>? = null
    private var delegateAdapter: DelegateAdapter? = null
    /**
     * Both positions are screen-width-based x values for imFloatAds, set in initView. collapsedX
     * is 72 dp in from the right edge and expandedX is 30 dp in.
     */
    private var collapsedX: Float = 0f
    private var expandedX: Float = 0f
    private var headerAdapter: HeaderAdapter? = null
    private var todayViewModel: TodayViewModel? = null
    private var circleViewModel: CircleViewModel? = null
    private var upLayout: LinearLayout? = null
    /**
     * 1 means the normal card list and 2 means the tag page opened by pulling the header.
     * onHeaderMoving checks it so that each switch runs once, although the callback fires many
     * times.
     */
    var mCurrentPage = 1
    /**
     * Set by loadFloatWindow when the current time falls inside the float window's start and end
     * times. It lets the return from page 2 show the floating image again.
     */
    var isFloatState = false
    private var viewPool: RecyclerView.RecycledViewPool? = null

    private var rootView: FrameLayout? = null
    private var refreshView: SmartRefreshLayout? = null
    private var rvContent: RecyclerView? = null
    private var classicsHeader: ClassicsHeader? = null
    private var headerTwo: TwoLevelHeader? = null
    private var frameNotice1: FrameLayout? = null
    private var imFloatAds: ImageView? = null
    private var downView: LinearLayout? = null

    /**
     * Rebuilds the card order from the server's module list. Header and task come first, then each
     * module with isDisplay == 1 in list order. For example, [banner shown, sport hidden, news
     * shown] gives header, task, banner, news. Cards that show a title also take moduleName as
     * their tab name.
     */
    private fun updateModules(modules: List<HealthTabStatus.ListBean>) {
        adapters?.clear()
        adapters?.add(headerAdapter!!)
        adapters?.add(taskAdapter!!)
        var n = 0
        val size = modules.size
        while (n < size) {
            val key = modules[n].originallyName
            // Modules with a null originallyName, or with a key that no branch matches, add
            // nothing.
            if (key != null) {
                when (key) {
                    "精彩活动" -> {
                        if (modules[n].isDisplay == 1) {
                            adapters?.add(actionAdapter!!)
                            actionAdapter?.tabName = modules[n].moduleName
                        }
                    }
                    "今日运动推荐" -> {
                        if (modules[n].isDisplay == 1) {
                            adapters?.add(sportAdapter!!)
                            sportAdapter?.setTabName(modules[n].moduleName)
                        }
                    }
                    "今日饮食推荐" -> {
                        if (modules[n].isDisplay == 1) {
                            adapters?.add(dietAdapter!!)
                            dietAdapter?.tabName = modules[n].moduleName
                        }
                    }
                    "健康数据" -> {
                        if (modules[n].isDisplay == 1) {
                            adapters?.add(healthDataAdapter!!)
                            healthDataAdapter?.tabName = modules[n].moduleName
                        }
                    }
                "健康头条" -> {
                    if (modules[n].isDisplay == 1) {
                        adapters?.add(newsAdapter!!)
                        newsAdapter?.tabName = modules[n].moduleName
                    }
                }
                    "健康为妙" ->{
                        if (modules[n].isDisplay == 1) {
                            adapters?.add(healthMiaoAdapter!!)
                            healthMiaoAdapter?.tabName = modules[n].moduleName
                        }
                    }
                    "banner" -> {
                        if (modules[n].isDisplay == 1) {
                            adapters?.add(bannerAdapter!!)
                        }
                    }
                    "妙圈" -> {
                        // This key adds both circle adapters, and it alone turns load-more on or
                        // off. If the list never contains it, load-more keeps its current setting.
                        if (modules[n].isDisplay == 1) {
                            circleAdapter?.mTabName = modules[n].moduleName
                            adapters?.add(circleAdapter!!)
                            adapters?.add(hotCircleAdapter!!)

                            refreshView!!.setEnableLoadMore(true)
                        } else {
                            refreshView!!.setEnableLoadMore(false)
                        }
                    }
                }
            }
            delegateAdapter?.setAdapters(adapters)
            delegateAdapter?.notifyDataSetChanged()
            CommonLog.e("todaylog", "01")
            n++
        }
    }

    /**
     * Slides imFloatAds between the two x positions over 500 ms. Opening also posts MSG_ANIM_END
     * 1200 ms later, and that message slides the image back.
     */
    private fun animateFloat(open: Boolean) {
        // A request that arrives mid-animation is dropped, including a close request from the
        // timer.
        if (animating) return
        // Already open: only push the auto-close back, so steady scrolling keeps the image at
        // expandedX until 1200 ms after the last scroll.
        if (headerShown && open) {
            handler.removeMessages(MSG_ANIM_END)
            handler.sendEmptyMessageDelayed(MSG_ANIM_END, 1200)
            return
        }
        val animator = if (open) ValueAnimator.ofFloat(collapsedX, expandedX) else ValueAnimator.ofFloat(expandedX, collapsedX)
        animator.duration = 500
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                animating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationCancel(animation: Animator) {
                animating = false
            }

            override fun onAnimationStart(animation: Animator) {
                animating = true
            }
        })
        animator.addUpdateListener { animation ->
            val `val` = animation.animatedValue as Float
            imFloatAds!!.x = `val`
            // The update callback also sets animating, so the flag stays true for every frame.
            animating = true
        }
        animator.start()
        // Only opening schedules the timed close. Closing needs no follow-up.
        if (open) {
            handler.sendEmptyMessageDelayed(MSG_ANIM_END, 1200)
        }
        headerShown = open
    }

    internal var mTagPage: MTagPage? = null
    private var sportObserved = false
    private var lastHomeInfo: MiaoCloudHomeDataBean? = null

    /**
     * 为我所管理的Model，在activity中统一调用
     *
     */
    private fun refreshData() {
        // Reloads every visible card. The float window and the task card load for any user, and
        // the other card requests run only when logged in. The notice fragment is refreshed or
        // reset by login state. A logged-in user also triggers a step upload, the lottery dialogs
        // and a profile query that may raise the policy dialog.
        val usermanager = UserManager.getInstance(this)
        // Passes isCache false, so loadFloatWindow's 60-second check does not hold back this
        // request.
        loadFloatWindow(usermanager.isLogin, false)
        headerAdapter?.updateHealthSigh()
        val  um = UserManager.getInstance(context)
        if (um.isLogin) {
            if (null != bannerAdapter) {
                todayModel.getTodayBanner(object : ProgressSuscriber<TodayBannerBean>(){
                    override fun onNext(t: TodayBannerBean) {
                        super.onNext(t)
                        bannerAdapter?.updateData(t)
                    }
                })
            }
            // The sport card is fed in two stages. A cloud home-info event decides whether to
            // request a training recommendation, and the view model's LiveData then delivers it to
            // sportAdapter.
            var ob: LiveEventBus.Observable<MiaoCloudHomeDataBean>? = null
            if (null != sportAdapter) {
                // The observers are registered only on the first call, because each registration
                // would otherwise add another observer for the activity's lifetime.
                if (!sportObserved) {
                    sportObserved = true
                    // observeSticky also delivers the most recent event posted before
                    // registration, so data that arrived earlier is not missed.
                    ob = LiveEventBus.get().with(MiaoCloudManager.EVENT_RECEIVE_MIAO_CLOUD_HOME_INFO, MiaoCloudHomeDataBean::class.java)
                    ob.observeSticky(context as FragmentActivity, Observer {
                        lastHomeInfo = it
                        // A currentPlanCycle of -1 skips the recommendation request.
                        if (it.currentPlanCycle != -1){
                            todayViewModel?.getSportTrainRecom()
                        }
                    })

                    todayViewModel?.let {
                        it.sportTrainRecommoned?.observe(context as FragmentActivity, Observer {
                            sportAdapter?.updateData(it)
                        })
                    }
                } else if (lastHomeInfo != null && lastHomeInfo!!.currentPlanCycle != -1) {
                    todayViewModel?.getSportTrainRecom()
                }
            }
            if (newsAdapter != null) {
                todayModel.getRecommendInfo(object : ProgressSuscriber<TodayRecommendBean>() {
                    override fun onNext(t: TodayRecommendBean) {
                        super.onNext(t)
                        newsAdapter?.updateData(t)
                    }
                })
            }
            if (actionAdapter != null) {
                // loadBehavior(false) bypasses its 60-second throttle.
                loadBehavior(false)
            }
            healthMiaoAdapter?.updateData()
            circleAdapter?.updateData()

            todayModel.getPromptInfo(object : ProgressSuscriber<TodayPromptBean>() {
                override fun onNext(bean: TodayPromptBean) {
                    super.onNext(bean)
                    headerAdapter?.updateData(bean)
                }
            })
        }
        // The task card updates whether or not the user is logged in.
        taskAdapter?.updateData()

        val usermanager1 = UserManager.getInstance(context)
        if (usermanager1.isLogin) {
            // The fragment comes from the layout, so isAdded guards against calling it before it
            // is attached.
            if (midNoticeFragment.isAdded) {
                midNoticeFragment.refresh()
            }
        } else {
            if (midNoticeFragment.isAdded) {
                midNoticeFragment.reset()
            }
        }
        val mUserManager = UserManager.getInstance(context)
        if (mUserManager.isLogin) {
            // Uploads step data tagged "phone", then checks for lottery dialogs, then queries the
            // account profile asynchronously.
            UploadeUtil.uploadeStepData(this, "phone")  //同步一遍数据
            showGoldDialog()
            AccountCenterManager.getInstance(applicationContext).toUserinfoQuery(object : IAccountCenterListener {
                override fun onResponse(result: Any?, code: Int, describe: String?) {
                    // A null result ends the callback with nothing saved.
                    result ?: return
                    val user = result as User?
                    val mLogin = UserManager.getInstance(applicationContext)
                    val mmm = mLogin.geMLoginInfo()
                    // Keeps the locally stored is_new_user value of 1 when the fetched user has
                    // the same profile_id, so the save below does not drop it. A different
                    // profile_id saves the fetched value as is.
                    if (mmm != null && mmm.is_new_user == 1 && mmm.profile_id == user!!.profile_id) {
                        user.is_new_user = mmm.is_new_user
                    }
                    mLogin.saveLoginInfo(user)
                    if (user != null) {
                        // Any agree_status other than 1, including an unset value, shows the
                        // privacy dialog on every refresh until the user agrees.
                        if (user.agree_status != 1) {
                            showPolicyDialog()
                        }
                    }
                }
            })
        }
    }
    /**
     * Last request time in milliseconds. loadBehavior and loadFloatWindow both read and write it,
     * so one throttle window covers both requests.
     */
    private var lastRequestTime: Long = 0
    /**
     * Profile id seen at the last onResume. Starting at 0 makes the first resume with a non-zero
     * profile reload the hot circle list.
     */
    var mProfileId :Long = 0
    /**
     * 用于显示隐私协议对话框
     */
    private fun showPolicyDialog() {

        // Builds a confirm dialog over the policy text and hands it to DialogConfig with priority
        // 2 and a fixed id, instead of showing the dialog directly.
        val message = buildPolicyText()

        val builder = CommonConfirmDialog.Builder(this, message)
        builder.setNegativeBtnTxtColor(0x67821A)
        // Declining logs the user out and opens the login dispatcher. This handler does not
        // dismiss the dialog itself.
        builder.setNegativeButton("不同意并退出") { dialog, which ->
            UserManager.getInstance(context).Logout()
            startActivity(Intent(context, UserLoginDispatcher::class.java))
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }

        // Agreeing dismisses the dialog, reports agreement through todayModel and records it in
        // UserManager.
        builder.setPositiveButton("同意") { dialog, which ->
            dialog.dismiss()
            todayModel.agreePolicy()
            UserManager.getInstance(context).setAgreePolicy()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        val dialog = DialogConfig.Builder()
                .setPriority(2)
                .setDialogId("showAgreeDialog")
                .setDialogLifeCycleImpl(DialogLifecycleImpl(this,builder.create()))
                .build()
        dialog.show()
    }

    /**
     * 构建隐私提示文本，协议名称可点击跳转
     *
     */
    private fun buildPolicyText(): SpannableString {
        // Each agreement title gets two spans over the same range. A ClickableSpan opens the
        // matching H5 page through the "AllH5V" route, and a ForegroundColorSpan colors the title.
        // The ranges come from the start/end fields, not from searching the text.
        val span = SpannableString("      本应用为了更好地保护您的隐私和信息安全，根据国家相关法律规定和国家标准更新了《用户服务协议》和《隐私政策条款》，请您在使用前务必仔细阅读并透彻理解。若您同意更新后的隐私政策和用户协议，请点击同意并开始使用我们的产品和服务，我们会全力保护您的个人信息安全。")
        span.setSpan(
                object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        val intent = Intent()
                        intent.putExtra("url", H5Urls.getTERMS_SERVICE_URL())
                        ModuleJumpUtil_New.toJump(
                                this@TodayPage.context,
                                "AllH5V",
                                intent,
                                false)
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    // Turns off the default link underline, so only the color marks the clickable
                    // text.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // getColor without a theme uses the resource color as defined.
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.mycenter_0f82ff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(
                object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        val intent = Intent()
                        intent.putExtra("url", H5Urls.getPRIVACY_POLICY_URL())
                        ModuleJumpUtil_New.toJump(
                                this@TodayPage.context,
                                "AllH5V",
                                intent,
                                false)
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, strat2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(resources.getColor(R.color.mycenter_0f82ff)), strat2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Fixed character offsets into the literal in buildPolicyText. If that text changes, these
     * must change with it, or the spans will cover the wrong characters.
     */
    private var start = 45
    private var end = 51
    private var strat2 = 54
    private var end2 = 60

    /**
     * Creates every card adapter in a fixed default order and shows all of them until the module
     * status reply lets updateModules reorder and filter them. Each adapter gets its own new
     * LayoutHelper instance. The circle and hot-circle lists use LinearLayoutHelper for many rows,
     * and the rest use SingleLayoutHelper for one row.
     */
    private fun initAdapters() {
        var layoutHelper: LayoutHelper? = null
        layoutHelper = SingleLayoutHelper()

        headerAdapter = HeaderAdapter(context, supportFragmentManager, layoutHelper, promptBean)
        // adapters and delegateAdapter are created in initView. If initView has not run, these !!
        // calls throw.
        adapters!!.add(headerAdapter!!)
        layoutHelper = SingleLayoutHelper()
        taskAdapter = TodayTaskAdapter(context, supportFragmentManager, layoutHelper)
        adapters!!.add(taskAdapter!!)
        layoutHelper = SingleLayoutHelper()
        bannerAdapter = TodayBannerAdapter(context, layoutHelper, bannerBean)
        adapters!!.add(bannerAdapter!!)
        layoutHelper = SingleLayoutHelper()
        val behaiors = mutableListOf<TodayBehaiorBean>()

        actionAdapter = TodayActionAdapter(context, layoutHelper, behaiors)
        adapters!!.add(actionAdapter!!)
        layoutHelper = SingleLayoutHelper()
        val sportBean = SportTrainRecommendVO()

        sportAdapter = SportAdapter(context, layoutHelper,sportBean)
        adapters!!.add(sportAdapter!!)
        layoutHelper = SingleLayoutHelper()
        dietAdapter = DietAdapter(context, supportFragmentManager,layoutHelper)
        adapters!!.add(dietAdapter!!)

        layoutHelper = SingleLayoutHelper()
        // HealthDataAdapter receives todayViewModel, so the view model must already exist, which
        // initData ensures before calling here.
        healthDataAdapter = HealthDataAdapter(context, todayViewModel, supportFragmentManager,layoutHelper)
        adapters!!.add(healthDataAdapter!!)

        layoutHelper = SingleLayoutHelper()
        val td = TodayRecommendBean()
        newsAdapter = NewsAdapter(context, supportFragmentManager, layoutHelper,td)
        adapters!!.add(newsAdapter!!)

        layoutHelper = SingleLayoutHelper()
        healthMiaoAdapter = HealthMiaoAdapter(context, supportFragmentManager,layoutHelper)
        adapters!!.add(healthMiaoAdapter!!)

        layoutHelper = LinearLayoutHelper()
        // The circle adapters cast context to TodayPage and need circleViewModel to be non-null.
        circleAdapter = CircleAdapter(context as TodayPage, circleViewModel!!, layoutHelper)
        adapters!!.add(circleAdapter!!)

        layoutHelper = LinearLayoutHelper()
        hotCircleAdapter = HotCircleAdapter(context as TodayPage, circleViewModel!!, layoutHelper)
        adapters!!.add(hotCircleAdapter!!)

        delegateAdapter!!.setAdapters(adapters)
        delegateAdapter!!.notifyDataSetChanged()
    }

    /**
     * Empty beans handed to the header and banner adapters, so they can bind before any network
     * reply arrives.
     */
    private var promptBean: TodayPromptBean = TodayPromptBean()
    private var bannerBean = TodayBannerBean()


    /**
     * Requests the monthly member reward, registers for the close-tag-page broadcast, creates the
     * models, builds the adapters and then asks for the module status. The rest subscribes the
     * cards to bus events and LiveData, all tied to this activity's lifecycle.
     */
    override fun initData() {
        mTagPage?.initData()
        DataSwapModel.getInstance().getMemberMonth(object : ProgressSuscriber<MemberMonth>() {
            override fun onNext(memberMonth: MemberMonth) {
                super.onNext(memberMonth)
                // The reward dialog appears only when exist equals 1.
                if (memberMonth.exist == 1) {
                    PushUIManager.getInstance().showRewardDialog(context, memberMonth)
                }
            }
        })
        addBroadcastAction(CLOSE_TAGE_PAGE)
        todayModel = TodayModel.getModel()
        // Both view models come from this activity's scope, so adapters and observers here share
        // one instance of each.
        todayViewModel = ViewModelProviders.of(context as FragmentActivity).get<TodayViewModel>(TodayViewModel::class.java)
        circleViewModel = ViewModelProviders.of(this).get<CircleViewModel>(CircleViewModel::class.java!!)
        // initAdapters must run after both view models are assigned, because it passes them into
        // adapters.
        initAdapters()
        // On success, the reply's module list rebuilds the card order. On error, the server
        // message is shown as a toast and the full default list stays.
        todayModel.getTodayStatus(object : ProgressSuscriber<HealthTabStatus>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                MToast.showToast(msg)
            }

            override fun onNext(t: HealthTabStatus) {
                super.onNext(t)
                updateModules(t.list)
            }
        })

        var observable = LiveEventBus.get().with(EvaluationActivity.EVALUATION)
        // After an evaluation event, the diet card reloads.
        observable.observe(context as FragmentActivity, Observer<Any> {
            dietAdapter?.updateData()
        })
        var observable1 = LiveEventBus.get().with(AddFoodPresenter.EVENT_UPLOAD_DIET)
        // After a diet upload, the intake check is re-requested only if the diet card exists.
        observable1.observe(context as FragmentActivity, Observer<Any> {
            dietAdapter?.let {
                todayViewModel?.getHasIntake()
            }
        })
        todayViewModel?.let {
            // Each new sorted list replaces the health data card's contents. The !! means a null
            // emission throws.
            it.sortData?.observe(context as FragmentActivity, Observer<List<TodayAddDataVo>> {
                healthDataAdapter?.updateData(it!!)
            })
        }

        val  mLoginObservable = LiveEventBus.get().with(EventLogin.EVENT_LOGIN, EventLogin::class.java)
        // On login, the root scrolls back to the top and the health data order and values are
        // fetched again for the new account.
        mLoginObservable.observe(context as FragmentActivity, Observer {
            rootView!!.scrollTo(0, 0)
            healthDataAdapter?.let {
                todayViewModel?.getAddDataBannerSort()
                todayViewModel?.getAllHealthData()
            }
        })
        // Fetches the health data banner order once, 200 ms after setup.
        handler.postDelayed(object : Runnable {
            override fun run() {
                healthDataAdapter?.let {
                    todayViewModel?.getAddDataBannerSort()
                }
            }

        }, 200)

        LiveEventBus.get().with(TodayDietRecPageFragment.EVENT_DIET_STATE)
                .observe(this, Observer {
                    // The value "-1" hides the diet card. Any other value shows it. The card
                    // reloads in both cases.
                    if (it == "-1") {
                        dietAdapter?.setVisiable(View.GONE)
                        dietAdapter?.updateData()
                    } else {
                        dietAdapter?.setVisiable(View.VISIBLE)
                        dietAdapter?.updateData()
                    }
                })
    }

    /**
     * Shows one dialog for each lottery result whose alreadyLotteryToast is 2. Types 2 and 4 use
     * the same dialog with different success and failure texts, and other activity types are
     * skipped.
     */
    private fun showGoldDialog() {
        DataSwapModel.getInstance().getLotteryToastinfo(object : ProgressSuscriber<List<OpenWardInfo>>() {
            override fun onNext(listBeans: List<OpenWardInfo>) {
                super.onNext(listBeans)
                for (i in listBeans.indices) {
                    val listBean = listBeans[i]
                    if (listBean.alreadyLotteryToast == 2) {
                        when (listBean.activityType) {
                            1 -> //饮食大神
                                PushUIManager.getInstance().dietGodDialog(context, listBean, listBean.activityId.toLong())
                            2 -> PushUIManager.getInstance().squatGoldDialog(context, listBean, listBean.activityId.toLong(), "深蹲夺金奖金已到账", "深蹲夺金挑战失败")
                            4 -> PushUIManager.getInstance().squatGoldDialog(context, listBean, listBean.activityId.toLong(), "组合运动7天赛夺金奖金已到账", "组合运动7天赛夺金挑战失败")
                        }
                    }
                }
            }
        })
    }

    /**
     * Handler message id that animateFloat posts to schedule closing the floating image.
     */
    private val MSG_ANIM_END = 799
    /**
     * Set while an animation runs. animateFloat ignores calls while it is true.
     */
    private var animating = false
    private lateinit var midNoticeFragment: MidNoticeFragment
    /**
     * MSG_ANIM_END closes the floating image. Other message ids go only to the superclass.
     */
    override fun handleMessages(msg: Message) {
        super.handleMessages(msg)
        when (msg.what) {
            MSG_ANIM_END -> {
                animateFloat(false)
            }
        }
    }

    override fun getContentViewName(): Int {
        return R.layout.activity_today_page
    }

    /**
     * Binds views and configures the two-level header, the refresh and load-more listeners, the
     * float positions and the recycler. The adapters list and delegateAdapter created here are
     * used later by initData.
     */
    override fun initView() {
        statusBarTheme = 2
        rootView = findViewById(R.id.mRootView)
        refreshView = findViewById(R.id.mRefreshView)
        rvContent = findViewById(R.id.rvContent)
        classicsHeader = findViewById(R.id.classicsHeader)
        headerTwo = findViewById(R.id.headerTwo)
        frameNotice1 = findViewById(R.id.frameNotice1)
        imFloatAds = findViewById(R.id.imFloatAds)
        upLayout = findViewById(R.id.upLayout)
        downView = findViewById(R.id.downView)

        // The cast throws if the layout's fragment with this id is missing or of another type.
        midNoticeFragment = supportFragmentManager.findFragmentById(R.id.TodayMainNoticeFragment) as MidNoticeFragment

        mTagPage?.initView()

        // The scroll listener is attached 200 ms after setup. Any scroll event then opens the
        // floating image through animateFloat(true).
        rootView!!.postDelayed(Runnable {
            rvContent!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    animateFloat(true)
                }
            })
        }, 200)

        classicsHeader!!.setEnableLastTime(false)
        headerTwo!!.setFloorDuration(500)
        // Sets the floor rage to 1.3, the same drag ratio that onHeaderMoving uses to decide when
        // to switch pages.
        headerTwo!!.setFloorRage(1.3f)
        headerTwo!!.setEnablePullToCloseTwoLevel(false)
        // Switches pages when the user lets go of the header. A release with percent 1.35 on page
        // 1 opens the tag page, and a later non-drag callback below 1.3 on page 2 returns to the
        // list. While the user is still dragging, neither branch runs.
        refreshView!!.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
                var percents = percent.toDouble()
                if (percents >= 1.3 && !(isDragging) && mCurrentPage == 1) {
                    val intent = Intent()
                    // Broadcasts HIDE_HOME_TAB, then shows the tag layout, loads tag data and
                    // hides the notice, the floating image and the classic header.
                    intent.action = HIDE_HOME_TAB
                    intent.addFlags(16777216)
                    sendBroadcast(intent)
                    upLayout!!.visibility = View.VISIBLE
                    downView!!.visibility = View.GONE
                    statusBarTheme = 2
                    mTagPage?.pullTagData()
                    mTagPage?.setTop(true)
                    modifyStatusBar()
                    frameNotice1!!.visibility = View.GONE
                    imFloatAds!!.visibility = View.GONE
                    classicsHeader!!.visibility = View.GONE
                    mCurrentPage = 2
                }
                if (percents < 1.3 && !(isDragging) && mCurrentPage == 2) {
                    val intent = Intent()
                    // Reverses the switch: cancels the tag request, clears the tag views and fades
                    // their background to zero. The floating image reappears only if a float
                    // window is active.
                    intent.action = SHOW_HOME_TAB
                    intent.addFlags(16777216)
                    sendBroadcast(intent)
                    mTagPage?.cancleRequest()
                    mTagPage?.setTop(false)
                    upLayout!!.visibility = View.GONE
                    downView!!.visibility = View.VISIBLE
                    statusBarTheme = 2
                    mTagPage?.getmTagRoot()?.removeAllViews()
                    mTagPage?.getmIvTagBg()?.alpha = 0.0f
                    modifyStatusBar()
                    frameNotice1!!.visibility = View.VISIBLE
                    if (isFloatState) {
                        imFloatAds!!.visibility = View.VISIBLE
                    }
                    classicsHeader!!.visibility = View.VISIBLE
                    mCurrentPage = 1
                }
            }
        })

        refreshView!!.setOnRefreshListener(object : OnRefreshListener{
            // Pull-to-refresh reruns this activity's onResume, which schedules refreshData, and
            // reloads the circle posts with true. The spinner stops after 1000 ms whether or not
            // the data has arrived.
            override fun onRefresh(it: RefreshLayout) {
                onResume()
                circleViewModel!!.getPopPosts(true)
                refreshView!!.finishRefresh(1000)
            }

        })
        refreshView!!.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Load-more calls getPopPosts with false and ends the spinner after 1000 ms.
                circleViewModel!!.getPopPosts(false)
                refreshView!!.finishLoadMore(1000)
            }
        })
        // Example: on a 1080 px wide screen where dip2px gives 216 and 90, collapsedX is 864 and
        // expandedX is 990. Opening therefore moves the image right, toward the edge.
        collapsedX = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 72f)).toFloat()
        expandedX = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30f)).toFloat()

        adapters = ArrayList()
        val layoutManager = VirtualLayoutManager(this)
        viewPool = RecyclerView.RecycledViewPool()
        // Keeps up to 30 recycled views of view type 0.
        viewPool!!.setMaxRecycledViews(0, 30)
        rvContent!!.layoutManager = layoutManager
        rvContent!!.setRecycledViewPool(viewPool!!)
        // The DelegateAdapter receives the same VirtualLayoutManager that is set on the
        // RecyclerView.
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rvContent!!.adapter = delegateAdapter
    }

    override fun isTooltipTitleBar(): Boolean {
        // Getting this value also sets statusBarTheme to 1, as a side effect.
        statusBarTheme = 1
        return true
    }

    /**
     * Each resume refreshes the data: a 500 ms delayed refreshData plus direct health data and
     * intake requests. It also asks DialogManager to show its next queued dialog.
     */
    override fun onResume() {
        super.onResume()
        // A profile change, such as after a login switch, reloads the hot circle list and records
        // the new id.
        if (mProfileId != UserManager.getInstance(context).profile_id){
            hotCircleAdapter?.updateData(true,refreshView!!)
            mProfileId = UserManager.getInstance(context).profile_id
        }

        handler?.postDelayed( object : Runnable{
            override fun run() {
                refreshData()
            }
        }, 500)

        statistisTag = "今日"
        ShemeJumpUtil.updateShemeIntent(context)
        SharedPreferencesUtil.getSharedPreferencesUtil(applicationContext, "common").save("app_main_pause_status", false)
        healthDataAdapter?.let {
            todayViewModel?.getAllHealthData()
        }
        dietAdapter?.let { todayViewModel?.getHasIntake() }


        // If the health card's inner list has no adapter yet, it has never been filled, so the
        // banner order is fetched too.
        val adapter = healthDataAdapter?.healthDataViewHolder?.healthView?.adapter;
        if (adapter == null) {
            todayViewModel?.getAddDataBannerSort()
        }
        DialogManager.getInstance().showNextDialog()
    }

    fun openOneLevel() {
        // Closes the two-level header and returns to the card list.
        headerTwo!!.finishTwoLevel()
    }

    fun openTwoLevel() {
        // Opens the two-level header. The true argument requests an animated open.
        headerTwo!!.openTwoLevel(true)
    }

    override fun respondBroadcast(context: Context, intent: Intent) {
        super.respondBroadcast(context, intent)
        // CLOSE_TAGE_PAGE, registered in initData, closes the two-level header.
        if (CLOSE_TAGE_PAGE == intent.action) {
            headerTwo!!.finishTwoLevel()
        }
    }

    /**
     * Requests the action card's items unless isCache is true and less than 60 s have passed since
     * lastRequestTime. Example: lastRequestTime 100000 and now 150000 with isCache true gives no
     * request; at 170001 the request is sent.
     */
    private fun loadBehavior(isCache: Boolean) {
        if (actionAdapter != null) {
            if (System.currentTimeMillis() > lastRequestTime + 60 * 1000 || !isCache) {
                todayModel.getBehavior(object : ProgressSuscriber<List<TodayBehaiorBean>>() {

                    override fun onNext(todayBehaiorBeans: List<TodayBehaiorBean>) {
                        actionAdapter?.updateData(todayBehaiorBeans)
                    }
                })
                lastRequestTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Shows or hides the floating image from the server's float window. It runs only when isLogin
     * is true, under the same 60 s rule as loadBehavior.
     */
    private fun loadFloatWindow(isLogin: Boolean, isCache: Boolean) {
        if (isLogin) {
            if (System.currentTimeMillis() > lastRequestTime + 60 * 1000 || !isCache) {
                todayModel.getFloatWindow(object : ProgressSuscriber<TodayFloatWindowBean>() {

                    override fun onNext(b: TodayFloatWindowBean) {
                        super.onNext(b)
                        // The window is open only strictly between startTime and endTime, compared
                        // against the current millisecond time.
                        if (System.currentTimeMillis() > b.startTime && System.currentTimeMillis() < b.endTime) {
                            isFloatState = true
                            // On the tag page the image stays hidden, and isFloatState lets the
                            // return to page 1 show it.
                            if (mCurrentPage == 1) {
                                imFloatAds!!.visibility = View.VISIBLE
                            }
                            // Each reply sets a new click listener. A click logs a statistics
                            // event and jumps to the reply's jumpUrl.
                            imFloatAds!!.setOnClickListener {
                                StatisticsUtil.statisticsOnEvent(context, "70-00-06", "今日页悬浮窗点击量")
                                ModuleJumpUtil_New.toJump(context,b.jumpUrl)

                            }
                            ImageLoader.with(context).url(b.photoUrl).into(imFloatAds)
                        } else {
                            isFloatState = false
                            imFloatAds!!.visibility = View.GONE
                        }
                    }
                })
            }
            // The timestamp is updated whenever the user is logged in, even when the request was
            // skipped. This also moves loadBehavior's throttle window.
            lastRequestTime = System.currentTimeMillis()
        }
    }

    override fun getHeaderViewName(): Int {
        return 0
    }

    /**
     * Broadcast actions. The header drag callback sends the hide and show tab actions, and this
     * activity registers and handles the close-tag-page action.
     */
    companion object {

        const val HIDE_HOME_TAB = "hide_home_tab"
        const val SHOW_HOME_TAB = "show_home_tab"
        const val CLOSE_TAGE_PAGE = "close_tag_page"
    }
}
