/*
 * Builds the H-value detail screen and keeps it in step with two data sources: the HomeModel's
 * valueHDetail LiveData, and the ValueHPresenter callbacks declared by IValueHView. Each detail
 * emission is passed in turn to bodyStatus, radar, the bubble view, bodyRisk and
 * bodySystemHealthDetail, and each of these falls back to default texts when its part of the
 * entity is null or empty. Tapping the purple bubble runs a chain of presenter calls: the
 * completeness check, then the question list, then either a question dialog or a jump to a web
 * page. Several pieces of state are shared between methods: radarDataList holds the reordered
 * dimensions used by the click handlers, bodySystems holds eight view slots indexed like
 * rvalueBaseDataList, and the question arrays feed the question dialog. initView must fill
 * bodySystems before the first detail arrives, and the cursor animator lives from the first
 * visible layout until onDestroyView.
 */
package cn.garrotro.miao.appmain.tab.home.fragment.h

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.appmian.home.HomeHaveRiskEntity
import cn.garrotro.domain.model.today.FirstLookEntity
import cn.garrotro.domain.model.today.HealthPlanEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import cn.garrotro.domain.model.today.IsCompleteEntity
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.DataCenter
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.home.adapter.HomeHaveRiskAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.widget.bubbleview.BubbleView
import cn.garrotro.miao.appmain.widget.radarview.RadarData
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.BasePopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.CloseTextViewStrategy
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterReminderQuestionStrategy

import kotlinx.android.synthetic.main.home_fragment_value_h.*

/**
 * h值详情页面
 */
class HomeValueHFragment : BaseFragment(), IValueHView, View.OnClickListener, BubbleView.PurpleOrangeListener {
    // Stays null until rvBodyStatus has its first layout and initAdapter runs, so bodyStatus and
    // bodyStatusInit, which dereference it with !!, can only run after that point.
    var bodyStatusAdapter: BodyStatusAdapter? = null
    // Created in initBodyRiskAdapter during initView, over the bodyRisks list.
    var bodyRiskAdapter: BodyRiskAdapter? = null
    // A single animator that moves the scanning cursor over the body picture; it is reused across
    // visibility changes and set back to null in onDestroyView, so the next view measures its own
    // travel range.
    var ofInt: ValueAnimator? = null
    // Created and attached in initView; lateinit means any access before initView throws
    // UninitializedPropertyAccessException.
    lateinit var mValueHPresenter: ValueHPresenter
    lateinit var viewModel: HomeModel


    // Waits for the next global layout so that ivBody and ivBodyCursor have measured heights, then
    // moves the cursor's y from 0 down to the height difference and back. For example, a 600 px
    // body and a 40 px cursor give the path 0 → 560 → 0 every 20 seconds, repeating forever. Each
    // call to onHiddenChanged(false) registers a new one-shot listener, which only fires when a
    // layout pass happens.
    private fun bodyCursorDoAnimation() {
        //光圈动画
        ivBody.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so later layout passes do not restart the
                // animation again and again.
                ivBody.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The animator is built once per view, so the travel range comes from the first
                // layout. Later calls restart the same animator.
                if (ofInt == null)
                    ofInt = ValueAnimator.ofFloat(0f, ivBody.height.toFloat() - ivBodyCursor.height, 0f)
                // The animator is reused, so the old update listeners are cleared before a new one
                // is added; otherwise each visibility change would stack one more listener that
                // moves the cursor.
                ofInt?.removeAllUpdateListeners()
                ofInt?.addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    // Synthetic view lookups return null once the view is gone, so a frame that
                    // arrives late does not touch a missing cursor.
                    if (ivBodyCursor != null)
                        ivBodyCursor!!.y = value
                }
                //20秒走一个周期
                ofInt!!.duration = 20 * 1000
                // Calling start() on a running animator restarts it from 0, so showing the
                // fragment again resets the cursor to the top.
                ofInt!!.repeatCount = ValueAnimator.INFINITE
                ofInt!!.start()
            }
        })
    }

    // Filled by onGetUserHealthPlanInfoSuccess; while it is null, tapping the orange bubble does
    // nothing.
    var mHealthPlanEntity: HealthPlanEntity? = null
    // Holds the three dimensions in display order, after notifyBodyList has reordered them; the
    // rlQuestion click handlers look up explanations in it by title.
    private var radarDataList: List<RadarData>? = null

    /**
     * 身体风险数据
     */
    private fun bodyRisk(healthValueDetailEntity: HealthValueDetailEntity?) {
        // A non-empty riskFactorList shows the list and the "all" link; a null entity or an empty
        // list shows the empty view through bodyRiskInit.
        CommonLog.d("bodyRisk : " + healthValueDetailEntity)
        healthValueDetailEntity?.let {
            if (healthValueDetailEntity.riskFactorList != null && healthValueDetailEntity.riskFactorList.size > 0) {
                rvBodyRisk!!.visibility = View.VISIBLE
                rlRiskEmptyView!!.visibility = View.GONE
                tv_risk_all!!.visibility = View.VISIBLE
                // The `as` cast does not copy, so bodyRisks now refers to the response's own list,
                // and the cast requires that list to be an ArrayList.
                bodyRisks = healthValueDetailEntity.riskFactorList as ArrayList<HealthValueDetailEntity.RiskFactorListEntity>
                bodyRiskAdapter!!.replaceData(bodyRisks)
            } else {
                bodyRiskInit()
            }
        } ?: run {
            bodyRiskInit()
        }
    }

    // Shows the empty placeholder in place of the risk list and hides the link to the full list.
    private fun bodyRiskInit() {
        rvBodyRisk!!.visibility = View.GONE
        rlRiskEmptyView!!.visibility = View.VISIBLE
        tv_risk_all!!.visibility = View.GONE
    }

    // Set from isHInfoIsCompleteFlag each time the completeness check returns.
    var isNewComplete = false

    /**
     * 身体状态
     */
    private fun bodyStatus(healthValueDetailEntity: HealthValueDetailEntity?) {
        // Returns when the view has been destroyed, because the synthetic lookup then gives null.
        tvTrueAge ?: return

        healthValueDetailEntity?.let {
            // An age of 0 means unknown and is shown as a dash placeholder instead of "0"; hage
            // follows the same rule below.
            if (healthValueDetailEntity.age == 0) {
                tvTrueAge.text = "- -"
            } else {
                tvTrueAge!!.text = healthValueDetailEntity.age.toString()
            }
            if (healthValueDetailEntity.hage == 0) {
                tvBodyAge!!.text = "- -"
            } else {
                tvBodyAge!!.text = healthValueDetailEntity.hage.toString()
            }
            // The default explanation is written back into the entity itself, so the same object
            // carries the text to any later reader.
            if (healthValueDetailEntity.hageExplain == null || healthValueDetailEntity.hageExplain.isEmpty()) {
                healthValueDetailEntity.hageExplain = "通过H健康综合测评，我可以为您测算出您的健康年龄和实际年龄差，直观反应出您的健康年龄状况。"
            }
            tvHBodyAgeExplain.text = healthValueDetailEntity.hageExplain
            CommonLog.d("onGetHealthValueDetail it.userLevel : " + healthValueDetailEntity.userLevel)
            // setLevel receives the level as it arrived, before a null or empty level is replaced
            // by the unknown label below.
            bodyStatusAdapter!!.setLevel(healthValueDetailEntity.userLevel)
            if (healthValueDetailEntity.userLevel == null || healthValueDetailEntity.userLevel.isEmpty()) {
                healthValueDetailEntity.userLevel = "未知"
            }
            // Looks for the level in the seven-entry list built in initView by using the entity's
            // equals on a probe built from the level name. A match gives a position from 0 to 6,
            // which also picks the tint from BodyStatusAdapter.colors; for example, the fourth
            // level gives index 3 and colors[3]. An unknown level gives -1.
            val indexOf = bodyStatusAdapter!!.data.indexOf(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(healthValueDetailEntity.userLevel))
            tvLevel!!.text = healthValueDetailEntity.userLevel
            if (healthValueDetailEntity.userLevelExplain == null || healthValueDetailEntity.userLevelExplain.isEmpty()) {
                healthValueDetailEntity.userLevelExplain = "我们将人类的健康状态划分为7个健康等级，它也是通过H健康指数进行评定，快去让妙鲸灵为您做综合状况评估吧。"
            }
            tvUserLevelExplain.text = healthValueDetailEntity.userLevelExplain
            // With no match, the grey tint is used and every item is redrawn; with a match, only
            // the matching item is redrawn.
            if (indexOf == -1) {
                ivLevel!!.setColorFilter(PorterDuffColorFilter(Color.parseColor("#FF7F7F7F"), PorterDuff.Mode.SRC_ATOP))
                tvLevel!!.setTextColor(Color.parseColor("#FF7F7F7F"))
                bodyStatusAdapter!!.notifyDataSetChanged()
            } else {
                ivLevel!!.setColorFilter(PorterDuffColorFilter(Color.parseColor(BodyStatusAdapter.colors[indexOf]), PorterDuff.Mode.SRC_ATOP))
                tvLevel!!.setTextColor(Color.parseColor(BodyStatusAdapter.colors[indexOf]))
                bodyStatusAdapter!!.notifyItemChanged(indexOf)
            }
        } ?: run {
            bodyStatusInit()
        }
    }

    // Resets every status field to the same defaults that bodyStatus uses for missing values,
    // including the grey tint.
    private fun bodyStatusInit() {
        tvTrueAge!!.text = "- -"
        tvBodyAge!!.text = "- -"
        tvHBodyAgeExplain.text = "通过H健康综合测评，我可以为您测算出您的健康年龄和实际年龄差，直观反应出您的健康年龄状况。"
        tvLevel!!.text = "未知"
        tvUserLevelExplain.text = "我们将人类的健康状态划分为7个健康等级，它也是通过H健康指数进行评定，快去让妙鲸灵为您做综合状况评估吧。"
        ivLevel!!.setColorFilter(PorterDuffColorFilter(Color.parseColor("#FF7F7F7F"), PorterDuff.Mode.SRC_ATOP))
        tvLevel!!.setTextColor(Color.parseColor("#FF7F7F7F"))
        bodyStatusAdapter!!.notifyDataSetChanged()
    }

    // The seven health levels from worst to best; their positions match the colour table used for
    // the tint.
    var bodyStatusEntities: ArrayList<HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity> = ArrayList()
    var bodyRisks: ArrayList<HealthValueDetailEntity.RiskFactorListEntity> = ArrayList()

    // Holds eight slots that initBodySystemView fills in order from 0 to 7; entry i of
    // rvalueBaseDataList goes into slot i, so more than eight entries would throw
    // IndexOutOfBoundsException.
    private val bodySystems: ArrayList<BodySystemEntity> = ArrayList()

    /**
     * 器官系统数据
     */
    private fun bodySystemHealthDetail(healthValueDetailEntity: HealthValueDetailEntity?) {
        healthValueDetailEntity?.let {
            // When HValueUtils reports every system as unknown, the detail link is hidden.
            if (HValueUtils.isAllUnknow(healthValueDetailEntity)) {
                tv_minute_info.visibility = View.GONE
            } else {
                tv_minute_info.visibility = View.VISIBLE
            }

            // A missing or empty list goes to initBodySystem, which calls this method again with
            // the entity from HValueUtils.getHealthValueDetailEntity().
            if (healthValueDetailEntity.rvalueBaseDataList == null || healthValueDetailEntity.rvalueBaseDataList.size == 0) {
                initBodySystem()
            } else {
                for (i in 0 until healthValueDetailEntity.rvalueBaseDataList.size) {
                    // Each response entry is copied by position into its slot, so the server's
                    // order decides which view row shows which system.
                    bodySystems[i].rvalueBaseDataListEntity = healthValueDetailEntity.rvalueBaseDataList[i] as HealthValueDetailEntity.RvalueBaseDataListEntity
                }
            }
        } ?: run {
            initBodySystem()
        }

        // A sex value of 2 selects the female body picture; any other value, including an unset
        // one, selects the male picture.
        val instance = UserManager.getInstance(context)
        val s = if (instance.sex == 2) {
            cn.garrotro.miao.appmain.R.mipmap.item_body_female
        } else {
            cn.garrotro.miao.appmain.R.mipmap.item_body_male
        }
        ivBody!!.setImageResource(s)
    }

    // Receives the measured width of rvBodyStatus, which is why it is only called from the layout
    // listener in initView.
    private fun initAdapter(recyclerViewWidth: Int) {
        bodyStatusAdapter = BodyStatusAdapter(R.layout.item_body_status_indicate, bodyStatusEntities, recyclerViewWidth)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvBodyStatus.layoutManager = linearLayoutManager
        rvBodyStatus.adapter = bodyStatusAdapter
    }

    // Sets the first visibility from whatever bodyRisks holds at that moment; it is empty on a
    // fresh view.
    private fun initBodyRiskAdapter() {
        bodyRiskAdapter = BodyRiskAdapter(R.layout.item_body_risk, bodyRisks)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvBodyRisk.layoutManager = linearLayoutManager
        rvBodyRisk.adapter = bodyRiskAdapter
        if (bodyRisks.size == 0) {
            bodyRiskInit()
        } else {
            rvBodyRisk!!.visibility = View.VISIBLE
            rlRiskEmptyView!!.visibility = View.GONE
            tv_risk_all!!.visibility = View.VISIBLE
        }
        // Logs a click event whose id contains the risk's disease name and influence level, for
        // example "to_hindex_afac_X_2"; when no model is found, String.format writes "null" into
        // both places.
        bodyRiskAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = bodyRiskAdapter?.data
            val model = if (bodyRiskAdapter != null && data != null) {
                data.get(position) as HealthValueDetailEntity.RiskFactorListEntity
            } else {
                null
            }
            StatisticsUtil.statisticsOnEvent(context, String.format("to_hindex_afac_%s_%s", model?.diseaseName, model?.diseaseInfluenceLevel), "今日页_H健康指数_H分数_内容")
        }
    }

    // Re-enters bodySystemHealthDetail with the default entity from HValueUtils, so the system
    // rows and the body picture get their default content.
    private fun initBodySystem() {
        bodySystemHealthDetail(HValueUtils.getHealthValueDetailEntity())
    }

    // The order of these adds sets the slot index used by bodySystemHealthDetail, so llBodySystem0
    // receives rvalueBaseDataList[0], and so on.
    private fun initBodySystemView() {
        bodySystems.add(BodySystemEntity(llBodySystem0 as LinearLayout, tvSystemTitle0, tvSystemRisk0))
        bodySystems.add(BodySystemEntity(llBodySystem1 as LinearLayout, tvSystemTitle1, tvSystemRisk1))
        bodySystems.add(BodySystemEntity(llBodySystem2 as LinearLayout, tvSystemTitle2, tvSystemRisk2))
        bodySystems.add(BodySystemEntity(llBodySystem3 as LinearLayout, tvSystemTitle3, tvSystemRisk3))
        bodySystems.add(BodySystemEntity(llBodySystem4 as LinearLayout, tvSystemTitle4, tvSystemRisk4))
        bodySystems.add(BodySystemEntity(llBodySystem5 as LinearLayout, tvSystemTitle5, tvSystemRisk5))
        bodySystems.add(BodySystemEntity(llBodySystem6 as LinearLayout, tvSystemTitle6, tvSystemRisk6))
        bodySystems.add(BodySystemEntity(llBodySystem7 as LinearLayout, tvSystemTitle7, tvSystemRisk7))
    }

    // Reads indices 0 to 2 before clearing the list, so it needs at least three entries, and any
    // entries after the third are dropped. With the defaults from radarInit, ["身体","心理","行为"]
    // becomes ["行为","身体","心理"], which is the order updateBodyResult expects: index 1 for body, 2
    // for mind and 0 for behaviour. The same list object is changed in place, stored in
    // radarDataList and returned.
    private fun notifyBodyList(dataList: MutableList<RadarData>): List<RadarData> {
        //调整三个维度的顺序：原第3个、第1个、第2个
        val radarData1 = dataList[2]
        val radarData2 = dataList[1]
        val radarData3 = dataList[0]
        dataList.clear()
        dataList.add(radarData1)
        dataList.add(radarData3)
        dataList.add(radarData2)
        radarDataList = dataList
        return dataList
    }

    // When the entity or its dimensionList is null or empty, only the radar chart is reset;
    // dataList stays null, so the score texts keep what they showed before.
    private fun radar(healthValueDetailEntity: HealthValueDetailEntity?) {
        //兜底逻辑
        var dataList: List<RadarData>? = null
        if (healthValueDetailEntity == null || healthValueDetailEntity.dimensionList == null || healthValueDetailEntity.dimensionList.size <= 0) {
            radarInit()
        } else {
            val radarDataList1: MutableList<RadarData> = ArrayList()
            for (it in healthValueDetailEntity.dimensionList) {
                radarDataList1.add(RadarData(it.dimensionName, it.score, it.levelExplain, it.dimensionExplain))
            }
            // Fewer than three dimensions cannot be reordered, so the defaults are drawn and the
            // texts are then filled from what radarView holds after radarInit.
            if (radarDataList1.size >= 3) {
                dataList = notifyBodyList(radarDataList1)
                radarView!!.setDataList(dataList)
            } else {
                radarInit()
                dataList = radarView!!.dataList
            }
        }
        // Runs only when one of the branches above produced a list.
        dataList?.run { updateBodyResult(this) }
    }

    private fun radarInit() {
        val radarDataList: MutableList<RadarData> = ArrayList()
        radarDataList.add(RadarData("身体", 0, "您的身体健康状况未知", "生理健康是健康的根本。身体维度根据你的性别、年龄、身高、体重、腰围、血压、家族史等因素，基于国内外权威的医学研究对您当前生理健康进行评估，并同时提示您未来疾病的患病风险。"))
        radarDataList.add(RadarData("心理", 0, "您的身体健康状况未知", "心理健康是决定您综合健康水平的一个关键因素。我们的心理维度评估基于国内外权威心理模型，通过评估，综合客观的衡量您当前的心理健康水平。"))
        radarDataList.add(RadarData("行为", 0, "您的身体健康状况未知", "日常行为方式不仅影响着当前的综合健康状况，同时对您未来健康水平的发展有着重要影响。行为得分是根据您当前的饮食、运动、睡眠、吸烟、饮酒等生活习惯，对您目前生活方式的健康程度进行的客观评估。"))
        val radarDataList1 = notifyBodyList(radarDataList)
        radarView!!.setDataList(radarDataList1)
    }

    private fun requestNetWork() {
        // 仅校验 presenter 已初始化
        mValueHPresenter
    }

    // Maps the reordered list onto the three text rows. A score of 0 clears the score text, and
    // any other score is shown with a unit, for example 85 becomes "85 分".
    private fun updateBodyResult(dataList: List<RadarData>) {
        radarDataList = dataList
        tvBodyTitle!!.text = dataList[1].title
        tvBodyDesc!!.text = dataList[1].desc
        if (dataList[1].percentage == 0) {
            tvBodyScore!!.text = ""
        } else {
            tvBodyScore!!.text = dataList[1].percentage.toString() + " " + "分"
        }

        tvXinLiTitle!!.text = dataList[2].title
        tvXinLiDesc!!.text = dataList[2].desc
        if (dataList[2].percentage == 0) {
            tvXinLiScore!!.text = ""
        } else {
            tvXinLiScore!!.text = dataList[2].percentage.toString() + " " + "分"
        }

        tvActionTitle!!.text = dataList[0].title
        tvActionDesc!!.text = dataList[0].desc
        if (dataList[0].percentage == 0) {
            tvActionScore!!.text = ""
        } else {
            tvActionScore!!.text = dataList[0].percentage.toString() + " " + "分"
        }
    }

    // The setup order matters: the level list must be filled before the layout listener builds the
    // status adapter, and bodySystems must be filled before initBodySystem reads it.
    override fun initView(view: View) {
        mValueHPresenter = ValueHPresenter()
        mValueHPresenter.attachView(this)
        bubbleView!!.setUpOrange()
        bubbleView!!.flyAnimatorAll(true)

        val spannableString = SpannableString("最近有变化吗？重新评估")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                val user = UserManager.getInstance(requireContext()).geMLoginInfo()
                val qnAssessUrl = H5Urls.getQNAssessUrl(user.cwiProfileId.toString())
                LogUtils.d("qnAssessUrl : " + qnAssessUrl)
                ModuleJumpUtil_New.toJump(requireContext(), qnAssessUrl, null, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
        // The span starts at the end of the question prefix and runs to the end of the string, so
        // only the trailing words can be tapped; the tap opens the assessment page for the
        // logged-in user's cwiProfileId.
        spannableString.setSpan(clickableSpan, "最近有变化吗？".length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvAssessAgain?.movementMethod = LinkMovementMethod.getInstance()
        tvAssessAgain?.text = spannableString

        //获取H健康指数详情
        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java) as HomeModel
        viewModel.hValueDetail()
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. It
        // calls bodyStatus, which dereferences bodyStatusAdapter, so it relies on the first
        // emission arriving after rvBodyStatus has been laid out.
        viewModel.valueHDetail.observe(viewLifecycleOwner, Observer {
            LogUtils.d("valueHDetail : $it")
            bodyStatus(it)
            radar(it)
            bubbleView.setValueH(it.hvalue)
            bodyRisk(it)
            bodySystemHealthDetail(it)
        })

        CommonUtils.settingCommonNumberFonts(context,tvHealthTask)
        CommonUtils.settingCommonNumberFonts(context,tvUnderstandForUser)
        CommonUtils.settingCommonNumberFonts(context,tvBodyAge)
        CommonUtils.settingCommonNumberFonts(context,tvTrueAge)

        // The list is cleared first because the fragment instance can outlive its view, and
        // otherwise the seven levels would be added again on every new view.
        bodyStatusEntities.clear()
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("极差"))
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("很差"))
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("较差"))
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("一般"))
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("较好"))
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("很好"))
        bodyStatusEntities.add(HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity("极好"))

        // The width of rvBodyStatus is 0 until layout, so the adapter is built in the first layout
        // callback, and the listener then removes itself so this happens once per view.
        rvBodyStatus.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                initAdapter(rvBodyStatus.width)
                rvBodyStatus.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Shows the default radar before any data arrives; it does not fill the score texts.
        radarInit()
        initBodyRiskAdapter()
        slRoot?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        })

        bubbleView!!.setPurpleAndOrangeListener(this)
        rlQuestion0!!.setOnClickListener(this)
        rlQuestion1!!.setOnClickListener(this)
        rlQuestion2!!.setOnClickListener(this)
        tv_risk_all!!.setOnClickListener(this)
        tv_minute_info!!.setOnClickListener(this)
        tvDoHealthTask!!.setOnClickListener(this)
        tvLetMeKnowYou!!.setOnClickListener(this)
        rlHQuestion!!.setOnClickListener(this)
        // Must come before initBodySystem, which writes into bodySystems by index.
        initBodySystemView()
        initBodySystem()

        tvHBodyAgeExplain.textJustify = true
        tvUserLevelExplain.textJustify = true

        // The listener is registered under this fragment's mTag; whenever the network comes back,
        // requestNetWork runs.
        NetStatusUtils.setOnNetStateChangeListener(context!!, mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    requestNetWork()
                }
            }
        })

        // Fills the assessment result list with three default HomeHaveRiskEntity rows.
        val list = arrayListOf<HomeHaveRiskEntity>()
        list.add(HomeHaveRiskEntity())
        list.add(HomeHaveRiskEntity())
        list.add(HomeHaveRiskEntity())
        val adapter = HomeHaveRiskAdapter(list)
        recAssessResult?.adapter = adapter
        recAssessResult?.layoutManager = LinearLayoutManager(context)

        recAssessResult?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Positions 0 and 1 of every group of three get a bottom and right offset, and the
                // third gets none; for example, positions 0, 1, 3 and 4 get offsets, while 2 and 5
                // do not. Item offsets are measured in pixels, not dp.
                if ((parent.getChildLayoutPosition(view) + 1) % 3 != 0) {
                    //竖向间隔为10，横向间隔为5
                    outRect.bottom = 10
                    outRect.right = 5
                }
            }
        })
    }

    override fun createPresenter() {

    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_value_h
    }

    fun initView() {

    }

    override fun lazyLoad() {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    // Starts the question chain: the presenter's completeness check calls back
    // onGetUserInfoGatherIsComplete, which asks for the question list with the flag false.
    override fun onClickPurple(v: View?) {
        mValueHPresenter.getUserInfoGatherIsComplete()
        StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco", "今日页_H健康指数_H分数")
    }

    override fun onClickOrange(v: View?) {
        // Opens the recommended plan only after the plan info has arrived.
        mHealthPlanEntity?.run {
            MiaoCloudManager.getInstance().jumpToPlanInfo(context, recommendPlanId.toString(), false, false)
            StatisticsUtil.statisticsOnEvent(context, "to_hindex_pla", "今日页_H健康指数_养成计划")
        }
    }

    // Slot 0 holds the complete questionnaire and slot 1 holds the simple one. Both are filled by
    // onGetUserHealthQuestionListSuccess and read by toastQuestionDialog through the position the
    // user picked.
    private var mQuestions: Array<FirstLookEntity?> = arrayOfNulls(2)
    private var questionNames: Array<String?> = arrayOfNulls(2)
    private var mQuestionMiddleProfileId: Array<String?> = arrayOfNulls(2)
    private var mQuestionCodes: Array<String?> = arrayOfNulls(2)


    // A null result ends the chain, so the question list is not requested.
    override fun onGetUserInfoGatherIsComplete(isComplete: IsCompleteEntity?) {
        isComplete?.run {
            isNewComplete = isHInfoIsCompleteFlag
            mValueHPresenter.getUserHealthQuestionList(false)
        }
    }

    // Only shows the message; the detail content itself reaches the screen through the
    // valueHDetail observer in initView.
    override fun onGetHealthValueDetail(healthValueDetailEntity: HealthValueDetailEntity?, msg: String?) {
        LogUtils.d("onGetHealthValueDetail healthValueDetailEntity : " + healthValueDetailEntity)
        tvTrueAge ?: return

        if (!TextUtils.isEmpty(msg)) {
            MToast.showToast(msg)
        }
    }

    override fun onGetUserHealthPlanInfoSuccess(it: HealthPlanEntity?, msg: String?) {
        CommonLog.d("onGetUserHealthPlanInfoSuccess : " + it + " bubbleView : " + bubbleView + "  tvHealthTask " + tvHealthTask)
        // Returns when the view is gone, and a non-empty message ends processing after the toast.
        bubbleView ?: return

        if (!TextUtils.isEmpty(msg)) {
            MToast.showToast(msg)
            return
        }

        if (it != null) {
            // The orange plan bubble appears only when a plan is recommended, the permission flow
            // has finished and the first-start guide is not active; otherwise it is hidden.
            if (it.isRecommendHealthPlanFlag && HomeHValueUtils.isRequestPermissionComplete() && !DataCenter.isGuideFirstStart()) {
                bubbleView!!.rlOrange.visibility = View.VISIBLE
                bubbleView!!.setUpOrangeGroup()
                bubbleView!!.initLocation()
            } else {
                bubbleView!!.setOrangeGone()
            }
            bubbleView!!.setValueH(it.healthValue)
            // Both percentages are capped at 100, so 130 is shown as "100%" and 45 as "45%";
            // values below 0 are not adjusted.
            val mValue = if (it.mValue > 100) {
                100
            } else {
                it.mValue
            }
            tvHealthTask!!.setText("$mValue%")
            val total = if (it.totalHealthScore > 100) {
                100
            } else {
                it.totalHealthScore
            }
            tvUnderstandForUser!!.setText("$total%")
            mHealthPlanEntity = it
        } else {
            // A null plan hides the let-me-know button, using INVISIBLE so it keeps its space in
            // the layout.
            tvLetMeKnowYou!!.visibility = View.INVISIBLE
        }
    }

    override fun onGetUserHealthQuestionListSuccess(isBtnLetMeKnowOperation: Boolean, it: List<FirstLookEntity>?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            MToast.showToast(msg)
            return
        }

        if (it != null) {
            CommonLog.d("onGetUserHealthQuestionListSuccess : $it")

            // Scans the list in order. A complete or simple question with completeStatus 2 shows
            // the let-me-know button and stops the scan, so later entries, including the
            // first-time question, are not reached. The first-time question hides that button.
            // Then, when the scan was not started by the let-me-know button, it either opens the
            // two-question dialog (status 2) or jumps straight to its questionnaire URL.
            for (i in it.indices) {
                if ("h_complete_question" == it[i].questionCode) {
                    mQuestions[0] = it[i]
                    questionNames[0] = it[i].questionName
                    mQuestionCodes[0] = it[i].questionCode
                    mQuestionMiddleProfileId[0] = it[i].middleProfileId.toString()
                    if (it[i].completeStatus == 2) {
                        tvLetMeKnowYou?.visibility = View.VISIBLE
                        break
                    }
                }
                if ("h_simple_question" == it[i].questionCode) {
                    mQuestions[1] = it[i]
                    questionNames[1] = it[i].questionName
                    mQuestionCodes[1] = it[i].questionCode
                    mQuestionMiddleProfileId[1] = it[i].middleProfileId.toString()
                    it[i].questionCode
                    if (it[i].completeStatus == 2) {
                        tvLetMeKnowYou?.visibility = View.VISIBLE
                        break
                    }
                }
                if ("h_first_time_question" == it[i].questionCode) {
                    tvLetMeKnowYou?.run { visibility = View.INVISIBLE }
                    val questionUrl = it[i].questionUrl
                    if (isBtnLetMeKnowOperation) {
                        break
                    }
                    if (it[i].completeStatus == 2) {
                        toastQuestionDialog()
                    } else {
                        if (questionUrl!!.length > 0) {
                            ModuleJumpUtil_New.toJump(context, H5Urls.getValueHQuestionYouUrl(questionUrl, it[i].middleProfileId.toString()))
                        }
                    }
                }
            }
        }
    }

    override fun onGetRecommendGoodsSuccess(recommendGoods: ValueHRecommendGoodsEntity?) {

    }

    // On becoming visible, the data is refreshed only while the orange bubble's animation has not
    // finished, and the cursor animation is restarted each time.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d("onHiddenChanged " + hidden + " bubbleView : " + bubbleView + " bubbleView.isOrangeDoAnimationComplete : " + bubbleView?.isOrangeDoAnimationComplete)
        CommonLog.d("onHiddenChanged " + hidden + " bubbleView : " + bubbleView)
        bubbleView ?: return
        if (!hidden) {
            if (!bubbleView!!.isOrangeDoAnimationComplete) {
                requestNetWork()
            }
        }
        if (!hidden) {
            bodyCursorDoAnimation()
        }
    }

    override fun onResume() {
        super.onResume()
        bubbleView ?: return
        // Posting to the bubble view delays the refresh and the visibility handling until the
        // view's message queue runs, after the current frame.
        bubbleView?.post {
            requestNetWork()
            onHiddenChanged(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Older visibility signals from setUserVisibleHint are passed to the same handler, with
        // the flag inverted into the hidden flag.
        onHiddenChanged(!isVisibleToUser)
    }

    override fun onDestroyView() {
        // Cancels the animator and drops it before the view goes away, so the next view builds a
        // new animator with its own measured range.
        ofInt?.removeAllUpdateListeners()
        ofInt?.cancel()
        ofInt = null
        super.onDestroyView()
    }


    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        v?.let {
            // A repeated tap on the same id is only tracked and then ignored.
            if (BaseUtils.isDoubleClick(it.id)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }

            when (v) {
                rlQuestion0 -> {
                    if (radarDataList != null) {
                        // indexOf compares with RadarData.equals against a probe built from the
                        // displayed title, a zero score and empty texts; when nothing matches, or
                        // the match has no levelExplain, the built-in body text is used.
                        val indexOf = radarDataList!!.indexOf(RadarData(tvBodyTitle.text.toString(), 0, "", ""))
                        var content = "生理健康是健康的根本。身体维度根据你的性别、年龄、身高、体重、腰围、血压、家族史等因素，基于国内外权威的医学研究对您当前生理健康进行评估，并同时提示您未来疾病的患病风险。"
                        if (indexOf != -1) {
                            val levelExplain = radarDataList!![indexOf].levelExplain
                            if (!TextUtils.isEmpty(levelExplain)) {
                                content = levelExplain
                            }
                        }
                        StatisticsUtil.statisticsOnEvent(context, "to_hindex_about_shenti", "今日页_H健康指数_维度分析_问号")
                        toastExplainDialog(tvBodyTitle.text.toString(), content)
                    }
                }
                rlQuestion1 -> {
                    if (radarDataList != null) {
                        val indexOf = radarDataList!!.indexOf(RadarData(tvXinLiTitle.text.toString(), 0, "", ""))
                        var content = "心理健康是决定您综合健康水平的一个关键因素。我们的心理维度评估基于国内外权威心理模型，通过评估，综合客观的衡量您当前的心理健康水平。"
                        if (indexOf != -1) {
                            val levelExplain = radarDataList!![indexOf].levelExplain
                            if (!TextUtils.isEmpty(levelExplain)) {
                                content = levelExplain
                            }
                        }
                        StatisticsUtil.statisticsOnEvent(context, "to_hindex_about_xinli", "今日页_H健康指数_维度分析_问号")
                        toastExplainDialog(tvXinLiTitle.text.toString(), content)
                    }
                }
                rlQuestion2 -> {
                    if (radarDataList != null) {
                        val indexOf = radarDataList!!.indexOf(RadarData(tvActionTitle.text.toString(), 0, "", ""))
                        var content = "日常行为方式不仅影响着当前的综合健康状况，同时对您未来健康水平的发展有着重要影响。行为得分是根据您当前的饮食、运动、睡眠、吸烟、饮酒等生活习惯，对您目前生活方式的健康程度进行的客观评估。"
                        if (indexOf != -1) {
                            val levelExplain = radarDataList!![indexOf].levelExplain
                            if (!TextUtils.isEmpty(levelExplain)) {
                                content = levelExplain
                            }
                        }
                        StatisticsUtil.statisticsOnEvent(context, "to_hindex_about_xingwei", "今日页_H健康指数_维度分析_问号")
                        toastExplainDialog(tvActionTitle.text.toString(), content)
                    }
                }
                tv_risk_all -> {
                    ModuleJumpUtil_New.toJump(context, H5Urls.getHValueGetAllUrl("problem"))
                    StatisticsUtil.statisticsOnEvent(context, "to_hindex_afac", "今日页_H健康指数_影响因素_查看全部")
                }
                tv_minute_info -> {
                    ModuleJumpUtil_New.toJump(context, H5Urls.getHValueGetAllUrl("risk"))
                    StatisticsUtil.statisticsOnEvent(context, "to_hindex_sysh_detail", "今日页_H健康指数_系统健康_详情")
                }
                tvDoHealthTask -> {

                }
                tvLetMeKnowYou -> {
                    ModuleJumpUtil_New.toJump(context, H5Urls.getLetMeKnowYouUrl())
                    StatisticsUtil.statisticsOnEvent(context, "to_hindex_deg", "今日页_H健康指数_了解度")
                }
                rlHQuestion -> {
                    // Opens the guide screen through ARouter with the start flag false.
                    ARouter.getInstance()
                            .build("/ui/TodayGuideActivity")
                            .withBoolean("is_guide_start_key", false)
                            .navigation()
                }
            }
            Unit
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Shows a centred dialog with the H icon, a left-aligned explanation and a close button that
    // dismisses it and logs an event.
    fun toastExplainDialog(title: String, content: String) {
        val dialog = CenterPopDialog(context!!)
        dialog.setIcon(R.mipmap.icon_h_head_img)
        dialog.setContentStrategy(CenterRemindContentStrategy(context!!).setContent(content).setTitle(title).setContentGravity(Gravity.LEFT).setViewHolderVisible(true))
                .setBottomStrategy(CloseTextViewStrategy(context!!).setStrategyBuilder(BottomStrategyBuilder().setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                    override fun onClick(v: View?, popupView: BasePopupView) {
                        popupView.dismiss()
                        StatisticsUtil.statisticsOnEvent(context, "to_hindex_about_ok", "今日页_H健康指数_维度分析_问号_我知道了")
                    }
                })))
                .classicShow()
    }

    fun toastQuestionDialog() {
        // Confirming without picking a question uses position 0, which is the
        // complete-questionnaire slot.
        var selectedPosition = 0;
        CenterPopDialog(context!!)
                .setBottomStrategy(TwoEqualsButtonStrategy(context!!)
                        .setRemind(TwoEqualsButtonStrategy.NORMAL_REMIND)
                        .setStrategyBuilder(BottomStrategyBuilder().setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                            override fun onClick(v: View?, popupView: BasePopupView) {
                                popupView.dismiss()
                                ModuleJumpUtil_New.toJump(context, H5Urls.getValueHQuestionYouUrl(mQuestions[selectedPosition]!!.questionUrl, mQuestionMiddleProfileId[selectedPosition].toString()))
                                StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco_confirm", "今日页_H健康指数_H分数_确定")
                            }
                        })))
                .setContentStrategy(CenterReminderQuestionStrategy(context!!).setContents(questionNames.asList() as List<String>).setQuestionClickListener(object : CenterReminderQuestionStrategy.QuestionClickListener {
                    override fun onClick(view: View, position: Int) {
                        selectedPosition = position
                        // Tells the two slots apart by checking, without regard to case, whether
                        // the stored question code contains "complete", and logs the matching
                        // event.
                        if (mQuestionCodes[position]?.contains("complete", true)!!) {
                            StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco_content_all", "今日页_H健康指数_H分数_内容")
                        } else {
                            StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco_content_simple", "今日页_H健康指数_H分数_内容")
                        }
                    }
                }))
                .classicShow()
    }

}
