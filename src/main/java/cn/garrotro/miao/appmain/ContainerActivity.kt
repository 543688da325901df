/*
 * Hosts the app's bottom-tab shell, plus click handlers for the blood-sugar alert dialog that
 * report back into it. ContainerActivity wires a five-column tab RecyclerView to the vpTab pager.
 * It observes LiveEventBus keys and ContainerModel LiveData and turns their values into tab
 * switches, reminder dialogs, permission requests and refresh events. Module values from intents,
 * login events and user taps all switch tabs through the adapter's item click listener, which also
 * refreshes home data and checks for a privacy update. Startup permissions run as a queue filled
 * from the permission activity's result and drained one entry per handler message, with onResume
 * advancing it while a flag is set. The Bg*ClickListener classes share a type list and a selected
 * index through Ref holders, call the model, dismiss the dialog and, one second later, post
 * refresh events and reload the error data.
 */
package cn.garrotro.miao.appmain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.garrotro.domain.appmian.dialog.ErrorConfirmBean
import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import cn.garrotro.miao.home.bean.ApplicationInitBean
import cn.garrotro.data.entity.RelevanceUserBean
import cn.garrotro.data.entity.User
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.appmian.TabVo
import cn.garrotro.domain.appmian.coin.HealthCoin
import cn.garrotro.domain.appmian.coin.HealthCoinExchangeState
import cn.garrotro.domain.appmian.dialog.HealthReportBean
import cn.garrotro.miao.account.DataCenter
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.adapter.TabAdapter
import cn.garrotro.miao.appmain.model.ContainerModel
import cn.garrotro.miao.appmain.tab.health.timedialog.DateBottomDialog
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.tab.mall.MallFragment
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.BaseApplication
import cn.garrotro.miao.dataswap.CommonInit
import cn.garrotro.miao.dataswap.common.URLs
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener
import cn.garrotro.miao.dataswap.dialogManager.DialogManager
import cn.garrotro.miao.dataswap.push.CommonPushManager
import cn.garrotro.miao.dataswap.push.NotificationsUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil
import cn.garrotro.miao.dataswap.utils.DeviceUtils
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.main.health.fragment.module.ModuleHistory
import cn.garrotro.miao.permissions.MiaoPermissionBean
import cn.garrotro.miao.permissions.MiaoPermissionsManager
import cn.garrotro.miao.preference.SysPreference
import cn.garrotro.miao.privacypolicy.showPrivacyPolicyDialog
import cn.garrotro.miao.report.ReportDeviceManager
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonDeviceUtil
import cn.garrotro.miao.utils.CommonNetUtil
import cn.garrotro.miao.utils.CommonPackageUtil
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.miao.utils.LiveBusUtils
import cn.garrotro.miao.utils.StringUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lahm.library.EasyProtectorLib
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.ImInit
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy
import kotlinx.android.synthetic.main.main_activity_container.*
import java.util.ArrayList

/**
 * Subclassing TypeToken keeps the List<Int> type argument available at runtime, which Gson needs
 * in order to deserialize a generic list.
 */
internal class IntegerListTypeToken : TypeToken<List<Int>>()

//血糖类型选择弹窗
class BgTypeClickListener(
    private val holder: BgDialogHolder,
    private val bgList : Ref.ObjectRef<List<String>>,
    private val tvBgType : TextView,
    private val selectedIndex : Ref.IntRef,
    private val layout : LinearLayout
) :View.OnClickListener{
    /**
     * Builds a new popup list from bgList on each click. Choosing an item writes its name into
     * tvBgType and its position into selectedIndex. BgErrorClickListener and
     * BgErrorAltClickListener read that same Ref when the user confirms, so the choice reaches
     * them without a callback.
     */
    override fun onClick(view: View) {
        val popRootView = LayoutInflater.from(holder.owner.mContext)
            .inflate(R.layout.layout_recyclerview, null)
        val recyclerView = popRootView.findViewById<RecyclerView>(cn.garrotro.miao.mlib.R.id.recyclerview)
        // bgList is a Ref, so its element is read at click time rather than when the listener was
        // built, and it is cast to ArrayList for the adapter.
        val adapter = CommonBgPopAdapter(bgList.element as ArrayList<String>)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // The popup is 100 dp wide and as tall as its list; the drawable set below gives it its
        // background.
        val popupWindow = PopupWindow(
            popRootView,
            SizeUtils.dp2px(100f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(holder.owner.mContext, R.drawable.shape_white_bg_corner_5))

        // Only the position is used; adapter.data[position] is the string the user tapped, and the
        // popup closes right after.
        adapter.setOnItemClickListener { _, _, position ->
            tvBgType.text = adapter.data[position] as String
            selectedIndex.element = position
            popupWindow.dismiss()
        }
        // With outside touches enabled, a tap elsewhere closes the popup and leaves tvBgType and
        // selectedIndex unchanged.
        popupWindow.isOutsideTouchable = true
            // Shows the popup below the passed layout, aligned to its left edge.
            popupWindow.showAsDropDown(layout)
        }
}

//血糖异常打卡点击
class BgErrorClickListener(
    private val holder: BgDialogHolder,
    private val dateMillis : Long,
    private val bgList : Ref.ObjectRef<List<String>>,
    private val selectedIndex: Ref.IntRef
) :View.OnClickListener{
    /**
     * Sends the chosen type as a code looked up in HomeDataUtils.bloodSugarItemCode by the name at
     * selectedIndex, with 0 as the second argument; BgDefaultClickListener sends 1 and no code.
     * The dialog is dismissed right after the request is made, before any result arrives.
     */
    override fun onClick(view: View) {
        holder.owner.mModel.updateErrorBG(dateMillis, 0,
            HomeDataUtils.bloodSugarItemCode[bgList.element[selectedIndex.element]].toString(), object : (ErrorConfirmBean) -> Unit{
                override fun invoke(result : ErrorConfirmBean) {
                    // A clock-in result is posted only when clockInResult is true, one second
                    // later, with a null feedback text or title turned into an empty string;
                    // initView shows the feedback dialog from this event.
                    if (result.clockInResult) LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(
                        ClockInResult(result.clockInResult,result.healthCoin,result.feedbackContext ?:"",result.feedbackTitle?:""),1000)
                        // vpTab only serves to post the refresh one second after the result. The
                        // refresh asks for today's content, signals the calendar selection and
                        // reloads all three error alerts through getErrorData.
                        holder.owner.findViewById<ViewPager2>(R.id.vpTab).postDelayed(Runnable {
                                LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                                LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                                holder.owner.getErrorData()
                        },1000)
                }
            })
        holder.dialog.dismiss()
    }
}
//血糖异常默认点击
class BgDefaultClickListener(
    private val holder: BgDialogHolder,
    private val dateMillis: Long
) : View.OnClickListener{
    /**
     * Passes 1 with no type code; the callback ignores its argument and only schedules the same
     * one-second refresh that the error listener uses.
     */
    override fun onClick(view: View) {
        holder.owner.mModel.updateErrorBG(dateMillis, 1) {
                        holder.owner.findViewById<ViewPager2>(R.id.vpTab).postDelayed(Runnable {
                            LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                            LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                            holder.owner.getErrorData()
                        },1000)
            }
        holder.dialog.dismiss()
    }

}
//刷新当天内容并关闭弹窗
class BgTodayClickListener(
    private val holder: BgDialogHolder
) : View.OnClickListener{
    /**
     * Only asks for today's content to reload; no model request is made before the dialog closes.
     */
    override fun onClick(view: View) {
        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
        holder.dialog.dismiss()
    }
}

/**
 * Takes the same steps as BgErrorClickListener: it sends the selected type code with 0, posts the
 * clock-in result on success, refreshes after one second and dismisses the dialog at once.
 */
class BgErrorAltClickListener(
    private val holder: BgDialogHolder,
    private val dateMillis : Long,
    private val bgList : Ref.ObjectRef<List<String>>,
    private val selectedIndex: Ref.IntRef
) :View.OnClickListener{
    override fun onClick(view: View) {
        holder.owner.mModel.updateErrorBG(dateMillis, 0,
            HomeDataUtils.bloodSugarItemCode[bgList.element[selectedIndex.element]].toString(), object : (ErrorConfirmBean) -> Unit{
                override fun invoke(result : ErrorConfirmBean) {
                    if (result.clockInResult) LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(
                        ClockInResult(result.clockInResult,result.healthCoin,result.feedbackContext ?:"",result.feedbackTitle?:""),1000)
                    holder.owner.findViewById<ViewPager2>(R.id.vpTab).postDelayed(Runnable {
                        LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
                        LiveEventBus.get().with(ContainerActivity.ON_CALENDAR_CHANGE_SELECT).post("")
                        holder.owner.getErrorData()
                    },1000)
                }
            })
        holder.dialog.dismiss()
    }
}

/**
 * Registered with ARouter under this path, so other modules can open the activity by route.
 */
@Route(path = "/appmain/ContainerActivity")
class ContainerActivity : BaseSimpleActivity() {
    /**
     * Used here for the privacy-update query and for openService; the other requests go through
     * mModel.
     */
    private lateinit var mHomeModel: HomeModel
    /**
     * Starts empty and is the list handed to TabAdapter; the real tab items arrive later through
     * tabDataByNotify and InitDataObserver.
     */
    private var tabList: MutableList<TabVo> = ArrayList()
    /**
     * Set from ContainerFragmentManager.mHomeFragments on each tab click; the map lookup gives
     * null when no fragment is stored for that position.
     */
    private var currentFragment: BaseFragment? = null
    /**
     * The tab whose isSelect flag is set; the click listener clears its flag before marking the
     * new one, so one tab stays selected.
     */
    var selectedTab: TabVo? = null
    private var privacySpannable: SpannableString? = null
    /**
     * The last "action" extra from onNewIntent; a non-empty value is also copied to
     * HomeDataUtils.action.
     */
    var action: String? = null
    /**
     * Profile id from the last check; onResume compares it with the current user to notice an
     * account change.
     */
    private var profileId: Long = 0

    /**
     * Time of the first back press, in ms; 0 means none has been recorded yet.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Non-null while the environment warning is showing; requestAppInit builds no second one while
     * it is set, and the dismiss listener clears it.
     */
    private var xposedAlertDialog: AlertDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.main_activity_container
    }

    override fun initView() {
        // Shows the clock-in feedback dialog through HomeHealthCoinUtil 500 ms after the event,
        // and only when the clock-in succeeded and feedbackContext is not empty.
        LiveEventBus.get().with(DEAL_WITH_CLOCKIN_COMPLETE, ClockInResult::class.java).observe(this, object : Observer<ClockInResult> {
            override fun onChanged(t: ClockInResult) {
                if (t.clockInResult && !TextUtils.isEmpty(t.feedbackContext)) {
                    vpTab.postDelayed(Runnable {
                        HomeHealthCoinUtil.showClockInFeedbackDialog(
                            this@ContainerActivity,
                            t.feedbackTitle,
                            t.feedbackContext,
                            t.healthCoin
                        )
                    }, 500)
                }
            }

        })
        // Only Boolean values act: true picks tabNamePlanning and false picks tabNameWillPlan. The
        // tab data is then reloaded for the adapter's current position so the renamed tab shows.
        LiveEventBus.get().with(MSG_SWITCH_PLAN_STATUS).observe(this, object : Observer<Any> {
            override fun onChanged(value: Any?) {
                if (value is Boolean) {
                    if (value) {
                        mModel.tabName = mModel.tabNamePlanning
                    } else {
                        mModel.tabName = mModel.tabNameWillPlan
                    }
                    LogUtils.d("getTabData tabName end")
                    mAdapter?.let { mModel.getTabDataByNotify(it.currentItemPosition) }
                }
            }
        })

        // The observer is bound to this activity's lifecycle. Each event asks for the camera
        // permission again.
        LiveEventBus.get().with("getCameraPermission").observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                val permissions = ArrayList<MiaoPermissionBean>()
                permissions.add(MiaoPermissionBean.CAMERA())
                MiaoPermissionsManager.requestPermissions(
                    this@ContainerActivity,
                    permissions,
                    CameraPermissionListener(),
                    null
                )
            }
        })

        // Activity-scoped ViewModel: the same ContainerModel instance comes back across
        // configuration changes for as long as this activity lives.
        mModel = ViewModelProviders.of(this).get(ContainerModel::class.java)
        mHomeModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        // The "module" extra names a tab target; onResume dispatches it after 100 ms and then
        // clears it.
        jumpValue = intent?.getStringExtra("module")
        LogUtils.d("openPlan action : $action mJumpValue : $jumpValue")

        //设置透明的全局状态栏
        BarUtils.transparentStatusBar(this)
        CommonInit.init(BaseApplication.getApplication())
        StatisticsUtil.userId = UserManager.getInstance(application).profile_id
        //三方IM初始化
        ImInit.init(BaseApplication.getApplication())

        // Five columns let up to five tab items sit in one row, matching positions 0 to 4 in the
        // click listener.
        mRvTab.layoutManager = GridLayoutManager(mContext, 5)
        mAdapter = TabAdapter(tabList)
        mRvTab.adapter = mAdapter
        // mTag must be non-null here; onDestroy removes this listener with the same tag.
        NetStatusUtils.setOnNetStateChangeListener(
            mContext,
            mTag!!,
            object : NetStatusUtils.OnNewStateChangeListener {

                override fun onNetStatus(flag: Boolean) {
                    // Every home fragment is told about the network change before the no-network
                    // bar is shown or hidden.
                    for (fragment in ContainerFragmentManager.mHomeFragments) {
                        fragment.value.onNetStateChange(flag)
                    }
                    if (flag) {
                        ll_no_net.visibility = View.GONE
                    } else {
                        ll_no_net.visibility = View.VISIBLE
                    }
                }
            })
        // Tapping the no-network bar opens the network settings through NetStatusUtils.
        ll_no_net.setOnClickListener {
            NetStatusUtils.jumpSetting(this@ContainerActivity)
        }
    }

    override fun initData() {
        // Requests the tab list. The first result reaches tabData, handled by InitDataObserver,
        // and later updates come through tabDataByNotify.
        mModel.getTabData()
        mModel.tabDataByNotify.observe(this, object : Observer<List<TabVo>> {
            // Replaces all tab items and selects the first one flagged isSelect; if none is
            // flagged, selectedTab keeps its previous value.
            override fun onChanged(t: List<TabVo>) {
                mAdapter.setNewData(t)
                mAdapter.notifyDataSetChanged()
                for (i in t.indices) {
                    if (t[i].isSelect) {
                        selectedTab = t[i]
                        break
                    }
                }

            }
        })


        // Association needs a logged-in user; a later login triggers it through the EVENT_LOGIN
        // observer instead.
        if (UserManager.getInstance(this).isLogin) {//登录了才去做关联的接口
            //关联用户
            mModel.relevanceUser()
        }

        mModel.tabData.observe(this, InitDataObserver(this))
        // true shows cl_content and false hides it; dispatchKeyEvent reads this visibility to
        // choose between the exit prompt and posting close_tag_page.
        LiveEventBus.get().with("show_home_tab", Boolean::class.java).observe(mOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    cl_content.visibility = View.VISIBLE
                } else {
                    cl_content.visibility = View.GONE
                }
            }
        })

        // Every tab change goes through this listener, including dispatchJumpValue and the login
        // observer, which call it directly. The view argument is ignored, so any view may be
        // passed.
        mAdapter.setOnItemClickListener { _, _, position ->
            currentFragment = ContainerFragmentManager.mHomeFragments.get(position)
            // Runs on every click, even on the tab already shown, so tapping a tab again refreshes
            // home data and rechecks the privacy policy.
            refreshHomeData()
            checkPrivacyUpdate()

            vpTab.setCurrentItem(position, false)//这里点击直接切换到viewpage2下的对应item下
            // The old flag is cleared before the bounds check, so a position past the data leaves
            // no item flagged while selectedTab still points to the old one.
            selectedTab?.isSelect = false
            if (mAdapter.getData().size > position) {
                mAdapter.getData().get(position).isSelect = true
                selectedTab = mAdapter.getData().get(position)
            }
            mAdapter.notifyDataSetChanged()
            //商城tab，快速重复点击时刷新网页
            if (position == 3) {
                // Position 3 is the mall; a second tap 1–799 ms after the last recorded one
                // reloads its web page.
                if (isRapidRepeatClick()) {
                    LiveEventBus.get().with(MallFragment.REFRESH_WEB).post(true)
                }
            }

            // Page names are tracked for positions 0–4 only; any other position records nothing.
            when (position) {
                0 -> StatisticsUtil.trackPageEvent("首页")
                1 -> StatisticsUtil.trackPageEvent("健康")
                2 -> StatisticsUtil.trackPageEvent("今日")
                3 -> StatisticsUtil.trackPageEvent("商城")
                4 -> StatisticsUtil.trackPageEvent("我的")
            }
        }
        // Starts the permission guide; its result returns in onActivityResult with request code
        // 100 and fills the permission queue.
        huaweiAuth()
        //推送初始化
        CommonPushManager.getInstance(applicationContext).initThirdPush(this)
        reportDevice()

        // Baseline for the account-change check in onResume.
        profileId = UserManager.getInstance(applicationContext).profile_id
        // Each REQUEST_LOCATION event asks for fine and coarse location. A full grant does nothing
        // further, a partial grant shows a toast, and a permanent denial opens the app's
        // permission settings.
        LiveEventBus.get().with(LiveBusUtils.REQUEST_LOCATION).observe(this, object : Observer<Any> {
            override fun onChanged(t: Any) {
                XXPermissions.with(this@ContainerActivity)
                    // 申请单个权限
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    // 申请多个权限
                    .permission(Permission.ACCESS_COARSE_LOCATION)
                    .request(object : OnPermissionCallback {

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (!all) {
                                MToast.showToast("获取部分权限成功，但部分权限未正常授予")
                                return
                            }

                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            if (never) {
                                MToast.showToast("被永久拒绝授权，请手动授予定位权限")
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(this@ContainerActivity, permissions)
                            } else {
                                MToast.showToast("定位权限失败")
                            }
                        }
                    })
            }
        })
        // On logout the message count badge is hidden and cleared; the other two callbacks do
        // nothing here.
        UserManager.getInstance(this).setOnUserChangeListener(object : UserManager.OnUserChangeListener {

            override fun onUserLogout() {
                tv_msg_num?.visibility = View.GONE
                tv_msg_num?.text = ""
            }

            override fun onChange() {
            }

            override fun onAfterChange(user: User?) {
            }
        })

        // After login, the user is associated again and the middle profile id is logged into
        // Sensors analytics. A tap on tab 0 is then simulated, so home data reloads for the new
        // account.
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN, EventLogin::class.java).observe(this, object : Observer<EventLogin> {
            override fun onChanged(t: EventLogin) {
                mModel.relevanceUser()
                SensorsDataAPI.sharedInstance().login("" + t.user.middleProfileId)
                if (mAdapter != null) {
                    mAdapter.getOnItemClickListener().onItemClick(mAdapter, rvReport, 0)
                }
            }
        })

        //称重数据异常提醒dialog
        dealWeightDialog()
        //血压数据异常提醒dialog
        dealBPDialog()
        //血糖数据异常提醒dailog
        dealBGDialog()
        //报告提醒
        dealReportDialog()

        // The delete and date dialogs are set up once here and shown later from bus events.
        initDeleteAndDateDialogs()
        //关联用户
        observeRelevanceUser()
    }

    /**
     * The span offsets are tied to this exact text: 12–20 covers the first bracketed title and
     * 21–29 the second, 29 being the full length, so editing the sentence means recomputing them.
     * Each span opens its H5 page through ModuleJumpUtil_New and is drawn without an underline.
     */
    private fun buildPrivacySpannable(color: String?): SpannableString? {
        val privacySpannable = SpannableString("我已认真阅读、理解并同意《用户服务协议》和《隐私政策条款》")
        privacySpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    intent.putExtra("url", H5Urls.getTERMS_SERVICE_URL())
                    ModuleJumpUtil_New.toJump(
                        this@ContainerActivity.mContext,
                        "AllH5V",
                        intent,
                        false
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            12,
            20,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so color must
        // be a valid color string; the only caller passes a hex value.
        privacySpannable.setSpan(ForegroundColorSpan(Color.parseColor(color)), 12, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacySpannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    intent.putExtra("url", H5Urls.getPRIVACY_POLICY_URL())
                    ModuleJumpUtil_New.toJump(
                        this@ContainerActivity.mContext,
                        "AllH5V",
                        intent,
                        false
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }


                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            21,
            29,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        privacySpannable.setSpan(ForegroundColorSpan(Color.parseColor(color)), 21, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return privacySpannable
    }

    /**
     * 隐私政策有更新时弹出提示
     */
    private fun checkPrivacyUpdate() {
        // The stored privacy_id defaults to 1 when nothing was saved. The dialog appears only when
        // the server reports the version as not new, and the span text is rebuilt for each dialog.
        val privacyId = SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value")
            .read("privacy_id", 1L)
        mHomeModel.queryUpdateInfo(privacyId) {
            if (!it.isNew) {
                privacySpannable = buildPrivacySpannable("#0F82FF")
                showPrivacyPolicyDialog(this, null, privacySpannable, true, it)
            }
        }
    }

    /**
     * Scales the view to 90% and lifts it by 10 on Z, each over 800 ms, reversing forever. The set
     * is kept in scaleAnimatorSet so that the health-coin dialog can cancel it on dismiss.
     */
    private fun startButtonPulse(v: View) {

        val animatorList = ArrayList<Animator>()

        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.9f)
        scaleX.setDuration(800)
        scaleX.setRepeatCount(ObjectAnimator.INFINITE)
        scaleX.setRepeatMode(ValueAnimator.REVERSE)
        animatorList.add(scaleX)

        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.9f)
        scaleY.setDuration(800)
        scaleY.setRepeatCount(ObjectAnimator.INFINITE)
        scaleY.setRepeatMode(ValueAnimator.REVERSE)
        animatorList.add(scaleY)

        val translationZ = ObjectAnimator.ofFloat(v, "translationZ", 10f)
        translationZ.setDuration(800)
        translationZ.setRepeatCount(ObjectAnimator.INFINITE)
        translationZ.setRepeatMode(ValueAnimator.REVERSE)
        animatorList.add(translationZ)


        // A previous set is cancelled and a new one is created for each pulse.
        scaleAnimatorSet?.cancel()
        scaleAnimatorSet = AnimatorSet()

        scaleAnimatorSet?.playTogether(animatorList)
        scaleAnimatorSet?.startDelay = 10
        scaleAnimatorSet?.start()

    }

    /**
     * One delete dialog is reused for every SHOW_ALERT_DIALOG event; moduleTag records which
     * module asked, so the OK button posts the tag of the latest request.
     */
    private fun initDeleteAndDateDialogs() {
        val deleteDialog = CenterPopDialog(this)
        deleteDialog
            .setBottomStrategy(TwoEqualsButtonStrategy(this).setStrategyBuilder(
                BottomStrategyBuilder()
                    .setCancelText("取消")
                    .setOkText("删除")
                    .setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                        override fun onClick(
                            v: View?,
                            popupView: BasePopupView
                        ) {
                            popupView.dismiss()
                            LiveEventBus.get()
                                .with(
                                    ModuleHistory.HELATH_DATA_DIALOG_STATE,
                                    String::class.java
                                )
                                .post(moduleTag)
                        }
                    })
            ))
            .setContentStrategy(
                CenterRemindContentStrategy(this)
                    .setTitle("删除记录")
                    .setContent("您确定要删除此条数据吗？\n删除后将无法恢复")
            )
        LiveEventBus.get().with(
            ModuleHistory.SHOW_ALERT_DIALOG,
            String::class.java
        ).observe(this, object :Observer<String?>{
            override fun onChanged(integer: String?) {
                // A null event throws here because of !!, and the dialog is not shown.
                moduleTag = integer!!
                deleteDialog.classicShow()
            }

        })


        LiveEventBus.get().with(
            ModuleHistory.SHOW_DATE_DIALOG,
            String::class.java
        ).observe(this, object :Observer<String?>{
            // Each event builds a new bottom dialog for the given tag; outside touches and
            // auto-dismiss do not close it.
            override fun onChanged(moduleTag: String?) {
                XPopup.Builder(mContext)
                    .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                    .enableDrag(true)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(DateBottomDialog(this@ContainerActivity, moduleTag))
                    .show()
            }

        })
    }

    /**
     * 监听会员用户信息成功后更新
     */
    private fun observeRelevanceUser() {
        // Copies yz_open_id into UserManager each time the association request delivers a bean.
        mModel?.mRelevanceUserBean?.observe(mOwner, object : Observer<RelevanceUserBean> {
            override fun onChanged(t: RelevanceUserBean) {
                UserManager.getInstance(mContext).yz_open_id = t.yz_open_id
            }
        })
    }

    /**
     * 退出app操作
     *
     */
    private fun handleExitApp() {
        // AppExit runs first. On API levels above 7, the launcher is then brought to the front and
        // System.exit(0) ends the process, even if starting the launcher threw.
        AppManager.getAppManager().AppExit(this)
        if (Build.VERSION.SDK_INT <= 7) {//2.1
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.restartPackage(getPackageName())
            ImageLoader.trimMemory(0)

        } else {//2.2以上
            try {
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)

            } catch (e: Throwable) {

            }
            //退出
            System.exit(0)
        }
    }

    /**
     * Takes the head of permissions, sends it as the message's what code and removes it; a null or
     * empty queue starts the today guide instead. Example: [0, 1, 2] sends 0 and leaves [1, 2].
     */
    private fun handlePermissionQueue() {
        if (permissions != null && !permissions!!.isEmpty()) {

            val message = Message.obtain()
            message.what = permissions!![0]
            permissionHandler.sendMessage(message)

            permissions!!.removeAt(0)
        } else {
            HValueUtils.startTodayGuide()
        }
    }

    /**
     * Code 0 requests storage, plus activity recognition on Android 10 and up, and moves to the
     * next entry whether the request is granted or denied. Code 1 may open notification settings
     * and sets doPermissionActionFlag, so onResume sends the next entry. Code 2 opens the Huawei
     * screen on Huawei devices and clears the flag, so onResume stops advancing the queue.
     */
    private val permissionHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 检测是否有活动识别的权限
                    XXPermissions.with(this@ContainerActivity)
                        // 申请单个权限
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        // 申请多个权限
                        .permission(Permission.ACTIVITY_RECOGNITION)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                // The step manager starts whenever activity recognition is among
                                // the granted permissions, even when the grant is partial.
                                if (permissions!!.contains(Permission.ACTIVITY_RECOGNITION)) {
                                    //如果被允许 则初始化计步器
                                    BrisaVanManager.getInstance().initStepManager()
                                }
                                handlePermissionQueue()
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                if (never) {
                                    MToast.showToast("被永久拒绝授权，请手动授予定位权限")
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(
                                        this@ContainerActivity,
                                        permissions
                                    )
                                } else {
                                    MToast.showToast("存储获取权限失败")
                                }
                                handlePermissionQueue()
                            }
                        })
                } else {
                    // 检测是否有存储的权限
                    XXPermissions.with(this@ContainerActivity)
                        // 申请单个权限
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                handlePermissionQueue()
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                if (never) {
                                    MToast.showToast("被永久拒绝授权，请手动授予定位权限")
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(
                                        this@ContainerActivity,
                                        permissions
                                    )
                                } else {
                                    MToast.showToast("存储获取权限失败")
                                }
                                handlePermissionQueue()
                            }


                        })
                }
                1 -> {
                    //检测是否允许通知
                    if (!NotificationsUtils.isNotificationEnabled(this@ContainerActivity)) {
                        NotificationsUtils.OpenNotificationSetting(this@ContainerActivity, null)
                    }
                    doPermissionActionFlag = true
                }
                2 -> {
                    //华为授权工具
                    if (DeviceUtils.isHuaWei()) {
                        ARouter.getInstance().build("/app/DisConnectHiHealthActivity").navigation()
                    }
                    doPermissionActionFlag = false
                }
            }
        }
    }
    /**
     * Set by queue code 1 and cleared by code 2; while it is true, each onResume advances the
     * permission queue.
     */
    private var doPermissionActionFlag = false
    override fun onResume() {
        super.onResume()

        LogUtils.d("onResume jumpDeal mJumpValue : $jumpValue")

        // The module value is dispatched 100 ms after resume; onNewIntent, which runs before
        // onResume, may have just set it.
        mRvTab.postDelayed(Runnable {
            dispatchJumpValue()
        }, 100);

        if (doPermissionActionFlag) {
            handlePermissionQueue()
        }
        // Reads as (permission step complete and guide first start) or needGuideOnResume; the
        // latter is set in onActivityResult and cleared here, so it triggers once.
        if (HValueUtils.isRequestPermissionComplete() && DataCenter.isGuideFirstStart() || needGuideOnResume) {
            needGuideOnResume = false
            HValueUtils.startTodayGuide()
        }

        // App init data is reloaded on every resume; the call returns early when offline.
        requestAppInit(false)
        UploadeUtil.uploadeStepData(this, "phone")
        // A changed profile id means another account is active. The broadcast asks H5 pages to
        // refresh, and the baseline is updated so it goes out once per change.
        val pid = UserManager.getInstance(applicationContext).profile_id
        if (profileId != pid) {
            val refreshIntent =
                Intent("refresh_h5_page").addFlags(0x01000000)
            sendBroadcast(refreshIntent)
            profileId = pid
        }
        // Queued dialogs are held back while the home status is notFinishAssessment.
        if (HomeDataUtils.currentHomeStatus != HomeDataUtils.HOME_STATUS.notFinishAssessment) {
            DialogManager.getInstance().showNextDialog()
        }
    }

    /**
     * Maps module values to tab positions: health 1, homePage 2, mall 3, me 4; service and any
     * unknown value go to 0. jumpValue is cleared before the switch so it is used once, and a
     * value naming the tab already shown is only cleared.
     */
    private fun dispatchJumpValue() {
        LogUtils.d("jumpDeal mJumpValue : $jumpValue")
        if (jumpValue.isNullOrEmpty()) {
            return
        }
        val index = when (jumpValue) {
            "mjk://health" -> 1
            "mjk://homePage" -> 2
            "mjk://mall" -> 3
            "mjk://me" -> 4
            "mjk://service" -> 0
            else -> 0
        }
        jumpValue = ""
        if (index == vpTab.currentItem) {
            return
        }
        mAdapter.onItemClickListener.onItemClick(
            mAdapter,
            rvReport, index
        )

    }

    /**
     * Returns at once when offline. On success it saves four server values into the "common"
     * preferences, updates the CMCC login switch, tries the ad dialog and then runs the
     * environment check.
     */
    private fun requestAppInit(isRequestCoin: Boolean) {
        if (!CommonNetUtil.chackNetStatus(applicationContext)) {
            return
        }
        mModel.getApplicationInit(object : ProgressSuscriber<ApplicationInitBean>() {
            override fun onNext(b: ApplicationInitBean) {
                super.onNext(b)
                LogUtils.d("adImgUrl mModel showTodayAdDialog : $b")
                val sharedUtil: SharedPreferencesUtil =
                    SharedPreferencesManager.getInstance().getSharedPreferencesUtil(
                        this@ContainerActivity,
                        "common"
                    )
                sharedUtil.save("cur_video_doctor_status", b.getIsVideoITG())
                sharedUtil.save("gsy_medicine_url",
                    b.getGsy_medicine_url())
                sharedUtil.save("miaoBaoLink",
                    b.getMiaoBaoLink())
                sharedUtil.save("miaoBaoShowflag",
                    b.getMiaoBaoShowflag())
                SysPreference.setCanLoginwithCMCC(b.getCmcc_sdk_switch())

                showTodayAdDialog(b)

                try {
                    // The check runs unless the server sends an ignore flag of 1; any exception
                    // thrown inside it is swallowed.
                    if ((b.getIsIgnoreXposedBridge() != 1) && EasyProtectorLib.checkIsXposedExist()) {
                        // Only one warning at a time: while one is showing, a second is not built.
                        if (xposedAlertDialog != null) {
                            return
                        }
                        // Not cancelable, so the only way out is the button, which exits the app.
                        xposedAlertDialog =
                            AlertDialog.Builder(this@ContainerActivity)
                                .setTitle("提醒")
                                .setMessage("非法操作，当前手机不安全！")
                                .setPositiveButton(
                                    "知道了"
                                ) { dialog, which ->
                                    handleExitApp()
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                                }
                                .setCancelable(false)
                                .setOnDismissListener(object : DialogInterface.OnDismissListener {
                                    override fun onDismiss(dialog: DialogInterface?) {
                                        xposedAlertDialog = null
                                    }
                                }).show()
                    }
                } catch (throwable: Throwable) {
                }
            }
        })

    }

    /**
     * setIntent makes getIntent return this newer intent. "task" sets the home task index, a
     * non-empty "action" is stored, and "module" becomes jumpValue for onResume to dispatch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent?.getStringExtra("task")?.let {
            HomeDataUtils.homeTaskListIndex = it
            LogUtils.d("inputHomeTaskLabel : $it")
        }
        action = intent?.getStringExtra("action")
        if (!TextUtils.isEmpty(action)) {

            HomeDataUtils.action = action!!
        }
        LogUtils.d("onNewIntent action : $action")
        jumpValue = intent?.getStringExtra("module")
        LogUtils.d("openPlan action : $action mJumpValue : $jumpValue")
    }

    /**
     * 华为定制授权逻辑
     */
    fun huaweiAuth() {
        // permission_guide false means the guide has not run yet, so the permission activity opens
        // with request code 100 and its result is handled in onActivityResult; otherwise the
        // permission step is marked complete at once.
        val request = SharedPreferencesUtil.getSharedPreferencesUtil(
            this,
            "aes_secret_value"
        )
        if (!request.read("permission_guide", false)) {
            // 华为授权
            ARouter.getInstance().build("/app/RequestPermissionActivity").navigation(this, 100)
        } else {
            HValueUtils.setRequestPermissionComplete()
        }
    }

    /**
     * Queue of permission step codes 0, 1 or 2 parsed from the guide result; it stays null until
     * that result arrives.
     */
    var permissions: ArrayList<Int>? = null
    /**
     * Set when the guide result arrives, so that the next onResume starts the today guide once.
     */
    private var needGuideOnResume = false
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        //不保存页面状态
    }

    /**
     * true while the queue is not loaded yet or still has entries; false only once it is loaded
     * and empty.
     */
    fun hasMessage(): Boolean {
        return permissions == null || permissions!!.size != 0
    }

    /**
     * Each task fragment gets the result first. For request 100, the "permission" extra is JSON
     * such as [0,1,2] and is parsed into permissions. A missing extra makes Gson return null,
     * which sends handlePermissionQueue straight to the today guide.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in ContainerFragmentManager.mHomeTaskFragments) {
            fragment.value.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 100 && data != null) {
            val bundle = data.getStringExtra("permission")
            permissions =
                Gson().fromJson(bundle, object : TypeToken<ArrayList<Int>>() {}.type)
            handlePermissionQueue()
            needGuideOnResume = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the network listener that initView added under the same mTag.
        NetStatusUtils.removeObserve(mContext, mTag!!)
    }


    fun showTodayAdDialog(b: ApplicationInitBean?) {
        LogUtils.d("adImgUrl showTodayAdDialog : $b")
        if (b == null) {
            return
        }

        // For a logged-in user, the ad is skipped when a flag keyed by today's date and profile id
        // says it was already seen, or during the first-start guide. A logged-out user skips this
        // per-day check.
        val loginId = UserManager.getInstance(this).profile_id
        val isLogin = UserManager.getInstance(this).isLogin
        val date = CommonTimeUtil.getTodayDate()
        if (isLogin) {
            if (SharedPreferencesUtil.getSharedPreferencesUtil(this, "ad_info").read(
                    "is_look_ad_info_normal_" + date + "_" + loginId, false
                )
            ) {
                //为true就不进去了，已经看过了，也不发送了
                return
            }
            if (DataCenter.isGuideFirstStart()) {
                return
            }
        }
        // isPlaning equal to 0 blocks the ad whether the user is logged in or not.
        if (HomeDataUtils.isPlaning == 0) {
            return
        }
        // The dialog is configured with priority 2, a 2000 ms show delay and the main_ad layout;
        // the health-coin dialog uses priority 1.
        val impl =
            DialogLifecycleImpl(this, R.layout.main_ad)
        val config = DialogConfig.Builder()
            .setPriority(2)
            .setDialogId("showTodayAdDialog")
            .setDelayShowMillisecond(2000)
            .setDialogLifeCycleImpl(impl)
            .build()
        // One-slot holder for the decoded GIF; beforeShow sets it on the image only if it has been
        // filled.
        val glideBackgroundTarget = arrayOfNulls<GifDrawable>(1)
        val adImg = b.getAdImg(isLogin)
        LogUtils.d("11 adImgUrl : $adImg")
        // An empty ad image URL means no GIF is loaded into the holder.
        if (!TextUtils.isEmpty(adImg)) {
            Glide.with(this)
                .asGif()
                .load(adImg)
                .into(TodayAdTarget(glideBackgroundTarget, config))
        }
        impl.setDialogLifecycleListener(object : DialogLifecycleListener() {
            // Every dismissal, by the close button or a click, records the close event and marks
            // today as seen for the user logged in at that moment. date is the value read when the
            // dialog was built.
            override fun afterDismiss(dialog: Dialog) {
                trackAdEvent(true, isLogin)
                val loginId = UserManager.getInstance(this@ContainerActivity).profile_id
                if (UserManager.getInstance(this@ContainerActivity).isLogin) {
                    SharedPreferencesUtil.getSharedPreferencesUtil(this@ContainerActivity, "ad_info").save(
                        "is_look_ad_info_normal_" + date + "_" + loginId,
                        true
                    )
                }
            }

            override fun beforeShow(dialog: Dialog): Boolean {
                val adJumpUrl = b.getAdJumpUrl()
                val imageView = config.findView<View>(R.id.app_home_ad_img) as ImageView
                val imgClose = config.findView<View>(R.id.app_home_ad_close) as ImageView
                imgClose.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        StatisticsUtil.trackDialogEnd("首页弹窗")
                        config.dismiss()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val parent = imageView.parent as View
                // Tapping the image area records a click event, opens adJumpUrl if it is not empty
                // and dismisses the dialog; the dismissal then also records the close event
                // through afterDismiss.
                parent.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        StatisticsUtil.statisticsOnEvent(this@ContainerActivity, "28-01-03", "常规广告页－点击")
                        if (!TextUtils.isEmpty(adJumpUrl)) {
                            ModuleJumpUtil_New.toJump(
                                this@ContainerActivity,
                                adJumpUrl
                            )
                        }
                        config.dismiss()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                if (glideBackgroundTarget[0] != null) {
                    // Restarting from the first frame plays the GIF from its start each time the
                    // dialog opens.
                    glideBackgroundTarget[0]!!.startFromFirstFrame()
                    imageView.setImageDrawable(glideBackgroundTarget[0])
                }
                return true
            }
        })
    }

    /**
     * Events are sent only for logged-in users; isClose chooses between the close and the click
     * event.
     */
    private fun trackAdEvent(isClose: Boolean, isLogin: Boolean) {
        if (isLogin) {
            if (isClose) {
                StatisticsUtil.statisticsOnEvent(this, "28-01-04", "常规广告页－关闭")
            } else {
                StatisticsUtil.statisticsOnEvent(this, "28-01-03", "常规广告页－点击")
            }
        }

    }

    /**
     * App init is requested on every tab click. The remaining steps need a logged-in user,
     * isPlaning not equal to 0 and no first-start guide; they then show the coin reminder, reload
     * the three error alerts and request the health report.
     */
    private fun refreshHomeData() {
        requestAppInit(true)
        if (!UserManager.getInstance(this).isLogin) {
            return
        }
        if (HomeDataUtils.isPlaning == 0) {
            return
        }
        //首页新手引导,停止继续刷新.

        if (DataCenter.isGuideFirstStart()) {
            return
        }
        showHealthCoinDialog()
        //首页数据异常刷新
        getErrorData()
        mModel.getHealthReport()
    }

    /**
     * 健康币兑换提醒
     */
    private fun showHealthCoinDialog() {
        // The dialog is built only when remindStatus is true. The label shows the same score on
        // both sides, so a score of 50 reads 50妙币=50健康币, and the button exchanges the whole score.
        mModel.getHealthCoin(object : ProgressSuscriber<HealthCoin>() {
            override fun onNext(t: HealthCoin) {
                super.onNext(t)
                if (t.remindStatus) {
                    val impl =
                        DialogLifecycleImpl(mContext, R.layout.common_health_coin)
                    val config = DialogConfig.Builder()
                        .setPriority(1)
                        .setDialogId("HealthCoin")
                        .setDelayShowMillisecond(2000)
                        .setDialogLifeCycleImpl(impl)
                        .build()
                    impl.setDialogLifecycleListener(object : DialogLifecycleListener() {
                        override fun afterDismiss(dialog: Dialog) {
                            // Stops the pulse started in beforeShow, so the infinitely repeating
                            // animation ends with the dialog.
                            scaleAnimatorSet?.cancel()
                        }

                        override fun beforeShow(dialog: Dialog?): Boolean {
                            val rlBg = config.findView<View>(R.id.rlBg) as RelativeLayout
                            val mBtn = config.findView<View>(R.id.ivBtn) as ImageView
                            val mScore = config.findView<View>(R.id.tvExchange) as TextView
                            rlBg.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    config.dismiss()
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                }
                            })
                            startButtonPulse(mBtn)
                            mScore.text = "${t.miaoCoinScore}妙币=${t.miaoCoinScore}健康币"
                            mBtn.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Both outcomes show a toast and close the dialog; on error
                                    // the message passed to onErro is shown.
                                    mModel.exchangeCoin(
                                        t.miaoCoinScore.toString(),
                                        object : ProgressSuscriber<HealthCoinExchangeState>() {
                                            override fun onErro(code: Int, msg: String?) {
                                                super.onErro(code, msg)
                                                MToast.showToast(msg)
                                                config.dismiss()
                                            }

                                            override fun onNext(t: HealthCoinExchangeState) {
                                                super.onNext(t)
                                                MToast.showToast("兑换成功")
                                                config.dismiss()
                                            }
                                        })
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                }
                            })
                            return super.beforeShow(dialog)
                        }
                    })
                    config.show()
                }
            }
        })
    }

    /**
     * 上报设备信息
     */
    private fun reportDevice() {
        // Initializes the report manager with the channel from the UMENG_CHANNEL manifest
        // meta-data, falling back to DEFAULT_PN, and with the app version, then posts the device
        // parameters to URL_APPLICATION_REPORT.
        val deviceUtil = CommonDeviceUtil(applicationContext)
        ReportDeviceManager.init(
            applicationContext,
            1,
            1,
            CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN),
            deviceUtil.appVersion
        )
        val params = UploadReportParams(deviceUtil)
        ReportDeviceManager.reportDevice(
            URLs.URL_APPLICATION_REPORT,
            params,
            AppConfig.getInstance().getPARAMS_REPORT_SECRET()
        )
    }

    /**
     * Starts the weight, blood pressure and blood sugar alert requests; their results reach the
     * observers attached in dealWeightDialog, dealBPDialog and dealBGDialog.
     */
    fun getErrorData() {
        mModel.errorWeightAlert()
        mModel.errorBPAlert()
        mModel.errorBGAlert()
    }

    /**
     * Time of the last mall-tab click taken as a fresh first click, in ms.
     */
    var lastClickTime: Long = 0

    /**
     * Shared by startButtonPulse and the health-coin dialog's afterDismiss, which cancels it.
     */
    private var scaleAnimatorSet: AnimatorSet? = null

    /**
     * Has the View parameter that a layout onClick attribute needs; the view itself is not read.
     */
    public fun jumpIM(view: View) {
        ARouter.getInstance().build("/miao/imConversationActivity").navigation()
    }

    /**
     * 是否是快速重复点击
     * @return
     */
    private fun isRapidRepeatClick(): Boolean {
        // Gaps of 1 to 799 ms count as a repeat and do not move lastClickTime. Example: taps at
        // 1000, 1500 and 1900 ms give false, true, false, since 1900 − 1000 is 900; lastClickTime
        // is then 1900.
        val now = System.currentTimeMillis()
        val timeD = now - lastClickTime
        if (1 <= timeD && 799 >= timeD) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    //称重数据异常提醒dialog
    fun dealWeightDialog() {
        // Results of errorWeightAlert, started from getErrorData, arrive through this observer.
        mModel.mErrorWeight.observe(mOwner, DealWeightObserver(this))
    }

    //血压数据异常提醒dialog
    fun dealBPDialog() {
        mModel.mErrorBP.observe(mOwner, BloodPressureDialogObserver(this))
    }

    //血糖数据异常提醒dialog
    fun dealBGDialog() {
        mModel.mErrorBG.observe(mOwner, ContainerActivityDealBGDialog1(this))
    }

    /**
     * 处理报告提醒
     */
    fun dealReportDialog() {
        // Only status 1 builds the report dialog, with the same priority 2 and 2000 ms delay as
        // the ad dialog.
        mModel.reportNotify.observe(mOwner, object : Observer<HealthReportBean> {
            override fun onChanged(t: HealthReportBean) {
                if (t.status == 1) {
                    val impl =
                        DialogLifecycleImpl(mContext, R.layout.report_dialog)
                    val config = DialogConfig.Builder()
                        .setPriority(2)
                        .setDialogId("showReportDialog")
                        .setDelayShowMillisecond(2000)
                        .setDialogLifeCycleImpl(impl)
                        .build()
                    impl.setDialogLifecycleListener(ReportDialogListener(t, config))
                    config.show()
                }
            }
        })
    }

    /**
     * 页面返回键的操作
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // With cl_content visible, the first back press shows a toast and stores the time, and a
        // second press within 2000 ms exits. Example: presses at 10000 and 11500 ms exit, while a
        // second press at 12500 ms is 2500 ms later and starts over.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                if (cl_content.visibility == View.VISIBLE) {
                    //这里是计算两次返回时间差,是否小于2秒，然后退出app
                    val currentTime = System.currentTimeMillis()
                    if (lastBackPressTime == 0L || currentTime - lastBackPressTime > 2000) {
                        MToast.showToast("再按一次 退出程序")
                        //获取第一次按下返回键的时间
                        lastBackPressTime = currentTime
                        return true
                    } else {
                        handleExitApp()
                    }
                    return false
                }
            }
        }
        // While cl_content is hidden, the back key is consumed and its first press posts
        // close_tag_page.
        if (cl_content.visibility == View.GONE && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                LiveEventBus.get().with("close_tag_page", Int::class.java).post(1)
            }
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Drives openPlanService retries: what is the attempt number and arg1 the action. Example:
     * what 1 posts what 2 with no delay, what 2 posts what 3 after 1000 ms, what 3 posts what 4
     * after 2000 ms, and what 4 clears the handler's queue.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val action = msg.arg1
            if (msg.what > 3) {
                removeCallbacksAndMessages(null)
            } else {
                openPlanService(this, action, msg.what)
            }

        }
    }

    /**
     * A retry is scheduled only from inside the openService callback, so each attempt waits for
     * the previous one to answer.
     */
    private fun openPlanService(handler: Handler, action: Int, i: Int) {
        var redirect = i

        mHomeModel.openService(action, "") {
                // Retries with the next redirect count as what and the same action as arg1 after
                // redirect*1000-1000 ms; redirect 3 gives 2000 ms. The counter drops after scheduling.
                handler.sendMessageDelayed(handler.obtainMessage(redirect + 1, action, 0), (redirect * 1000 - 1000).toLong())
                redirect--
        }
    }

    /**
     * These accessors let other classes read and set currentFragment, jumpValue and moduleTag,
     * which are private here.
     */
    fun getMCurrentFragment(): BaseFragment? {
        return currentFragment
    }

    fun setMCurrentFragment(fragment: BaseFragment?) {
        currentFragment = fragment
    }

    fun getMJumpValue(): String? {
        return jumpValue
    }

    fun setMJumpValue(value: String?) {
        jumpValue = value
    }


    /**
     * Tag of the module whose delete dialog is open; it is posted back when the user confirms.
     */
    private var moduleTag: String = ""
    /**
     * Pending module value from an intent; null or empty means there is nothing to dispatch.
     */
    private var jumpValue: String? = ""
    public fun getMModuleTag(): String {
        return moduleTag
    }

    fun setMModuleTag(tag: String) {
        moduleTag = tag
    }


    /**
     * Records the message icon click, then opens the message screen by route.
     */
    fun jumpMsg(v: View) {
        StatisticsUtil.trackViewAppClick(v, "message_icon")
        ARouter.getInstance().build("/app/miao/MsgActivity").navigation()
    }

    /**
     * Both are set in initView; as with any lateinit property, a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: TabAdapter
    lateinit var mModel: ContainerModel
    /**
     * Bus keys and message codes shared with other classes; the entries declared var can be
     * reassigned at runtime.
     */
    companion object {
        const val HOME_LOADING = "HOME_LOADING"
        const val UPLOAD_STEP = "UPLOAD_STEP"
        /**
         * Produced by StringUtil.getEventKey() when the companion is initialized, not written as a
         * fixed string.
         */
        var REQUEST_LOCATION = StringUtil.getEventKey()
        var MSG_WHAT_REQUEST_TODAY = 10086
        var MSG_SEND_TODAY_CONTENT = 10000
        var MSG_WHAT_REQUEST_TODAY_SUB = 10010
        var MSG_SWITCH_PLAN_STATUS = "MSG_SWITCH_PLAN_STATUS"
        val IMG_URL = "IMG_URL"
        val REPORT_TIP = "REPORT_TIP"
        val HOME_TODAY_CONTENT_NOTIFICATION_EVENT = "HOME_TODAY_CONTENT_NOTIFICATION_EVENT"
        val HOME_TODAY_CONTENT_EVENT = "HOME_TODAY_CONTENT_EVENT"
        val REQUEST_TODAY_CONTENT = "REQUEST_TODAY_CONTENT"
        val DEAL_WITH_CLOCKIN_COMPLETE = REQUEST_TODAY_CONTENT
        var ON_CALENDAR_CHANGE_SELECT = "ON_CALENDAR_CHANGE_SELECT"
        val REQUEST_HEALTH_INDICATOR = "REQUEST_HEALTH_INDICATOR"
        val IV_GOODS_GONE = "IV_GOODS_GONE"
        val IV_GOODS_VISIBLE = "IV_GOODS_VISIBLE"
        val REQUEST_TODAY_CONTENT_BY_SUB = "REQUEST_TODAY_CONTENT_BY_SUB"
    }
}
