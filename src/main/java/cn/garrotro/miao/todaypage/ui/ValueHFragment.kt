/*
 * Renders the H health-score section of the today page and reacts to taps on it. initView wires
 * the views, builds the risk list and the default radar, and defers the body-status and goods
 * adapters until rvBodyStatus has a width. requestNetWork then asks the presenter for plan,
 * detail, goods and question-list data on resume, on reconnect and when the section is shown while
 * the orange bubble has not finished animating. The view callbacks render those results and fall
 * back to built-in defaults when data is null, empty or short. Shared fields carry results to
 * later taps: currentRadarDataList feeds the dimension explanations, the four question arrays feed
 * the questionnaire dialog, and mHealthPlanEntity feeds the orange bubble; host calls go to
 * NewTodayPageActivity when it is set, otherwise to TodayPageFragmentV5.
 */
package cn.garrotro.miao.todaypage.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.today.FirstLookEntity
import cn.garrotro.domain.model.today.HealthPlanEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity.RiskFactorListEntity
import cn.garrotro.domain.model.today.IsCompleteEntity
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity
import cn.garrotro.domain.model.today.ValueHRecommendGoodsEntity.DataEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.DataCenter
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils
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
import cn.garrotro.miao.todaypage.IValueHView
import cn.garrotro.miao.todaypage.ValueHPresenter
import cn.garrotro.miao.todaypage.adapter.BodyRiskAdapter
import cn.garrotro.miao.todaypage.adapter.BodyStatusAdapter
import cn.garrotro.miao.todaypage.adapter.RecommendGoodsAdapter
import cn.garrotro.miao.todaypage.entity.BodySystemEntity
import cn.garrotro.miao.util.DensityUtil
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.CloseTextViewStrategy
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterReminderQuestionStrategy

import kotlinx.android.synthetic.main.fragment_value_h.*

/**
 *   H分数的内容
 */
class ValueHFragment : BaseFragment(), IValueHView, BubbleView.PurpleOrangeListener,
    BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    // Created in initAdapter together with the body-status adapter, only after rvBodyStatus has
    // been laid out, so it stays null until that first layout pass.
    var recommendGoodsAdapter: RecommendGoodsAdapter? = null
    var bodyRiskAdapter: BodyRiskAdapter? = null
    // Built in initAdapter from the seven level labels and the measured width of rvBodyStatus.
    var bodyStatusAdapter: BodyStatusAdapter? = null
    // Holds the seven level labels added in initView, ordered from worst to best; a label's
    // position here is also the index into BodyStatusAdapter.colors used to tint the current
    // level.
    var bodyStatusEntities = arrayListOf<HvalueLevelAndEvaluateListEntity>()
    // Replaced by the server's riskFactorList in bodyRisk; while it is empty, initBodyRiskAdapter
    // shows the empty view instead of the list.
    var bodyRisks = arrayListOf<RiskFactorListEntity>()
    // Rebuilt from the current view's rows in initBodySystemView, eight slots in all.
    private var bodySystems = arrayListOf<BodySystemEntity>() // 身体系统列表
    // The last radar order set by notifyBodyList or updateBodyResult; the three question-mark taps
    // search it for their dimension's explanation and do nothing while it is null.
    private var currentRadarDataList: List<RadarData>? = null
    lateinit var mValueHPresenter: ValueHPresenter
    // Cursor animator over the body image; created lazily in bodyCursorDoAnimation, cancelled when
    // the section is hidden, and released in onDestroyView.
    var ofInt: ValueAnimator? = null
    // Slot 0 holds the h_complete_question entry and slot 1 the h_simple_question entry from the
    // question list; the three parallel arrays below keep that entry's title, code and middle
    // profile id at the same index for toastQuestionDialog.
    private var mQuestions = arrayOfNulls<FirstLookEntity?>(2)
    private var mQuestionTitles = arrayOfNulls<String?>(2)
    private var mQuestionCodes = arrayOfNulls<String?>(2)
    private var mQuestionMiddleProfileId = arrayOfNulls<String?>(2)
    // The last non-null plan result; onClickOrange reads its recommendPlanId and does nothing
    // until a plan has arrived.
    var mHealthPlanEntity: HealthPlanEntity? = null
    // Set from isHInfoIsCompleteFlag when the gather-complete result arrives.
    var isNewComplete : Boolean = false

    // Left empty; the presenter is created and attached in initView instead.
    override fun createPresenter() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_value_h
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    // Removing the update listeners before cancelling keeps the old callback from moving the
    // cursor of a destroyed view, and nulling the field makes the next view build a new animator
    // from its own measured heights.
    override fun onDestroyView() {
        ofInt?.removeAllUpdateListeners()
        ofInt?.cancel()
        ofInt = null
        super.onDestroyView()
    }

    fun initView() {
    }

    override fun lazyLoad() {

    }

    // Order matters here: the seven level labels must be in bodyStatusEntities before the layout
    // callback builds the adapter from them, and the body-system slots are collected before
    // initBodySystem fills them.
    override fun initView(view: View) {
        llRecommendGoods.visibility = View.GONE
        // The section can sit in either host; later host calls use todayActivity when it is set
        // and otherwise todayFragmentV5.
        if (parentFragment is TodayPageFragmentV5) todayFragmentV5 = parentFragment as TodayPageFragmentV5
        mValueHPresenter = ValueHPresenter()
        mValueHPresenter.attachView(this)
        bubbleView.setUpOrange()
        bubbleView.flyAnimatorAll(true)

        if (activity is NewTodayPageActivity) todayActivity = activity as NewTodayPageActivity
        CommonUtils.settingCommonNumberFonts(context, tvHealthTask)
        CommonUtils.settingCommonNumberFonts(context, tvUnderstandForUser)
        CommonUtils.settingCommonNumberFonts(context, tvBodyAge)
        CommonUtils.settingCommonNumberFonts(context, tvTrueAge)
        // Cleared first because the list field outlives the view, and the fragment can create its
        // view again; without this the labels would be added a second time.
        bodyStatusEntities.clear()
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("极差"))
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("很差"))
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("较差"))
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("一般"))
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("较好"))
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("很好"))
        bodyStatusEntities.add(HvalueLevelAndEvaluateListEntity("极好"))

        // The body-status adapter needs the list's width, which is zero before layout, so
        // construction waits for the first global layout and then unregisters, so it runs once per
        // view.
        rvBodyStatus.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                initAdapter(rvBodyStatus.width)
                rvBodyStatus.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        radarInit()
        initBodyRiskAdapter()

        // Fades the host title as the page scrolls: alpha is scrollY over the bubble height, so
        // with a 300 px bubble a 150 px scroll passes 0.5, and scrolling past the bubble passes
        // values above 1.
        slRoot.setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                todayActivity?.setTitleHAlpha(scrollY /( bubbleView.height*1.0f) )?: todayFragmentV5!!.setTitleHAlpha(scrollY /( bubbleView.height*1.0f))
            }
        })
        bubbleView.setPurpleAndOrangeListener(this)
        rlQuestion0.setOnClickListener(this)
        rlQuestion1.setOnClickListener(this)
        rlQuestion2.setOnClickListener(this)
        tv_risk_all.setOnClickListener(this)
        tv_minute_info.setOnClickListener(this)
        tvRecommendGoodsMore.setOnClickListener(this)
        tvDoHealthTask.setOnClickListener(this)
        tvLetMeKnowYou.setOnClickListener(this)
        rlHQuestion.setOnClickListener(this)
        initBodySystemView()
        initBodySystem()
        tvHBodyAgeExplain.setTextJustify(true)
        tvUserLevelExplain.setTextJustify(true)
        //添加网络状态监听
        NetStatusUtils.setOnNetStateChangeListener(context!!, mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    requestNetWork()
                }
            }
        })

    }


    // Runs once per view from the layout callback; the goods list is set up here too, so it also
    // has no adapter until that first layout.
    private fun initAdapter(recyclerViewWidth: Int) {
        bodyStatusAdapter = BodyStatusAdapter(R.layout.item_body_status_indicate, bodyStatusEntities, recyclerViewWidth)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvBodyStatus.layoutManager = linearLayoutManager
        rvBodyStatus.adapter = bodyStatusAdapter

        recommendGoodsAdapter = RecommendGoodsAdapter(ArrayList())
        val linearLayoutManager2 = LinearLayoutManager(context)
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        // The divider uses a span count of 3 and 15 dp of spacing converted to pixels.
        rvRecommendGoods.addItemDecoration(GridDividerItemDecoration(context, 3, DensityUtil.dip2px(15f)))
        rvRecommendGoods.layoutManager = linearLayoutManager2
        rvRecommendGoods.adapter = recommendGoodsAdapter
        recommendGoodsAdapter!!.setOnItemClickListener(this)
    }

    private fun initBodyRiskAdapter() {
        bodyRiskAdapter = BodyRiskAdapter(R.layout.item_body_risk, bodyRisks)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rvBodyRisk.layoutManager = linearLayoutManager
        rvBodyRisk.adapter = bodyRiskAdapter
        // bodyRisks starts empty on a fresh fragment, so the empty view shows until bodyRisk
        // receives factors.
        if (bodyRisks.size == 0) {
            bodyRiskInit()
        } else {
            rvBodyRisk.visibility = View.VISIBLE
            rlRiskEmptyView.visibility = View.GONE
            tv_risk_all.visibility = View.VISIBLE
        }


        bodyRiskAdapter?.let {
            it.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                    // The event id embeds the tapped factor's disease name and influence level,
                    // e.g. a name X with level 2 gives to_hindex_afac_X_2; a null entity puts null
                    // in both places.
                    val riskFactorListEntity = bodyRiskAdapter?.data?.let { data -> data[position] } as RiskFactorListEntity?
                    StatisticsUtil.statisticsOnEvent(
                        context,
                        String.format("to_hindex_afac_%s_%s",riskFactorListEntity?.diseaseName,riskFactorListEntity?.diseaseInfluenceLevel),
                            "今日页_H健康指数_H分数_内容")
                }

            }
        }
    }

    // Renders whatever detail entity HValueUtils returns, through the same path a network result
    // takes.
    private fun initBodySystem() {
        bodySystemHealthDetail(HValueUtils.getHealthValueDetailEntity())
    }

    // Each slot bundles a row container with its title and risk views; a slot's index is the index
    // of the matching rvalueBaseDataList entry.
    private fun initBodySystemView() {
        // A recreated view brings new rows, so the slots of the previous view are dropped first.
        bodySystems.clear()
        bodySystems.add(
            BodySystemEntity(
                llBodySystem0,
                tvSystemTitle0,
                tvSystemRisk0
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem1,
                tvSystemTitle1,
                tvSystemRisk1
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem2,
                tvSystemTitle2,
                tvSystemRisk2
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem3,
                tvSystemTitle3,
                tvSystemRisk3
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem4,
                tvSystemTitle4,
                tvSystemRisk4
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem5,
                tvSystemTitle5,
                tvSystemRisk5
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem6,
                tvSystemTitle6,
                tvSystemRisk6
            )
        )
        bodySystems.add(
            BodySystemEntity(
                llBodySystem7,
                tvSystemTitle7,
                tvSystemRisk7
            )
        )
    }

    override fun onClick(v: View?) {
        // Returns early on a null view or on a repeated tap that BaseUtils counts as a double
        // click for that view id, then dispatches by view identity.
        if (v == null||BaseUtils.isDoubleClick(v.id)) return
        when {
            v === rlQuestion0 -> {
                // Before any radar data exists the tap does nothing. The dimension is found with a
                // probe built from the shown title, so RadarData's own equality decides the match;
                // if there is no match or its levelExplain is empty, the built-in description is
                // shown.
                currentRadarDataList?.let {
                    val bodyScoreFlag = it.indexOf(RadarData(tvBodyTitle.text.toString(), 0, "", ""))
                    var tipMsg = "生理健康是健康的根本。身体维度根据你的性别、年龄、身高、体重、腰围、血压、家族史等因素，基于国内外权威的医学研究对您当前生理健康进行评估，并同时提示您未来疾病的患病风险。"
                    if (bodyScoreFlag != -1) {
                        tipMsg = if (it[bodyScoreFlag].levelExplain!!.isNotEmpty()) it[bodyScoreFlag].levelExplain!! else tipMsg
                    }
                    StatisticsUtil.statisticsOnEvent(context,
                            "to_hindex_about_shenti", "今日页_H健康指数_维度分析_问号")
                    toastExplainDialog(tvBodyTitle.text.toString(), tipMsg)
                }
            }
            // Same lookup as the body row, for the psyche dimension.
            v === rlQuestion1 -> {
                currentRadarDataList?.let {
                    val xinLiScoreFlag = it.indexOf(RadarData(tvXinLiTitle.text.toString(), 0, "", ""))
                    var tipMsg = "心理健康是决定您综合健康水平的一个关键因素。我们的心理维度评估基于国内外权威心理模型，通过评估，综合客观的衡量您当前的心理健康水平。"
                    if (xinLiScoreFlag != -1) {
                        tipMsg = if (it[xinLiScoreFlag].levelExplain!!.isNotEmpty()) it[xinLiScoreFlag].levelExplain!! else tipMsg
                    }
                    StatisticsUtil.statisticsOnEvent(context,
                            "to_hindex_about_xinli", "今日页_H健康指数_维度分析_问号")
                    toastExplainDialog(tvXinLiTitle.text.toString(), tipMsg)
                }
            }
            // Same lookup again, for the behaviour dimension.
            v === rlQuestion2 -> {
                currentRadarDataList?.let {
                    val actionScoreFlag = it.indexOf(RadarData(tvActionTitle.text.toString(), 0, "", ""))
                    var tipMsg = "日常行为方式不仅影响着当前的综合健康状况，同时对您未来健康水平的发展有着重要影响。行为得分是根据您当前的饮食、运动、睡眠、吸烟、饮酒等生活习惯，对您目前生活方式的健康程度进行的客观评估。"
                    if (actionScoreFlag != -1) {
                        tipMsg = if (it[actionScoreFlag].levelExplain!!.isNotEmpty()) it[actionScoreFlag].levelExplain!! else tipMsg
                    }
                    StatisticsUtil.statisticsOnEvent(context, "to_hindex_about_xingwei", "今日页_H健康指数_维度分析_问号")
                    toastExplainDialog(tvActionTitle.text.toString(), tipMsg)
                }
            }
            v === tv_risk_all -> {
                // Both detail links use getHValueGetAllUrl, here with the key problem and below
                // with the key risk.
                ModuleJumpUtil_New.toJump(context, H5Urls.getHValueGetAllUrl("problem"))
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "to_hindex_afac",
                        "今日页_H健康指数_影响因素_查看全部")
            }
            v === tv_minute_info -> {
                ModuleJumpUtil_New.toJump(context, H5Urls.getHValueGetAllUrl("risk"))
                StatisticsUtil.statisticsOnEvent(context, "to_hindex_sysh_detail", "今日页_H健康指数_系统健康_详情")
            }
            v === tvRecommendGoodsMore -> {
                ModuleJumpUtil_New.toJump(context, "mjk://mall")
            }
            v === tvDoHealthTask -> {
                // Hands navigation to the host, the activity when set, otherwise the parent
                // fragment.
                todayActivity?.switchMFragment() ?: todayFragmentV5!!.switchMFragment()
            }
            v === tvLetMeKnowYou -> {
                ModuleJumpUtil_New.toJump(context,
                        H5Urls.getLetMeKnowYouUrl() )
                StatisticsUtil.statisticsOnEvent(context, "to_hindex_deg", "今日页_H健康指数_了解度")
            }
            v === rlHQuestion -> {
                todayActivity?.startTodayGuide() ?: todayFragmentV5!!.startTodayGuide()
            }
            else -> {
            }
        }
    }
    // Explanation dialog with left-aligned content; its only button dismisses it and records the
    // acknowledgement event.
    fun toastExplainDialog(title: String, content: String) {
        val dialog = CenterPopDialog(requireContext())
        dialog.setIcon(R.mipmap.icon_h_head_img)
        dialog
            .setContentStrategy(
                CenterRemindContentStrategy(requireContext())
                .setContent(content)
                .setTitle(title)
                .setContentGravity(Gravity.LEFT)
                .setViewHolderVisible(true))
            .setBottomStrategy(
                CloseTextViewStrategy(requireContext())
                .setStrategyBuilder(BottomStrategyBuilder()
                .setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                    override fun onClick(v: View?, popupView: BasePopupView) {
                        popupView.dismiss()
                        StatisticsUtil.statisticsOnEvent(context,
                                "to_hindex_about_ok", "今日页_H健康指数_维度分析_问号_我知道了")
                    }
                }))
            ).classicShow()
    }
    fun toastQuestionDialog() {
        // Starts at 0, so confirming without tapping an option opens the h_complete_question slot;
        // a tap on option n sets it to n.
        var selectedIndex = 0
        CenterPopDialog(requireContext())
            .setBottomStrategy(TwoEqualsButtonStrategy(requireContext())
                .setRemind(TwoEqualsButtonStrategy.NORMAL_REMIND)
                .setStrategyBuilder(BottomStrategyBuilder().setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                    override fun onClick(v: View?, popupView: BasePopupView) {
                        popupView.dismiss()
                        // Builds the questionnaire URL from the selected slot's questionUrl and
                        // middle profile id.
                        ModuleJumpUtil_New.toJump(context,
                            H5Urls.getValueHQuestionYouUrl(
                                mQuestions[selectedIndex]!!.questionUrl,
                                mQuestionMiddleProfileId[selectedIndex].toString()
                            )
                        )
                        StatisticsUtil.statisticsOnEvent(context,
                            "to_hindex_Hsco_confirm", "今日页_H健康指数_H分数_确定")
                    }
                })))
            .setContentStrategy(CenterReminderQuestionStrategy(requireContext())
                .setContents(mQuestionTitles.asList() as List<String>)
                .setQuestionClickListener(object : CenterReminderQuestionStrategy.QuestionClickListener {
                    override fun onClick(view: View, position: Int) {

                        selectedIndex = position

                        // Chooses the statistics event by whether the tapped slot's code contains
                        // complete, ignoring case; h_complete_question logs the full-content event
                        // and h_simple_question the simple one.
                        if (mQuestionCodes[position]?.contains("complete", true)!!) {
                            StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco_content_all", "今日页_H健康指数_H分数_内容")
                        } else {
                            StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco_content_simple", "今日页_H健康指数_H分数_内容")
                        }
                    }
                })
            ).classicShow()
    }

    // Exits early when the layout is gone, or when msg is not empty, which is shown as a toast
    // instead of rendering.
    override fun onGetUserHealthPlanInfoSuccess(it: HealthPlanEntity?, msg: String?) {
        CommonLog.d("onGetUserHealthPlanInfoSuccess : $it bubbleView : $bubbleView  tvHealthTask $tvHealthTask")
        if (bubbleView == null) return
        if (!TextUtils.isEmpty(msg)) {
            MToast.showToast(msg)
            return
        }
        if (it != null) {
            CommonLog.d("it.isRecommendHealthPlanFlag : ${it.isRecommendHealthPlanFlag()} \n" +
                    "  HValueUtils.isRequestPermissionComplete() : ${HValueUtils.isRequestPermissionComplete()} \n " +
                    "!DataCenter.isGuideFirstStart() : ${!DataCenter.isGuideFirstStart()}")
            // The orange plan bubble shows only when the plan flag is set, permission handling has
            // completed and the first-run guide is not pending; otherwise it is hidden.
            if (it.isRecommendHealthPlanFlag()
                && HValueUtils.isRequestPermissionComplete()
                && !DataCenter.isGuideFirstStart()) {
                bubbleView.rlOrange.visibility = View.VISIBLE
                bubbleView.setUpOrangeGroup()
                bubbleView.initLocation()
            } else {
                bubbleView.setOrangeGone()
            }

            // The goods block follows the completed-assessment flag; frGone is switched separately
            // by onGetRecommendGoodsSuccess.
            if(it.isCompleteAssessmentFlag){
                llRecommendGoods.visibility = View.VISIBLE
            }else{
                llRecommendGoods.visibility = View.GONE
            }

            bubbleView.setValueH(it.healthValue)
            // The same H value goes to the bubble and to the host header.
            todayActivity?.setValueH(it.healthValue) ?: todayFragmentV5!!.setValueH(
                it.healthValue
            )
            // Percentages are capped at 100: an M value of 130 shows 100% and 85 shows 85%; values
            // below 0 pass through unchanged.
            val todayTask = if (it.getMValue() > 100) 100 else it.getMValue()
            tvHealthTask.text = "$todayTask%"
            var understandForUser = it.totalHealthScore
            understandForUser = if (understandForUser > 100) 100 else understandForUser
            tvUnderstandForUser.text = "${understandForUser}%"
            todayActivity?.setUnderstandForUser(understandForUser) ?: todayFragmentV5!!.setUnderstandForUser(understandForUser)
            // Stored last, so onClickOrange can open the recommended plan.
            mHealthPlanEntity = it
        } else {
            //当接收到数据为空时的处理
            tvLetMeKnowYou.visibility = View.INVISIBLE
        }
    }

    override fun onGetRecommendGoodsSuccess(recommendGoods: ValueHRecommendGoodsEntity?) {
        if (frGone == null) return
        CommonLog.d("recommendGoods : $recommendGoods")
        // Goods show only for a non-empty list; a null result, null data or an empty list all hide
        // frGone and leave the adapter's old items in place.
        if (recommendGoods != null && recommendGoods.data != null){
            if (recommendGoods.data.size > 0) {
                frGone.visibility = View.VISIBLE
                recommendGoodsAdapter!!.replaceData(recommendGoods.data)
            } else {
                frGone.visibility = View.GONE
            }
        } else {
            frGone.visibility = View.GONE
        }
    }

    // Scans in server order and stops at the first h_complete_question or h_simple_question whose
    // completeStatus is 2, showing the let-me-know-you button; entries after that point, including
    // h_first_time_question, are not looked at.
    override fun onGetUserHealthQuestionListSuccess(isBtnLetMeKnowOperation: Boolean, it: List<FirstLookEntity>?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            MToast.showToast(msg)
            return
        }
        //可能为空
        if (it != null) {
            CommonLog.d("onGetUserHealthQuestionListSuccess : $it")
            val simpleQuestionDate = it.size
            for (count in 0 until simpleQuestionDate) {
                if ("h_complete_question" == it[count].questionCode) {
                    // Slot 0 is the complete questionnaire; its fields are stored before the
                    // status check, so the dialog has them even when scanning goes on.
                    mQuestions[0] = it[count]
                    mQuestionTitles[0] = it[count].questionName
                    mQuestionCodes[0] = it[count].questionCode
                    mQuestionMiddleProfileId[0] = it[count].middleProfileId.toString()
                    if (it[count].completeStatus == 2) {
                        tvLetMeKnowYou?.visibility = View.VISIBLE
                        return
                    }
                }
                if ("h_simple_question" == it[count].questionCode) {
                    mQuestions[1] = it[count]
                    mQuestionTitles[1] = it[count].questionName
                    mQuestionCodes[1] = it[count].questionCode
                    mQuestionMiddleProfileId[1] = it[count].middleProfileId.toString()
                    when (it[count].questionCode) {
                        "h_simple_question" -> {
                            if (it[count].completeStatus == 2) {
                                tvLetMeKnowYou?.visibility = View.VISIBLE
                                return
                            }
                        }
                    }
                }
                // The first-time entry hides the button. requestNetWork asks with true and the
                // gather-complete callback asks with false; when the flag arrives true, processing
                // ends here without opening anything.
                if ("h_first_time_question" == it[count].questionCode) {
                    tvLetMeKnowYou?.visibility = View.INVISIBLE
                    val url = it[count].questionUrl
                    if (isBtnLetMeKnowOperation) {
                        return
                    }
                    // With status 2 the user picks between the stored questionnaires; otherwise
                    // the first-time questionnaire URL opens directly when it is not empty.
                    if (it[count].completeStatus == 2) {
                        toastQuestionDialog()
                    } else if (url!!.isNotEmpty()) {
                        ModuleJumpUtil_New.toJump(
                            context,
                            H5Urls.getValueHQuestionYouUrl(
                                it[count].questionUrl,
                                it[count].middleProfileId.toString()
                            )
                        )
                    }

                }
            }
        }
    }

    // Reached after a purple-bubble tap; a non-null result requests the question list with false,
    // which lets the first-time entry open the dialog or the questionnaire page.
    override fun onGetUserInfoGatherIsComplete(isComplete: IsCompleteEntity?) {
        if(isComplete != null && isComplete != null ){
            isNewComplete = isComplete.isHInfoIsCompleteFlag
            mValueHPresenter.getUserHealthQuestionList(false)
        }
    }

    override fun onClickOrange(v: View?) {
        mHealthPlanEntity?.let {
            MiaoCloudManager.getInstance().jumpToPlanInfo(
                context, it.recommendPlanId.toString()
                , false, false
            )
            StatisticsUtil.statisticsOnEvent(context,
                    "to_hindex_pla", "今日页_H健康指数_养成计划")
        }
    }

    // Starts the purple flow: the gather-complete check, then the question list, then possibly the
    // question dialog.
    override fun onClickPurple(v: View?) {
        mValueHPresenter.getUserInfoGatherIsComplete()

        StatisticsUtil.statisticsOnEvent(context, "to_hindex_Hsco", "今日页_H健康指数_H分数")
    }


    override fun onResume() {
        super.onResume()
        if (bubbleView == null) return
        // Queued on the main thread through the bubble view, so the requests start after the
        // view's pending work instead of inside onResume.
        bubbleView.post { requestNetWork() }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        CommonLog.d("onHiddenChanged $hidden bubbleView : $bubbleView")
        if (bubbleView == null) return
        // Re-fetches only while the orange bubble animation has not finished; the cursor animation
        // restarts on every show and stops while hidden.
        if (!hidden && !bubbleView.isOrangeDoAnimationComplete) requestNetWork()
        if (!hidden) {
            bodyCursorDoAnimation()
        } else {
            ofInt?.cancel()
        }
    }

    // Maps pager visibility onto the hidden-state logic, so becoming visible refreshes and
    // restarts the cursor just like being unhidden.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        onHiddenChanged(!isVisibleToUser)
    }

    override fun onGetHealthValueDetail(healthValueDetailEntity: HealthValueDetailEntity?, msg: String?) {
        CommonLog.d("onGetHealthValueDetail healthValueDetailEntity : $healthValueDetailEntity")
        if (tvTrueAge == null) return
        if (!TextUtils.isEmpty(msg)) {
            MToast.showToast(msg)
            return
        }

        // Runs the four renderers in sequence; each one handles a null entity by showing its own
        // defaults.
        bodyStatus(healthValueDetailEntity)
        radar(healthValueDetailEntity)
        bodyRisk(healthValueDetailEntity)
        bodySystemHealthDetail(healthValueDetailEntity)
    }
    private fun bodySystemHealthDetail(healthValueDetailEntity: HealthValueDetailEntity?) {
        healthValueDetailEntity?.let {
            //系统分全部未知时隐藏详情入口
            val allUnknow = HValueUtils.isAllUnknow(healthValueDetailEntity)
            if(allUnknow){
                tv_minute_info.visibility = View.GONE
            }else{
                tv_minute_info.visibility = View.VISIBLE
            }

            // Entry i goes to body-system slot i; a null or empty list falls back to the
            // HValueUtils entity through initBodySystem.
            if (it.rvalueBaseDataList!=null && it.rvalueBaseDataList.size!=0){
                for (index in it.rvalueBaseDataList.indices){
                    bodySystems[index].setRvalueBaseDataListEntity(it.rvalueBaseDataList[index])
                }
            }else{
                initBodySystem()
            }

        } ?: run {
            initBodySystem()
        }
        //按性别显示人体图
        val instance = UserManager.getInstance(context)
        // A sex of 2 selects the female figure; any other value selects the male figure.
        val body = if (instance.sex== 2) R.mipmap.item_body_female else R.mipmap.item_body_male
        ivBody.setImageResource(body)

    }

    private fun bodyCursorDoAnimation() {
        // Waits for a layout pass so ivBody and ivBodyCursor have real heights before the range is
        // taken; the listener removes itself so each show starts the animation once.
        ivBody.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivBody.viewTreeObserver.removeOnGlobalLayoutListener(this)

                if (ofInt == null) {
                    // Created once per view, so the range stays fixed at the heights measured on the first
                    // run. The cursor moves down and back: with a body 800 px high and a cursor 40
                    // px high, y goes 0 → 760 → 0.
                    ofInt = ValueAnimator.ofFloat(0f, ivBody.height.toFloat() - ivBodyCursor.height, 0f)
                }

                ofInt?.let {
                    // Listeners are replaced rather than added, so repeated shows do not stack
                    // several callbacks on the same animator.
                    it.removeAllUpdateListeners()
                    it.addUpdateListener { animator ->
                        val animatedValue = animator.animatedValue as Float
                        ivBodyCursor?.let {
                            ivBodyCursor.y = animatedValue
                        }
                    }
                }

                // One 20-second down-and-up sweep, repeated without end until onHiddenChanged or
                // onDestroyView cancels it.
                ofInt!!.duration = 20000
                ofInt!!.repeatCount = ValueAnimator.INFINITE
                ofInt!!.start()
            }
        })
    }

    private fun bodyStatus(healthValueDetailEntity: HealthValueDetailEntity?) {
        if (tvTrueAge == null) return
        if (healthValueDetailEntity != null) {
            // An age or a health age of 0 is shown as - -, e.g. age 35 with hage 0 shows 35 and -
            // -.
            if (healthValueDetailEntity.age == 0) {
                tvTrueAge.text = "- -"
            } else {
                tvTrueAge.text = healthValueDetailEntity.age.toString()
            }
            if (healthValueDetailEntity.hage == 0) {
                tvBodyAge.text = "- -"
            } else {
                tvBodyAge.text = healthValueDetailEntity.hage.toString()
            }
            // Missing explanations are filled with the built-in text and written back into the
            // entity before display.
            if (null == healthValueDetailEntity.hageExplain || healthValueDetailEntity.hageExplain.isEmpty()) {
                healthValueDetailEntity.hageExplain = "通过H健康综合测评，我可以为您测算出您的健康年龄和实际年龄差，直观反应出您的健康年龄状况。"
            }
            tvHBodyAgeExplain.text = healthValueDetailEntity.hageExplain

            CommonLog.d("onGetHealthValueDetail it.userLevel : ${healthValueDetailEntity.userLevel}")
            // The adapter gets the raw level, before a null or empty value is turned into 未知.
            bodyStatusAdapter!!.setLevel(healthValueDetailEntity.userLevel)
            if (null == healthValueDetailEntity.userLevel) {
                healthValueDetailEntity.userLevel = "未知"
            } else if (healthValueDetailEntity.userLevel.isEmpty()) {
                healthValueDetailEntity.userLevel = "未知"
            }
            // Looks the level up among the seven labels. 未知, or any other text outside them, gives
            // -1, a grey tint and a full refresh; a match tints with BodyStatusAdapter.colors at
            // the same index, e.g. 一般 at index 3 uses colors[3], and refreshes only that item.
            val indexOf = bodyStatusAdapter!!.data.indexOf(HvalueLevelAndEvaluateListEntity(healthValueDetailEntity.userLevel))
            tvLevel.text = healthValueDetailEntity.userLevel

            if (healthValueDetailEntity.userLevelExplain == null || healthValueDetailEntity.userLevelExplain.isEmpty()) {
                healthValueDetailEntity.userLevelExplain = "我们将人类的健康状态划分为7个健康等级，它也是通过H健康指数进行评定，快去让妙鲸灵为您做综合状况评估吧。"
            }

            tvUserLevelExplain.text = healthValueDetailEntity.userLevelExplain
            if (indexOf == -1) {
                ivLevel.setColorFilter(PorterDuffColorFilter(Color.parseColor("#FF7F7F7F"), PorterDuff.Mode.SRC_ATOP))
                tvLevel.setTextColor(Color.parseColor("#FF7F7F7F"))
                bodyStatusAdapter!!.notifyDataSetChanged()
                return
            }
            ivLevel.setColorFilter(PorterDuffColorFilter(Color.parseColor(BodyStatusAdapter.colors[indexOf]), PorterDuff.Mode.SRC_ATOP))
            tvLevel.setTextColor(Color.parseColor(BodyStatusAdapter.colors[indexOf]))
            bodyStatusAdapter!!.notifyItemChanged(indexOf)
        } else {
            bodyStatusInit()
        }
    }

    // Default state for a missing detail entity: dashes for both ages, the built-in explanations,
    // and level 未知 in grey.
    private fun bodyStatusInit() {
        tvTrueAge.text = "- -"
        tvBodyAge.text = "- -"
        tvHBodyAgeExplain.text = "通过H健康综合测评，我可以为您测算出您的健康年龄和实际年龄差，直观反应出您的健康年龄状况。"
        tvLevel.text = "未知"
        tvUserLevelExplain.text = "我们将人类的健康状态划分为7个健康等级，它也是通过H健康指数进行评定，快去让妙鲸灵为您做综合状况评估吧。"
        ivLevel.setColorFilter(PorterDuffColorFilter(Color.parseColor("#FF7F7F7F"), PorterDuff.Mode.SRC_ATOP))
        tvLevel.setTextColor(Color.parseColor("#FF7F7F7F"))
        bodyStatusAdapter!!.notifyDataSetChanged()
    }

    private fun radar(healthValueDetailEntity: HealthValueDetailEntity?) {
        // At least three dimensions are needed, because notifyBodyList reads indices 0 to 2 and
        // keeps only those; with fewer, the defaults are drawn and the rows show whatever
        // radarView now holds. A null or empty list redraws the defaults but leaves the text rows
        // as they were.
        if (healthValueDetailEntity != null && healthValueDetailEntity.dimensionList != null && healthValueDetailEntity.dimensionList.size > 0) {
            val result = mutableListOf<RadarData>()
            for (dimensionListEntity in healthValueDetailEntity.dimensionList) {
                val dimensionName = dimensionListEntity.dimensionName
                val score = dimensionListEntity.score
                val levelExplain = dimensionListEntity.levelExplain
                val dimensionExplain = dimensionListEntity.dimensionExplain
                // Each dimension keeps its name, score, level explanation and dimension
                // explanation, in server order until it is reordered.
                result.add(RadarData(dimensionName, score, levelExplain, dimensionExplain))
            }
            val dataList: List<RadarData>
            if (result.size >= 3) {
                dataList = notifyBodyList(result)
                radarView.setDataList(dataList)
            } else {
                radarInit()
                dataList = radarView.dataList
            }
            updateBodyResult(dataList)
        } else {
            radarInit()
        }
    }

    // Three zero-score defaults for body, psyche and behaviour, reordered to behaviour, body,
    // psyche in the same way as server data.
    private fun radarInit() {
        val result = mutableListOf<RadarData>()
        result.add(RadarData("身体", 0, "您的身体健康状况未知", "生理健康是健康的根本。身体维度根据你的性别、年龄、身高、体重、腰围、血压、家族史等因素，基于国内外权威的医学研究对您当前生理健康进行评估，并同时提示您未来疾病的患病风险。"))
        result.add(RadarData("心理", 0, "您的身体健康状况未知", "心理健康是决定您综合健康水平的一个关键因素。我们的心理维度评估基于国内外权威心理模型，通过评估，综合客观的衡量您当前的心理健康水平。"))
        result.add(RadarData("行为", 0, "您的身体健康状况未知", "日常行为方式不仅影响着当前的综合健康状况，同时对您未来健康水平的发展有着重要影响。行为得分是根据您当前的饮食、运动、睡眠、吸烟、饮酒等生活习惯，对您目前生活方式的健康程度进行的客观评估。"))
        val dataList = notifyBodyList(result)
        radarView.setDataList(dataList)
    }

    /**
     * 调整顺序：原 [2] 放到 [0]，原 [0] 放到 [1]，原 [1] 放到 [2]，并记为当前雷达数据
     */
    private fun notifyBodyList(dataList: MutableList<RadarData>): MutableList<RadarData> {
        // Reorders in place and returns the same list, e.g. server [body, psyche, behaviour]
        // becomes [behaviour, body, psyche], the layout updateBodyResult reads.
        val third = dataList[2]
        val mutableList = dataList[1]
        val result = dataList[0]
        dataList.clear()
        dataList.add(third)
        dataList.add(result)
        dataList.add(mutableList)
        currentRadarDataList = dataList
        return dataList
    }

    private fun bodyRisk(healthValueDetailEntity: HealthValueDetailEntity?) {
        CommonLog.d("bodyRisk : $healthValueDetailEntity")
        if (healthValueDetailEntity != null) {
            if (healthValueDetailEntity.riskFactorList != null && healthValueDetailEntity.riskFactorList.size > 0) {
                rvBodyRisk.visibility = View.VISIBLE
                rlRiskEmptyView.visibility = View.GONE
                tv_risk_all.visibility = View.VISIBLE
                // The field now refers to the server's list object, and the adapter is then given
                // that list through replaceData.
                bodyRisks = healthValueDetailEntity.riskFactorList as ArrayList<RiskFactorListEntity>
                bodyRiskAdapter!!.replaceData(bodyRisks)
            } else {
                bodyRiskInit()
            }
        } else {
            bodyRiskInit()
        }
    }

    // Empty state: the list and the see-all link are hidden and the placeholder is shown.
    private fun bodyRiskInit() {
        rvBodyRisk.visibility = View.GONE
        rlRiskEmptyView.visibility = View.VISIBLE
        tv_risk_all.visibility = View.GONE
    }

    // With no layout there is nothing to render into, so no request is sent; otherwise plan,
    // detail, goods and question list are requested in that order, the question list with true.
    private fun requestNetWork() {
        val presenter = mValueHPresenter
        if (llRecommendGoods == null) return
        presenter.getUserHealthPlanInfo()
        presenter.getHealthValueDetail()
        presenter.getCommodity()
        presenter.getUserHealthQuestionList(true)
    }

    // Reads the reordered list by index: 1 fills the body row, 2 the psyche row and 0 the
    // behaviour row. A score of 0 leaves the score text blank, while 78 shows 78 分.
    private fun updateBodyResult(dataList: List<RadarData>) {
        currentRadarDataList = dataList
        tvBodyTitle.text = dataList[1].title
        tvBodyDesc.text = dataList[1].desc
        if (dataList[1].percentage == 0) {
            tvBodyScore.text = ""
        } else {
            tvBodyScore.text = "${dataList[1].percentage} 分"
        }
        tvXinLiTitle.text = dataList[2].title
        tvXinLiDesc.text = dataList[2].desc
        if (dataList[2].percentage == 0) {
            tvXinLiScore.text = ""
        } else {
            tvXinLiScore.text = "${dataList[2].percentage} 分"
        }
        tvActionTitle.text = dataList[0].title
        tvActionDesc.text = dataList[0].desc
        if (dataList[0].percentage == 0) {
            tvActionScore.text = ""
        } else {
            tvActionScore.text = "${dataList[0].percentage} 分"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the network observer registered in initView under the same mTag.
        NetStatusUtils.removeObserve(requireContext(), mTag!!)
    }

    // Null unless the hosting activity is a NewTodayPageActivity.
    var todayActivity: NewTodayPageActivity? = null
    // Null unless the parent fragment is a TodayPageFragmentV5.
    var todayFragmentV5: TodayPageFragmentV5? = null


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The goods detail URL is the H5Urls prefix with the tapped item's commoditySn appended.
        val minicart = recommendGoodsAdapter!!.data[position] as DataEntity
        val url = H5Urls.getACTION_GOODSDETAILS_URL()
        ModuleJumpUtil_New.toJump(context, url + minicart.commoditySn)
    }
}
