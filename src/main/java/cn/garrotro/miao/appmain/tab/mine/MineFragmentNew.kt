/*
 * Builds the "mine" tab screen: a profile header with balances and counters, up to three
 * membership cards, five four-column grids of service shortcuts, and a banner carousel with its
 * own indicator dots. initView wires the views, fills the grids from static UCServiceInfoBean
 * tables and routes most header taps to onClick. lazyLoad creates the UCMainPresenter and reads
 * the cached login user. onResume, and onNetStateChange when back online, call requestUserData,
 * and the IUCMainView callbacks write each result straight into the views. State shared across
 * these paths is the cached user, the service lists behind the grid adapters, and the indicator
 * list together with currentBannerPage.
 */
package cn.garrotro.miao.appmain.tab.mine

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.garrotro.data.entity.SignBean
import cn.garrotro.data.entity.User
import cn.garrotro.data.entity.UserEnterpriseBean
import cn.garrotro.data.entity.messagecenter.UnReadMessageBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.domain.model.usercenter.HealthCoinVo
import cn.garrotro.domain.model.usercenter.MemberInfoVo
import cn.garrotro.miao.account.AccountCenterManager
import cn.garrotro.miao.account.IAccountCenterListener
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.mine.adapter.HealthFileAdapter
import cn.garrotro.miao.appmain.tab.mine.adapter.HealthManagerAdapter
import cn.garrotro.miao.appmain.tab.mine.adapter.HealthServiceAdapter
import cn.garrotro.miao.appmain.tab.mine.adapter.OtherServiceAdapter
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.appmain.tab.mine.model.UCMainContract
import cn.garrotro.miao.appmain.tab.mine.model.UCMainPresenter
import cn.garrotro.miao.business.usercenter.widget.MScrollView
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.custom.AnimTextView
import cn.garrotro.miao.custom.MiaoRoundImageView
import cn.garrotro.miao.custom.dialog.MLoading
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.home.adapter.CircleServiceAdapter
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.main.health.fragment.module.DietContent
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.miao.utils.CommonUtils
import cn.garrotro.brisavan.sport.utils.OssImageUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.ms.banner.Banner
import com.ms.banner.Transformer
import com.ms.banner.holder.BannerViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Overrides the BaseFragment hooks (getLayoutId, initView, lazyLoad, createPresenter). As
 * View.OnClickListener it gives most header views one shared onClick, and as IUCMainView it holds
 * the on...Back callbacks that receive presenter results.
 */
class MineFragmentNew : BaseFragment(), View.OnClickListener, UCMainContract.IUCMainView {

    /**
     * The grid views are lateinit and assigned in initView(View). Reading them earlier throws
     * UninitializedPropertyAccessException, and so does a service callback that arrives before
     * initView.
     */
    private lateinit var mHealthService: RecyclerView
    private lateinit var mHealthFile: RecyclerView
    private lateinit var mHealthManager: RecyclerView
    private lateinit var mOtherService: RecyclerView
    private lateinit var mCircleService: RecyclerView

    /**
     * Assigned only in initView(View). lazyLoad, onResume and onClick all read it, so they depend
     * on initView having run first.
     */
    private lateinit var userManager: UserManager
    /**
     * Created on the first showLoding call and reused afterwards. hideLoding dismisses it only if
     * it exists.
     */
    private var loadingDialog: MLoading? = null
    /**
     * The cached login user. lazyLoad fills it from UserManager, onResume replaces it with the
     * server copy, and onSignInCallBack reloads it. refreshUserInfo shows profile data only while
     * this is non-null and the user is logged in.
     */
    private var user: User? = null
    /**
     * Null until createPresenter runs and again after onDestroy. requestUserData uses safe calls,
     * so requests made outside that window do nothing.
     */
    private var presenter: UCMainPresenter? = null
    /**
     * Holds the latest list passed to onMemberInfoBack. It is null when none has arrived or when
     * null was delivered.
     */
    private var memberInfos: MutableList<MemberInfoVo>? = null
    /**
     * 当前banner 页码
     */
    private var currentBannerPage = 0

    /**
     * These list instances are the ones handed to the grid adapters in initView.
     * onUserSercviceInfoQuery clears and refills healthServices before it notifies that adapter.
     */
    private val fileServices = ArrayList<UCServiceInfoBean>()
    private val healthServices = ArrayList<UCServiceInfoBean>()
    private val managerServices = ArrayList<UCServiceInfoBean>()
    private val otherServices = ArrayList<UCServiceInfoBean>()
    private val circleServices = ArrayList<UCServiceInfoBean>()

    /**
     * There are three slots, and slot i shows card i of the membership list. initView fills them
     * from iv01 to iv03. onMemberInfoBack caps its loop at this length, so cards beyond the third
     * are ignored.
     */
    private val memberIcons: Array<ImageView?> =
        arrayOfNulls(3)

    private val memberTitles: Array<TextView?> =
        arrayOfNulls(3)

    private val memberDescs: Array<TextView?> =
        arrayOfNulls(3)
    /**
     * banner 指示器
     */
    private val indicatorViews: ArrayList<ImageView> = ArrayList()
    /**
     * setupBannerIndicators uses these drawables when it builds the dots, and onPageSelected uses
     * them when it moves the highlight.
     */
    private val selectedIndicatorRes = R.mipmap.common_indicator_check
    private val unselectedIndicatorRes = R.mipmap.common_indicator_uncheck

    /**
     * Only the two known status values change the coin row's visibility. Any other status leaves
     * it as it is.
     */
    private fun updateMiaoCurrencyVisibility(status: Int) {
        if (status == HomeDataUtils.HOME_STATUS.planOld) {
            // 老方案
            requireView().findViewById<LinearLayout>(R.id.rl_miao_currency).visibility =
                View.GONE
        } else if (status == HomeDataUtils.HOME_STATUS.planNew) {
            //新方案
            requireView().findViewById<LinearLayout>(R.id.rl_miao_currency).visibility =
                View.VISIBLE
        }
    }

    /**
     * 刷新用户数据
     */
    private fun refreshUserInfo() {

        // when(true) takes the first branch whose condition is true. When logged in with a cached
        // user it shows profile data. In every other case, including logged in with user still
        // null, it resets the header to logged-out placeholders.
        when (true) {
            (userManager.isLogin() && user != null) -> {

                requireView().findViewById<TextView>(R.id.tv_medal).text = user!!.medalSum.toString() + "枚"

                requireView().findViewById<TextView>(R.id.tv_name).text = user!!.nickname
                val level = user!!.member_level
                val headPortrait = user!!.headpic
                when {
                    // An empty or null headpic falls back to a local drawable. Every sex value
                    // currently maps to the same default drawable.
                    TextUtils.isEmpty(headPortrait) -> {
                        when (user!!.sex) {
                            1 -> {
                                requireView().findViewById<MiaoRoundImageView>(R.id.iv_head_portrait).setImageResource(
                                    cn.garrotro.miao.R.drawable.common_user_defalut
                                )
                            }
                            2 -> {
                                requireView().findViewById<MiaoRoundImageView>(R.id.iv_head_portrait).setImageResource(
                                    cn.garrotro.miao.R.drawable.common_user_defalut
                                )
                            }
                            else -> {
                                requireView().findViewById<MiaoRoundImageView>(R.id.iv_head_portrait).setImageResource(
                                    cn.garrotro.miao.R.drawable.common_user_defalut
                                )
                            }
                        }
                    }
                    else -> {
                        val head = requireView().findViewById<MiaoRoundImageView>(R.id.iv_head_portrait)
                        // The URL is derived from headpic with a target size of 70dp converted to
                        // pixels for this device, then loaded into the same view.
                        val path = OssImageUtil.handleImagePath(head, headPortrait, DensityUtil.dip2px(context, 70f))
                        ImageLoader.with(context).url(path).into(head)
                    }
                }

                val couponCounts = user!!.coupon_count

                // expire_score must be non-null here, because !! throws NullPointerException
                // otherwise.
                showExpireScore(user?.expire_score!!)
                // This passes the cached enterprise list with saveToDB false, so nothing is
                // written back.
                updateEnterpriseList(userManager.userEnterpriseBean, false)

                // wallet_balance is in hundredths. For example, 12345 becomes 123.45f and shows as
                // "¥123.45". Zero skips the division and shows "¥0.00".
                if (user!!.wallet_balance != 0)
                    requireView().findViewById<AnimTextView>(R.id.tv_money_new).setText(
                        "¥" + java.lang.String.format("%.2f", (user!!.wallet_balance.toFloat() / 100.00f)),
                        false)
                else
                    requireView().findViewById<AnimTextView>(R.id.tv_money_new).setText("¥0.00", false)

                // Both branches show the raw count, so zero shows as "0".
                if (couponCounts > 0) {
                    requireView().findViewById<AnimTextView>(R.id.tv_coupon_tag).setText(couponCounts.toString(),
                        false)
                } else {
                    requireView().findViewById<AnimTextView>(R.id.tv_coupon_tag).setText(couponCounts.toString(),
                        false)
                }
                // Unlike the wallet, this uses Float.toString without fixed decimals. For example,
                // 150 shows "¥1.5" and 12345 shows "¥123.45". The row is shown only while the
                // subsidy is non-zero.
                if (user!!.subsidy_balance != 0) {
                    val goldValue: String =
                        (user!!.subsidy_balance.toFloat() / 100.00f).toString()
                    requireView().findViewById<AnimTextView>(R.id.tv_encouraging_gold_tag).setText("¥$goldValue",
                        false)
                    requireView().findViewById<LinearLayout>(R.id.ll_encouraging_gold).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<AnimTextView>(R.id.tv_encouraging_gold_tag).setText("¥0.00", false)
                    requireView().findViewById<LinearLayout>(R.id.ll_encouraging_gold).visibility =
                        View.GONE
                }
            }
            else -> {
                //清除数据
                requireView().findViewById<TextView>(R.id.tv_medal).text = "0枚"
                // In the logged-out path, counters and labels reset to zero placeholders and a
                // different default avatar is used. The visibility of rows toggled elsewhere, such
                // as the subsidy row, is left unchanged.
                requireView().findViewById<MiaoRoundImageView>(R.id.iv_head_portrait).setImageResource(
                    cn.garrotro.miao.R.drawable.res_default_no_sex)
                requireView().findViewById<TextView>(R.id.tv_name).text = "未登录"
                requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).setText("0", false)
                requireView().findViewById<AnimTextView>(R.id.tv_coupon_tag).setText("0", false)
                requireView().findViewById<AnimTextView>(R.id.tv_encouraging_gold_tag).setText("¥0.00", false)
                requireView().findViewById<AnimTextView>(R.id.tv_money_new).setText("¥0.00", false)
                // With null, updateEnterpriseList does nothing.
                updateEnterpriseList(null, false)
            }
        }


    }

    /**
     * Fires six presenter requests in a row. Their results are handled by this class's IUCMainView
     * callbacks. It is called from onResume only when logged in, and from onNetStateChange on
     * every reconnect whether logged in or not.
     */
    private fun requestUserData() {
        presenter?.getUserEntinfoQuery()

        presenter?.getUserServiceInfoQuery()

        presenter?.getCouponCounts()

        presenter?.getMemberInfo()

        presenter?.getBannerInfo()
        presenter?.getHealthCoin()
    }

    /**
     * Each call creates a new presenter and attaches this fragment as its view. onDestroy detaches
     * it again.
     */
    override fun createPresenter() {
        presenter = UCMainPresenter()
        presenter?.attachView(this)
    }

    /**
     * Dismisses the dialog only if showLoding created it.
     */
    override fun hideLoding() {
        loadingDialog?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.uc_activity_main_new
    }

    fun initView() {

    }

    /**
     * userManager is set before anything else here, because later handlers and lazyLoad read it.
     * Grids, click targets, number fonts and the sentinel tags are all prepared before any data
     * callback can write into them.
     */
    override fun initView(view: View) {

        LiveEventBus.get().with(DietContent.REMOVE_ADVISE, Int::class.javaObjectType)
            .observe(viewLifecycleOwner, Observer { })
        userManager = UserManager.getInstance(context)

        // Pads the top by the status bar height so the content starts below the status bar.
        requireView().findViewById<FrameLayout>(R.id.fl_parent).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)

        mHealthFile = view.findViewById(R.id.rv_file)
        mHealthService = view.findViewById(R.id.rv_service)
        mHealthManager = view.findViewById(R.id.rv_manager)
        mOtherService = view.findViewById(R.id.rv_other)
        mCircleService = view.findViewById(R.id.rv_circle)

        // The avatar, name and settings taps all go through onClick, which sends logged-out users
        // to login where needed.
        view.findViewById<MiaoRoundImageView>(R.id.iv_head_portrait).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.imgBtnEquity).setOnClickListener(this)
        view.findViewById<ImageButton>(R.id.imgBtnEquity).visibility = View.VISIBLE


        view.findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)

        // The three member slots are indexed 0 to 2, in the same order onMemberInfoBack walks the
        // membership list.
        memberIcons[0] = requireView().findViewById(R.id.iv01)
        memberIcons[1] = requireView().findViewById(R.id.iv02)
        memberIcons[2] = requireView().findViewById(R.id.iv03)

        memberTitles[0] = requireView().findViewById(R.id.tvName01)
        memberTitles[1] = requireView().findViewById(R.id.tvName02)
        memberTitles[2] = requireView().findViewById(R.id.tvName03)

        memberDescs[0] = requireView().findViewById(R.id.tvDesc01)
        memberDescs[1] = requireView().findViewById(R.id.tvDesc02)
        memberDescs[2] = requireView().findViewById(R.id.tvDesc03)

        // Card rows log an event and then open their H5 page without checking login.
        requireView().findViewById<RelativeLayout>(R.id.rl_member01).setOnClickListener {
            StatisticsUtil.statisticsOnEvent(context, "my_tab_mvip", "我的_Tab_喵喵会员")
            ModuleJumpUtil_New.toJump(context, H5Urls.getMY_MEMBER())
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_member02).setOnClickListener {
            StatisticsUtil.statisticsOnEvent(context, "my_tab_evip", "我的_Tab_体检一卡通")
            ModuleJumpUtil_New.toJump(context, H5Urls.getMY_MEMBER_PHYSICAL())
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_member03).setOnClickListener {
            StatisticsUtil.statisticsOnEvent(context, "my_tab_bvip", "我的_Tab_企业联名")
            ModuleJumpUtil_New.toJump(context, H5Urls.getMY_MEMBER_ENTERPRISE())
        }
        // The card icons open the same pages as their rows but log no event.
        requireView().findViewById<ImageView>(R.id.iv01).setOnClickListener {
            ModuleJumpUtil_New.toJump(context, H5Urls.getMY_MEMBER())
        }
        requireView().findViewById<ImageView>(R.id.iv02).setOnClickListener {
            ModuleJumpUtil_New.toJump(context, H5Urls.getMY_MEMBER_PHYSICAL())
        }
        requireView().findViewById<ImageView>(R.id.iv03).setOnClickListener {
            ModuleJumpUtil_New.toJump(context, H5Urls.getMY_MEMBER_ENTERPRISE())
        }

        // All five grids use four columns.
        mHealthService.layoutManager = GridLayoutManager(context, 4)
        mHealthManager.layoutManager = GridLayoutManager(context, 4)
        mOtherService.layoutManager = GridLayoutManager(context, 4)
        mHealthFile.layoutManager = GridLayoutManager(context, 4)
        mCircleService.layoutManager = GridLayoutManager(context, 4)

        //健康服务
        var serviceBeans: UCServiceInfoBean
        // The health and file loops are bounded by their image tables, and the others by their
        // name tables. In each pair, the table used as the bound must not be longer than its
        // partner, or the lookup throws ArrayIndexOutOfBoundsException.
        for (i in 0 until UCServiceInfoBean.healthServiceImage.size) {
            val serviceName = UCServiceInfoBean.healthServiceName[i]
            val serviceImage = UCServiceInfoBean.healthServiceImage[i]
            serviceBeans = UCServiceInfoBean(serviceName, serviceImage)
            healthServices.add(serviceBeans)
        }


        for (i in 0 until UCServiceInfoBean.healthFileImages.size) {
            val serviceName = UCServiceInfoBean.healthFileName[i]
            val serviceImage = UCServiceInfoBean.healthFileImages[i]
            serviceBeans = UCServiceInfoBean(serviceName, serviceImage)
            fileServices.add(serviceBeans)
        }


        for (i in 0 until UCServiceInfoBean.managerName.size) {
            val serviceName = UCServiceInfoBean.managerName[i]
            val serviceImage = UCServiceInfoBean.managerImage[i]
            serviceBeans = UCServiceInfoBean(serviceName, serviceImage)
            managerServices.add(serviceBeans)
        }

        for (i in 0 until UCServiceInfoBean.otherName.size) {
            val serviceName = UCServiceInfoBean.otherName[i]
            val serviceImage = UCServiceInfoBean.otherImages[i]
            serviceBeans = UCServiceInfoBean(serviceName, serviceImage)
            otherServices.add(serviceBeans)
        }

        for (i in 0 until UCServiceInfoBean.circleName.size) {
            val serviceName = UCServiceInfoBean.circleName[i]
            val serviceImage = UCServiceInfoBean.circleIamge[i]
            serviceBeans = UCServiceInfoBean(serviceName, serviceImage)
            circleServices.add(serviceBeans)
        }

        // Each adapter is built with the activity and its matching list. The notify calls that
        // follow redraw the grids with the just-filled entries.
        mHealthFile.adapter = HealthFileAdapter(activity, fileServices)
        mHealthService.adapter = HealthServiceAdapter(activity, healthServices)
        mHealthManager.adapter = HealthManagerAdapter(activity, managerServices)
        mOtherService.adapter = OtherServiceAdapter(activity, otherServices)
        mCircleService.adapter = CircleServiceAdapter(activity, circleServices)


        (mHealthFile.adapter as HealthFileAdapter).notifyDataSetChanged()
        (mHealthService.adapter as HealthServiceAdapter).notifyDataSetChanged()
        (mHealthManager.adapter as HealthManagerAdapter).notifyDataSetChanged()
        (mOtherService.adapter as OtherServiceAdapter).notifyDataSetChanged()
        (mCircleService.adapter as CircleServiceAdapter).notifyDataSetChanged()

        // The coin counter starts at "0" with tag -1, a sentinel. onHealthCoinBack writes its
        // first differing value without animation while the tag is -1, then sets the tag to 0 so
        // later changes animate.
        CommonUtils.settingCommonNumberFonts(activity, view.findViewById(R.id.tv_miao_currency_tag))
        view.findViewById<AnimTextView>(R.id.tv_miao_currency_tag).setText("0", false)
        view.findViewById<TextView>(R.id.tv_miao_currency_tag).tag = -1
        view.findViewById<LinearLayout>(R.id.rl_miao_currency).setOnClickListener(this)

        CommonUtils.settingCommonNumberFonts(activity, view.findViewById(R.id.tv_coupon_tag))
        view.findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener(this)

        // The subsidy counter gets the same number font, the same "¥0.00" start value and the same
        // -1 tag as the coin counter.
        CommonUtils.settingCommonNumberFonts(activity, view.findViewById(R.id.tv_encouraging_gold_tag))
        view.findViewById<AnimTextView>(R.id.tv_encouraging_gold_tag).setText("¥0.00", false)
        view.findViewById<TextView>(R.id.tv_encouraging_gold_tag).tag = -1
        view.findViewById<LinearLayout>(R.id.ll_encouraging_gold).setOnClickListener(this)


        CommonUtils.settingCommonNumberFonts(activity, view.findViewById(R.id.tv_money_new))
        view.findViewById<AnimTextView>(R.id.tv_money_new).setText("¥0.00", false)
        view.findViewById<LinearLayout>(R.id.ll_money).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tv_medal).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.ll_level).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llStarNew).setOnClickListener(this)

        // The listener goes on the badge's grandparent, so the whole message entry area is
        // tappable. Logged-in users open the message activity, and others get the login deep link.
        val mTodayMsgTip = view.findViewById<TextView>(R.id.today_msg_tip)
        (mTodayMsgTip.parent.parent as View).setOnClickListener {
            StatisticsUtil.statisticsOnEvent(context, "22-01-01", "今日点击妙消息")
            if (UserManager.getInstance(context)
                    .isLogin()
            ) {
                StatisticsUtil.trackViewAppClick(it, "message_icon")
                ARouter.getInstance().build("/app/miao/MsgActivity").navigation()
            } else
                ModuleJumpUtil_New.toJump(context, "mjk://login")
        }

        // Lifts ll_root with translationZ 2 once the page scrolls and drops it back to 0 at the
        // top. The SDK check exists because translationZ needs API 21.
        view.findViewById<MScrollView>(R.id.scrollView).setOnScrollListener(object : MScrollView.OnScrollListener {
            override fun onScroll(scrollY: Int) {
                if (scrollY > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.findViewById<LinearLayout>(R.id.ll_root).translationZ = 2f
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.findViewById<LinearLayout>(R.id.ll_root).translationZ = 0f
                    }
                }
            }
        })
    }

    /**
     * No data is requested here: requests start in onResume and onNetStateChange. This needs
     * userManager, which initView(View) sets.
     */
    override fun lazyLoad() {

        createPresenter()
        user = userManager.geMLoginInfo()

    }

    /**
     * A null or empty list hides the whole banner section and leaves any earlier pages untouched.
     * Otherwise the indicators are rebuilt before the pages are set, so onPageSelected sees a list
     * that matches the new banner count.
     */
    override fun onBannerInfoBack(hBannerInfos: MutableList<BannerInfo>?) {
        if (hBannerInfos == null || hBannerInfos.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llBanner).visibility = View.GONE
            return
        }
        requireView().findViewById<LinearLayout>(R.id.llBanner).visibility = View.VISIBLE
        setupBannerIndicators(hBannerInfos)
        requireView().findViewById<Banner>(R.id.mBanner)
            ?.setBackgroundResource(R.color.transparent)
        requireView().findViewById<Banner>(R.id.mBanner)?.setBannerStyle(0)
            ?.setBannerAnimation(Transformer.Default)?.setPages(hBannerInfos,
                object : BannerViewHolder<BannerInfo> {
                    // Each page view is inflated per banner and loads bannerPic with rounded
                    // corners. The same placeholder is used while loading and on error.
                    override fun createView(context: Context, position: Int, data: BannerInfo): View {
                        val v = LayoutInflater.from(context).inflate(cn.garrotro.miao.R.layout.common_banner_item, null)
                        val banner_img = v.findViewById<ImageView>(R.id.img)

                        ImageLoader.with(context).url(data.bannerPic)
                            .placeHolder(R.mipmap.common_banner_bg)
                            .rectRoundCorner(5, -1)
                            .error(R.mipmap.common_banner_bg)
                            .into(banner_img)
                        v.setOnClickListener {
                            // A repeated tap on the same view id within the double-click window is
                            // dropped before any navigation or logging.
                            if (BaseUtils.isDoubleClick(it.id)) {
                                return@setOnClickListener
                            }
                            ModuleJumpUtil_New.toJump(context, data.jumpUrl)

                            // The event id uses the page view's child index inside the Banner plus
                            // one, so index 0 gives "my_ban_1". If the view is not a direct child,
                            // indexOfChild returns -1 and the id becomes "my_ban_0".
                            val index_pos = requireView().findViewById<Banner>(R.id.mBanner).indexOfChild(v)
                            val eventid = "my_ban_${index_pos + 1}"
                            StatisticsUtil.trackViewBannerClick(it, "我的banner轮播图", data.bannerName)
                            StatisticsUtil.statisticsOnEvent(context, eventid, "我的_banner")
                        }
                        return v
                    }
                })?.start()

        requireView().findViewById<Banner>(R.id.mBanner)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The old dot is dimmed only if currentBannerPage still fits the current indicator
            // list, which can be shorter after a reload. For example, with 3 dots and a stale page
            // 4, that step is skipped. The new position must be below indicatorViews.size or
            // indexing throws.
            override fun onPageSelected(position: Int) {
                if (currentBannerPage <= indicatorViews.size - 1) {
                    indicatorViews[currentBannerPage].setImageResource(unselectedIndicatorRes)
                }
                indicatorViews[position].setImageResource(selectedIndicatorRes)
                currentBannerPage = position
            }
        })
    }

    /**
     * The shared tap handler: most targets check login and send logged-out users to the login
     * dispatcher. Every click, including ids that have no branch below such as ll_level and
     * llStarNew, reaches the tracking call after the when.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_head_portrait, R.id.tv_name -> {
                if (userManager.isLogin()) {
                    //个人信息界面
                    ARouter.getInstance().build("/app/EditMyProfile").navigation()
                } else {
                    StatisticsUtil.statisticsOnEvent(activity, "17-01-001", "个人中心立即登录")
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                }
            }
            R.id.imgBtnEquity -> {
                if (userManager.isLogin()) {
                    // The equity-center URL is built from the logged-in user's mobile number, read
                    // from UserManager.
                    ModuleJumpUtil_New.toJump(activity, H5Urls.getEquityCenter(UserManager.getInstance(context).getMobile()))
                } else {
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                }
            }
            R.id.iv_setting -> {
                //个人中心设置按钮
                StatisticsUtil.trackViewAppClick(v, "mySet_icon")
                StatisticsUtil.statisticsOnEvent(activity, "17-01-010", "个人中心设置")
                ARouter.getInstance().build("/app/Settings").navigation()
            }
            // The account entry logs its click first, then opens the wallet or, when logged out,
            // the login dispatcher.
            R.id.ll_money -> {
                //我的账户
                StatisticsUtil.trackViewAppClick(v, "myAccount_btn")
                if (!userManager.isLogin()) {
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                } else {
                    ARouter.getInstance().build("/app/MyWalletActivity").navigation()
                }
            }
            R.id.ll_encouraging_gold -> {//健康基金
                if (userManager.isLogin()) {
                    StatisticsUtil.statisticsOnEvent(context, "17_02_015", "健康基金详情")
                    ARouter.getInstance().build("/app/UCMySubsidyActivity").navigation()
                } else {
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                }
            }
            R.id.ll_coupon -> {
                //我的卡卷
                StatisticsUtil.trackViewAppClick(v, "myCoupon_btn")
                StatisticsUtil.statisticsOnEvent(activity, "17-01-004", "个人中心我的卡卷")
                if (userManager.isLogin()) {
                    ModuleJumpUtil_New.toJump(activity, "mjk://myCoupon")
                } else {
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                }
            }
            R.id.rl_miao_currency -> {
                //妙币
                StatisticsUtil.trackViewAppClick(v, "myCoin_btn")
                StatisticsUtil.statisticsOnEvent(activity, "17-01-011", "个人中心妙币")
                if (!userManager.isLogin()) {
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                } else {
                    ModuleJumpUtil_New.toJump(activity, H5Urls.getHealthCoin())
                }
            }
            // The medal deep link carries the cached user's profile_id as a query parameter.
            R.id.tv_medal -> {
                //勋章
                if (userManager.isLogin()) {
                    ModuleJumpUtil_New.toJump(context,
                        "mjk://medalDetails?profile_id=" + user?.profile_id)
                } else {
                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Detaches and nulls the presenter, so any later requestUserData call does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.detachView()
            presenter = null
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: after initView the text is "0" and the tag is -1. A first value of 120 differs and
     * the tag is -1, so it is set without animation and the tag becomes 0. A later 150 then
     * animates. An equal value leaves the text alone. A null tag counts as 0 and animates. A zero
     * coin count writes "0" directly and leaves the tag unchanged.
     */
    override fun onHealthCoinBack(vo: HealthCoinVo) {
        if (vo.healthCoin != 0) {
            val healthCoin = vo.healthCoin
            val targetUserCoin = "" + healthCoin
            val freshUserCoin = requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).text.toString()
            val userCoinTag = requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).tag ?: 0
            if (targetUserCoin != freshUserCoin && userCoinTag as Int != -1) {
                requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).setText(targetUserCoin, true)
            } else if (targetUserCoin != freshUserCoin) {
                requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).setText(targetUserCoin, false)
            }
            requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).tag = 0
        } else {
            requireView().findViewById<AnimTextView>(R.id.tv_miao_currency_tag).setText("0", false)
        }
    }

    /**
     * The level row and third card are hidden first, so they reappear only if some bought card in
     * this response calls for them. A null or empty list leaves them hidden.
     */
    override fun onMemberInfoBack(vo: MutableList<MemberInfoVo>?) {
        memberInfos = vo
        requireView().findViewById<LinearLayout>(R.id.ll_level).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_member03).visibility = View.GONE

        if (vo.isNullOrEmpty()) {
            return
        }
        // Example: two cards, where the first is bought with cardType 1 and the second is not.
        // ll_level becomes visible, slot 0 shows its icon and formatted expiry date, slot 1 shows
        // cardDescContent with its icon hidden, and rl_member03 stays hidden.
        for (i in 0 until minOf(vo.size, memberTitles.size)) {
            memberTitles[i]?.text = vo[i].cardDescName

            if (vo[i].isBuy == 1) {
                requireView().findViewById<LinearLayout>(R.id.ll_level).visibility = View.VISIBLE
                memberIcons[i]?.visibility = View.VISIBLE
                if (i < memberIcons.size) {
                    ImageLoader.with(context)
                        .url(vo[i].defaultIcon)
                        .placeHolder(R.mipmap.common_default_img_308x308)
                        .error(R.mipmap.common_default_img_308x308)
                        .into(memberIcons[i])
                }

                // A bought cardType 3 shows the third row and its descriptive text. Any other
                // bought card shows its expireDate formatted with the given pattern.
                if (vo[i].cardType == 3) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_member03).visibility = View.VISIBLE
                    memberDescs[i]?.text = vo[i].cardDescContent
                } else {
                    memberDescs[i]?.text = CommonTimeUtil.getTime2(vo[i].expireDate, "yyyy-MM-dd到期")
                }
            } else {
                memberDescs[i]?.text = vo[i].cardDescContent
                memberIcons[i]?.visibility = View.GONE
            }

        }

    }

    /**
     * Every return to online re-requests all data, regardless of login state.
     */
    override fun onNetStateChange(isOnLine: Boolean) {
        super.onNetStateChange(isOnLine)
        if (isOnLine) {
            requestUserData()
        }
    }

    /**
     * When logged in, this requests the presenter data, the fresh user record and the unread
     * count. When logged out, it hides the level row and the badge. Either way refreshUserInfo
     * runs at once with the cached user, and again when the fresh user arrives.
     */
    override fun onResume() {
        super.onResume()
        if (userManager.isLogin()) {
            requestUserData()
            // A null response is ignored. Otherwise the server copy replaces the cached user, is
            // saved through UserManager, and is redrawn.
            AccountCenterManager.getInstance(requireContext()).toUserinfoQuery(object : IAccountCenterListener {
                override fun onResponse(data: Any?, requestFlag: Int, errorMsg: String?) {
                    if (data == null) return
                    val userTemp = data as User
                    // This keeps a local is_new_user of 1 for the same profile. For example, with
                    // a cached flag of 1, the same profile_id and a server value of 0, the flag
                    // stays 1. A different profile takes the server value.
                    if (user != null && user!!.is_new_user == 1 && user!!.profile_id == userTemp.profile_id) {
                        userTemp.is_new_user = user!!.is_new_user
                    }
                    user = userTemp
                    userManager.saveLoginInfo(user)
                    refreshUserInfo()
                }

            })

            //获取未读消息数
            val map = HashMap<String?, Any?>()
            // Both request parameters are sent as strings.
            map["secret_level"] = "2"
            map["detailFlag"] = "false"
            AppNetModel.getInstance().getUnReadMessageCount(map,
                object : ProgressSuscriber<UnReadMessageBean>() {
                    override fun onNext(unReadMessageBean: UnReadMessageBean) {
                        super.onNext(unReadMessageBean)
                        val totals = unReadMessageBean.unReadTotal
                        val todayTip = requireView().findViewById<TextView>(R.id.today_msg_tip)
                        // Zero hides the badge, 1 to 99 shows the number, and anything above, such
                        // as 150, shows "99+".
                        todayTip.visibility = if (totals > 0) View.VISIBLE else View.GONE
                        todayTip.text =
                            if (totals > 99) "99+" else totals.toString()
                    }
                })
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_level).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.today_msg_tip).visibility = View.INVISIBLE
        }
        refreshUserInfo()
    }

    /**
     * Only a true status acts. The stored login info is reloaded, sign_flag is set to 1 and saved,
     * and the sign result is passed to the login dispatcher. If no stored user exists, !! throws.
     */
    override fun onSignInCallBack(vo: SignBean?) {
        if (vo?.isStatus == true) {
            this.user = userManager.geMLoginInfo()
            user!!.sign_flag = 1
            userManager.saveLoginInfo(user)
            ARouter.getInstance().build("/app/UserLoginDispatcher")
                .withObject("signBean",
                    vo)
                .navigation()

        }

    }

    /**
     * Results from the server are persisted, unlike the cached list that refreshUserInfo passes.
     */
    override fun onUserEntinfoQueryCallBack(vo: MutableList<UserEnterpriseBean>?) {
        updateEnterpriseList(vo, true)

    }

    /**
     * Rebuilds the health grid: first the static base entries, then one entry per returned service
     * with service_status 1. Each such entry is mapped through uIPosition(service_type) into the
     * from... tables and keeps its service_type. Example: 4 static entries plus 2 active services
     * gives 6 cells. A null or empty list leaves only the static entries.
     */
    override fun onUserSercviceInfoQuery(vo: List<UCServiceInfoBean>?) {
        healthServices.clear()
        for (i in 0 until UCServiceInfoBean.healthServiceName.size) {
            healthServices.add(UCServiceInfoBean(UCServiceInfoBean.healthServiceName[i],
                UCServiceInfoBean.healthServiceImage[i]))
        }

        if (vo.isNullOrEmpty()) {
            (mHealthService.adapter as HealthServiceAdapter).notifyDataSetChanged()
            return
        }
        var position: Int
        var serviceName: String
        var serviceImage: Int
        var serviceBeans: UCServiceInfoBean
        for (i in 0 until vo.size) {
            if (vo[i].service_status == 1) {
                position = UCServiceInfoBean.uIPosition(vo[i].service_type)
                serviceName = UCServiceInfoBean.fromServiceName[position]
                serviceImage = UCServiceInfoBean.fromServiceImage[position]
                serviceBeans = UCServiceInfoBean(serviceName, serviceImage)
                serviceBeans.service_type = vo[i].service_type
                healthServices.add(serviceBeans)
            }
        }
        (mHealthService.adapter as HealthServiceAdapter).notifyDataSetChanged()
    }

    override fun onCouponCounts(counts: Int) {

    }

    /**
     * The dialog is created once, then retitled and shown on each call.
     */
    override fun showLoding(s: String) {
        if (loadingDialog == null)
            loadingDialog = MLoading(activity)
        loadingDialog?.setTitle(s)
        loadingDialog?.show()

    }

    /**
     * Zero hides the notice. Any other value is shown as a count with a fixed suffix, so 30 gives
     * "30" followed by that text.
     */
    private fun showExpireScore(expireScore: Long) {
        if (expireScore == 0L)
            requireView().findViewById<TextView>(R.id.tvExpireScoreNew).visibility = View.GONE
        else {
            requireView().findViewById<TextView>(R.id.tvExpireScoreNew).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvExpireScoreNew).text = "$expireScore" + "妙币即将到期"
        }
    }

    /**
     * The only effect is saving a non-null list when saveToDB is true. Null, or saveToDB false,
     * changes nothing.
     */
    private fun updateEnterpriseList(profiles: MutableList<UserEnterpriseBean>?, saveToDB: Boolean) {
        if (profiles != null) {
            profiles.isEmpty()
            if (saveToDB) {
                userManager.setUserEnterpriseBean(profiles)
            }
        }

    }

    /**
     * 设置Banner 指示器
     */

    private fun setupBannerIndicators(hBannerInfos: MutableList<BannerInfo>?) {
        // Removes the old dots, then adds one per banner. currentBannerPage is not reset, so the
        // previously selected index stays lit after a reload, and no dot is lit if that index is
        // now out of range. With a single banner the strip is set INVISIBLE, which keeps its space
        // in the layout.
        indicatorViews.clear()
        val mIndicatorLayout = requireView().findViewById<LinearLayout>(R.id.mIndicator)
        mIndicatorLayout?.removeAllViews()
        hBannerInfos?.let {
            for (i in 0 until hBannerInfos.size) {
                val indicator = ImageView(context)
                indicator.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val layoutParams: LinearLayout.LayoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                if (i == currentBannerPage) {
                    indicator.setImageResource(selectedIndicatorRes)
                } else {
                    indicator.setImageResource(unselectedIndicatorRes)
                }
                indicatorViews.add(indicator)
                mIndicatorLayout?.addView(indicator, layoutParams)
            }
            if (indicatorViews.size== 1){
                mIndicatorLayout?.visibility=View.INVISIBLE
            }else{
                mIndicatorLayout?.visibility=View.VISIBLE
            }
        }
    }
}
