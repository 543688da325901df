/*
 * Shows a home-tab panel whose texts, buttons and sections change with one of four page states,
 * each a mix of whether the user has a health management plan and whether an H value assessment
 * exists. The state arrives as a fragment argument, is applied in initView through
 * updateStateViews, and can be changed later through setState. lazyLoad gets the HomeModel and
 * observes its planAndHValue data, which fills the ad list, the H value and level display, and the
 * service list; onResume asks the model to reload that data. The level bar adapter is created only
 * after its RecyclerView has been measured.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.today.FirstLookEntity
import cn.garrotro.domain.model.today.HealthValueDetailEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.appmain.tab.home.adapter.RecommendServiceAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.SuccessCaseAdapter
import cn.garrotro.miao.appmain.tab.home.fragment.h.BodyStatusAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.CommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.fragment_home_h_state.*

class HomeHStateFragment : BaseFragment() {
    // Current page state, one of the four constants below; it defaults to 1 when no argument is
    // given and is used as a 1-based index into headerName and headerDesc.
    var pageState: Int = 1

    private lateinit var mViewModel: HomeModel
    private lateinit var mServiceAdapter: RecommendServiceAdapter
    private lateinit var mAdAdapter: SuccessCaseAdapter
    var bodyStatusAdapter: BodyStatusAdapter? = null

    companion object {
        const val ARG_PARAM = "param1"

        /**
         * The four page states run from 1 to 4 and must stay contiguous, since updateStateViews
         * reads headerName[pageState - 1]; for example, state 3 selects the third header title and
         * description.
         */
        const val NO_PLAN_N0_ASSESSMENT = 1
        const val NO_PLAN_HAS_ASSESSMENT = 2

        const val HAS_PLAN_N0_ASSESSMENT_NO_OPEN = 3
        const val HAS_PLAN_HAS_ASSESSMENT_NO_OPEN = 4

        @JvmStatic
        fun newInstance(param1: Int) = HomeHStateFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_PARAM, param1)
            }
        }
    }

    // Header titles, in the same order as the page state constants; headerDesc below follows that
    // order too.
    var headerName = arrayOf(
        "欢迎使用妙健康",
        "您已完成H值健康指数测评",
        "您已获得健康管理计划",
        "您已经获得了健康管理计划"
    )

    var headerDesc = arrayOf(
        "开启健康管理计划，解锁健康生活新方式！",
        "快去挑选适合您的健康管理计划吧~",
        "建议先完成【H值测评】再开启计划哦",
        "迈向健康第一步，快去开启吧"
    )

    // Index 0 titles the description in the states without an assessment (1 and 3), and index 1
    // titles it in the states with one (2 and 4).
    var healthNumTitle = arrayOf("H健康综合指数", "身体综合情况")
    var healthNumContent =
        "H值是基于您的身体状况、生活方式和心理维度三个方面，综合评价个体健康情况的评分指数。通过测评可以测算出您的身体年龄和健康程度，基于健康医疗画像数据进行健康风险分级和评估，为下一步医学干预提供参考。"
    // Holds the seven body level entries shown by the level bar, from worst to best. initView
    // fills it and hands the same list to BodyStatusAdapter, so its order sets the index used to
    // pick a level colour in the observer.
    var bodyStatusEntities = ArrayList<HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity>()

    @SuppressLint("SetTextI18n")
    fun setState(pageState: Int) {
        // Posted so that measuredWidth is read after layout. The adapter stays null until
        // initView's own posted task has run initAdapter, and in that case only the state texts
        // update.
        rvBodyStatus.post {
            if (bodyStatusAdapter != null) {
                bodyStatusAdapter?.mRecyclerViewWidth = rvBodyStatus.measuredWidth
            }
            bodyStatusAdapter?.notifyDataSetChanged()
        }
        this.pageState = pageState
        updateStateViews(pageState)
    }

    // Requires pageState between 1 and 4, since any other value indexes outside headerName and
    // headerDesc and throws. Each branch sets the texts, shows either the H description or the
    // level bar, and sets the service buttons. tvHValue and tvAssessmentResult are not touched in
    // the states with an assessment, so the observer's values remain.
    private fun updateStateViews(pageState: Int) {
        tvToastName.text = headerName[pageState - 1]
        tvToastDesc.text = headerDesc[pageState - 1]
        when (pageState) {
            NO_PLAN_N0_ASSESSMENT -> {
                tvHValue.text = "未知"

                tvAssessmentResult.text = "当前无测评"
                tvHDescTitle.text = healthNumTitle[0]
                tvHDesc.text = healthNumContent
                tvHButton.text = "去测一测"
                tvHButton.visibility = View.VISIBLE
                // Listeners are replaced on every call, so after a state switch only the current
                // state's click action remains; the click returns early when
                // BaseUtils.isDoubleClick reports true for the view id.
                tvHButton.setOnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                    //前往首次测评
                    openHealthQuestion()
                }
                tvHDesc.visibility = View.VISIBLE
                llBodyStatus.visibility = View.GONE

                setServiceButtons("查看健康管理服务")
            }
            NO_PLAN_HAS_ASSESSMENT -> {
                tvHDescTitle.text = healthNumTitle[1]
                tvHDesc.text = healthNumContent
                tvHButton.text = "查看H值报告"
                tvHButton.visibility = View.GONE
                // Opens the H value report page built from the logged-in user's app id and profile
                // id.
                tvHButton.setOnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                    //查看H值报告
                    val userBean = UserManager.getInstance(this.requireContext()).geMLoginInfo()
                    val url =
                        H5Urls.getHValueDetail(userBean.cwiAppId, userBean.cwiProfileId)

                    ModuleJumpUtil_New.toJump(context, url, null, false)
                }
                tvHDesc.visibility = View.GONE
                llBodyStatus.visibility = View.VISIBLE

                setServiceButtons("查看更多健康管理服务")
            }
            HAS_PLAN_N0_ASSESSMENT_NO_OPEN -> {
                tvAssessmentResult.text = "当前无测评"
                tvHDescTitle.text = healthNumTitle[0]
                tvHDesc.text = healthNumContent
                tvHButton.visibility = View.VISIBLE
                tvHButton.text = "去测一测"
                tvHButton.setOnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                    //前往首次测评
                    openHealthQuestion()
                }

                tvHDesc.visibility = View.VISIBLE
                llBodyStatus.visibility = View.GONE

                // The plan states get two buttons, one for the user's plan list and one for more
                // services; the states without a plan get one button.
                setServiceButtons("我的服务列表", "查看更多服务")
            }
            HAS_PLAN_HAS_ASSESSMENT_NO_OPEN -> {
                tvHDescTitle.text = healthNumTitle[1]
                tvHDesc.text = healthNumContent
                tvHButton.visibility = View.GONE
                tvHButton.text = "查看H值报告"
                tvHButton.setOnClickListener {
                    if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                    //查看H值报告
                    val userBean = UserManager.getInstance(this.requireContext()).geMLoginInfo()
                    val url =
                        H5Urls.getHValueDetail(userBean.cwiAppId, userBean.cwiProfileId)
                    ModuleJumpUtil_New.toJump(context, url, null, false)
                }
                tvHDesc.visibility = View.GONE
                llBodyStatus.visibility = View.VISIBLE

                setServiceButtons("我的服务列表", "查看更多服务")
            }
        }
    }

    // Fetches the user's questionnaires and opens the one whose questionCode is
    // h_first_time_question, building the page URL from its questionUrl and middleProfileId.
    private fun openHealthQuestion() {
        CommonLog.e("HomeHStateFragment", "goTest")

        AppNetModel.getInstance()
            .getUserHealthQuestionList(object : ProgressSuscriber<List<FirstLookEntity>>() {
                override fun onNext(t: List<FirstLookEntity>) {
                    super.onNext(t)
                    CommonLog.e("HomeHStateFragment", "goTest-onNext")

                    // forEach is inline, so the return leaves onNext after the first match; if no
                    // entry matches, nothing is opened.
                    t.forEach {
                        if ("h_first_time_question" == it.questionCode) {
                            CommonLog.e("HomeHStateFragment", "goTest-t")

                            ModuleJumpUtil_New.toJump(
                                this@HomeHStateFragment.context,
                                H5Urls.getValueHQuestionYouUrl(
                                    it.questionUrl,
                                    it.middleProfileId.toString()
                                )
                            )
                            return
                        }
                    }
                }
            })
    }

    // Builds the level entries, sets up the scroll listener and the service and ad lists, then
    // applies the state read in onCreate.
    override fun initView(view: View) {
        // Cleared first so that a second initView call does not leave fourteen entries.
        bodyStatusEntities.clear()
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "极差"
            )
        )
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "很差"
            )
        )
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "较差"
            )
        )
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "一般"
            )
        )
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "较好"
            )
        )
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "很好"
            )
        )
        bodyStatusEntities.add(
            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                "极好"
            )
        )

        // The level adapter needs the RecyclerView's width, which is known only after layout, so
        // creating it is deferred to a posted task.
        rvBodyStatus.post {
            val mRecyclerViewWidth = rvBodyStatus.measuredWidth
            initAdapter(mRecyclerViewWidth)
        }


        // On every scroll change, publishes 0 on the webview_is_top channel when the view is at
        // the very top and 1 at any other offset.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            LiveEventBus.get().with("webview_is_top", Int::class.java).post(
                if (scrollY == 0) {
                    0
                } else {
                    1
                }
            )
        })

        CommonUtils.settingCommonNumberFonts(context, tvHValue)

        rvRecommendService.layoutManager = LinearLayoutManager(context)
        mServiceAdapter = RecommendServiceAdapter(arrayListOf())
        rvRecommendService.adapter = mServiceAdapter

        rvAd.layoutManager = LinearLayoutManager(context)
        mAdAdapter = SuccessCaseAdapter(arrayListOf())
        rvAd.adapter = mAdAdapter

        tvUserLevelExplain.textJustify = true

        // Uses the state from onCreate, so the texts are correct before any setState call.
        updateStateViews(pageState)
    }

    override fun getLayoutId() = R.layout.fragment_home_h_state

    override fun lazyLoad() {
        // The model is fetched here and not in initView, so mViewModel and the service adapter's
        // reference to it exist only after lazyLoad has run.
        mViewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        mServiceAdapter.mViewModel = mViewModel
        // Drops any earlier observer first so repeated lazyLoad calls do not stack observers and
        // handle each update twice.
        // Observed from a task posted after initView's, so the adapter that task builds exists when a value comes.
        rvBodyStatus.post { mViewModel.planAndHValue.removeObservers(viewLifecycleOwner)
        mViewModel.planAndHValue.observe(viewLifecycleOwner, Observer {
            it?.apply {
                // The ad list is shown only when there is at least one position config; both null
                // and empty hide it.
                if (!it.positionConfigs.isNullOrEmpty()) {
                    rvAd.visibility = View.VISIBLE
                    mAdAdapter.setNewData(it.positionConfigs)
                } else {
                    rvAd.visibility = View.GONE
                }

                // A non-empty hUserLevel means an assessment exists. It decides whether the level
                // and the recommended services are shown, or only the plan list.
                if (!it.hUserLevel.isNullOrEmpty()) {
                    //H值有测评结果
                    tvAssessmentResult.text = it.hUserLevel
                    tvHValue.text = it.hValue.toString()

                    // initAdapter has run: the observer was registered by a task posted after its own.
                    bodyStatusAdapter!!.setLevel(it.hUserLevel)
                    // Finds the level's position among the seven entries by comparing with an
                    // entity built from the same label; that position picks the colour from
                    // BodyStatusAdapter.colors.
                    val index =
                        bodyStatusAdapter!!.data!!.indexOf(
                            HealthValueDetailEntity.HvalueLevelAndEvaluateListEntity(
                                it.hUserLevel
                            )
                        )
                    // A level with no matching entry greys the icon and label, then returns early,
                    // so the level text, the explanation and the whole service section are not
                    // updated.
                    if (index == -1) {
                        ivLevel.colorFilter = PorterDuffColorFilter(
                            Color.parseColor("#FF7F7F7F"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        tvLevel.setTextColor(Color.parseColor("#FF7F7F7F"))

                        bodyStatusAdapter!!.notifyDataSetChanged()
                        return@apply
                    }
                    ivLevel.colorFilter = PorterDuffColorFilter(
                        Color.parseColor(BodyStatusAdapter.colors[index]),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    tvLevel.setTextColor(Color.parseColor(BodyStatusAdapter.colors[index]))
                    tvLevel.text = it.hUserLevel
                    tvUserLevelExplain.text = it.hUserLevelExplain
                    bodyStatusAdapter!!.notifyDataSetChanged()

                    ivServiceDefault.visibility = View.GONE
                    rvRecommendService.visibility = View.VISIBLE

                    // With a plan, the plan list replaces the adapter data; without one, the list
                    // is cleared and refilled with recommendations.
                    if (!it.userMergePlanList.isNullOrEmpty()) {
                        //有健康管理计划 H值有测评
                        ivServiceDefault.visibility = View.GONE
                        tvServiceDesc.text = "我的健康管理服务"
                        mServiceAdapter.hasPlan = true
                        mServiceAdapter.setNewData(it.userMergePlanList)
                    } else {
                        //无健康管理计划 H值有测评
                        tvServiceDesc.text = "健康管理服务推荐"
                        mServiceAdapter.data.clear()
                        mServiceAdapter.notifyDataSetChanged()
                        mServiceAdapter.hasPlan = false

                        // The new plan recommendation is added before the old one, with isOldPlan
                        // set to false and true respectively; either one may be absent, and then
                        // nothing is added for it.
                        if (it.recommendNewPlan != null) {
                            it.recommendNewPlan.isOldPlan = false
                            mServiceAdapter.addData(it.recommendNewPlan)
                        }
                        if (it.recommendOldPlan != null) {
                            it.recommendOldPlan.isOldPlan = true
                            mServiceAdapter.addData(it.recommendOldPlan)
                        }
                    }
                } else {
                    // Without an assessment, the service section shows a default image when there
                    // is no plan, and the plan list when there is one.
                    if (it.userMergePlanList.isNullOrEmpty()) {
                        //无健康管理计划 无H值测评
                        ivServiceDefault.visibility = View.VISIBLE
                        rvRecommendService.visibility = View.GONE

                        tvServiceDesc.text = "健康管理服务介绍"
                        mServiceAdapter.hasPlan = false
                    } else {
                        //有健康管理计划 无H值测评
                        ivServiceDefault.visibility = View.GONE
                        rvRecommendService.visibility = View.VISIBLE

                        tvServiceDesc.text = "我的健康管理服务"
                        mServiceAdapter.hasPlan = true
                        mServiceAdapter.setNewData(it.userMergePlanList)
                    }
                }
            }
        }) }
    }

    // Creates the horizontal level bar with the measured width; it is called from initView's
    // posted task.
    private fun initAdapter(recyclerViewWidth: Int) {
        bodyStatusAdapter = BodyStatusAdapter(
            R.layout.item_body_status_indicate,
            bodyStatusEntities,
            recyclerViewWidth
        )
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rvBodyStatus.layoutManager = layoutManager
        rvBodyStatus.adapter = bodyStatusAdapter
    }

    // Reads the state from the arguments; without arguments, pageState keeps its default of 1.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageState = it.getInt(ARG_PARAM)
        }
    }

    // Reloads the plan and H value data each time the page resumes, and the result reaches the
    // observer registered in lazyLoad. mViewModel is lateinit, so this throws if onResume runs
    // before lazyLoad has assigned it.
    override fun onResume() {
        super.onResume()
        mViewModel.getPlanAndHValueDetail()
    }

    /**
     * @param vargs 大于1则有两个按钮
     */
    private fun setServiceButtons(vararg vargs: String) {
        // Two or more labels give two buttons and a spacer, and one label gives a single button.
        // At least one label is required, because both branches read vargs[0]; labels after the
        // second are ignored.
        if (vargs.size > 1) {
            tvServiceBtn01.visibility = View.VISIBLE
            tvServiceBtn02.visibility = View.VISIBLE
            space.visibility = View.VISIBLE
            tvServiceBtn01.text = vargs[0]
            tvServiceBtn02.text = vargs[1]
            // In the two-button layout, the first button opens the H5 activity with the plan URL
            // and the second calls HomeDataUtils.toJump4567. In the one-button layout, the single
            // button calls toJump4567.
            tvServiceBtn01.setOnClickListener {
                if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                ARouter.getInstance().build("/app/miao/H5Activity")
                    .withString("url", H5Urls.getMyPlanUrl())
                    .navigation()
            }
            tvServiceBtn02.setOnClickListener {
                if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                HomeDataUtils.toJump4567()
            }
        } else {
            tvServiceBtn01.visibility = View.VISIBLE
            tvServiceBtn02.visibility = View.GONE
            space.visibility = View.GONE
            tvServiceBtn01.text = vargs[0]
            tvServiceBtn01.setOnClickListener {
                if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                HomeDataUtils.toJump4567()

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }




}
