/*
 * Shows one of two empty-state prompts on the home tab, chosen by an int type stored in the
 * fragment arguments: one asks the user to finish an assessment, the other to open a health plan.
 * newInstance puts the type into the arguments. onCreateView reads it to start page statistics,
 * initView reads it again to set the texts, the visibility of the report link and the button
 * action, and onDestroyView ends the statistics with the same tag. The assess action opens an H5
 * page for the logged-in user's profile. The plan action asks HomeModel to create an order, and
 * any emission of that LiveData posts an empty event on the "PAGE_STATUS_EVENT" bus.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer

import cn.garrotro.data.entity.User
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil

import com.blankj.utilcode.util.LogUtils

import kotlinx.android.synthetic.main.home_fragment_action_un_success.*

class HomeActionUnSuccessFragment : BaseFragment() {
    companion object {
        private const val PARAM_TYPE_KEY = "PARAMS_TYPE"

        /**
         * 完成评估中
         */
        const val TYPE_ASSESSING = 0

        /**
         * 未开启计划
         */
        const val TYPE_UN_OPEN_PLAN = 1

        /**
         * Pass the type only this way, because both onCreateView and initView read it from the
         * arguments. A value other than the two constants keeps the layout's texts and the default
         * toAssess action, and records no page statistics.
         */
        fun newInstance(type: Int): HomeActionUnSuccessFragment {
            return HomeActionUnSuccessFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putInt(PARAM_TYPE_KEY, type)
                }
            }
        }
    }

    // Starts as TYPE_ASSESSING and is overwritten from the arguments in onCreateView.
    // onDestroyView reads it, so the page end tag matches the start tag.
    var type: Int = TYPE_ASSESSING
    lateinit var viewModel: HomeModel

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_action_un_success
    }

    override fun initView(view: View) {
        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        /**
         * 按钮点击执行的操作，默认跳转H5评估
         */
        var clickAction: () -> Unit = {
            toAssess()
        }
        // The !! throws if the fragment has no arguments bundle. If the bundle lacks the key,
        // getInt returns 0, which is TYPE_ASSESSING.
        type = arguments?.getInt(PARAM_TYPE_KEY)!!

        when (type) {
            TYPE_ASSESSING -> {
                tvTitle.text = "您暂未完成生活方式医学评估"
                tvDesc.text = "生活方式医学评估是有效健康管理的基础\n快来完成评估，获取您的专属健康报告"
                btnDoAction.text = "立即评估"
                tvMyHealthPlan.visibility = View.GONE
                clickAction = {
                    toAssess()
                }
            }
            TYPE_UN_OPEN_PLAN -> {
                tvTitle.text = "您暂未开启健康管理计划"
                tvDesc.text = "已根据您的生活方式医学评估结果\n向您推荐最优健康管理计划\n快来开启健康之旅"
                btnDoAction.text = "开启专属健康计划"
                tvMyHealthPlan.visibility = View.VISIBLE
                clickAction = {
                    openPlan()
                }
            }
        }


        // The double-click check keys on the view id and returns before tracking, so a fast
        // repeated tap records no statistic and runs no action.
        btnDoAction.setOnClickListener {
            //按钮点击
            if (ClickUtil.isDoubleClick(it.id)) {
                return@setOnClickListener
            }
            StatisticsUtil.trackViewAppClick(it,"assessBeginNull_btn")
            clickAction()
        }


        // This is bound to viewLifecycleOwner, so it stops when the view is destroyed. The emitted
        // value is ignored; only the fact of an emission triggers the bus post.
        viewModel.createCwiOrder.observe(viewLifecycleOwner, Observer {
            LiveEventBus.get().with("PAGE_STATUS_EVENT").post("")
        })

        tvMyHealthPlan.setOnClickListener {
            StatisticsUtil.trackViewAppClick(it,"readReport_btn")
            openAssessResult()
        }
    }

    override fun lazyLoad() {
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The type is read here so the page-start tag is known before the view is built.
        arguments?.let { type = it.getInt(PARAM_TYPE_KEY) }
        when (type){
            TYPE_ASSESSING->
                StatisticsUtil.trackPageStart("assessmentNull3")
            TYPE_UN_OPEN_PLAN->
                StatisticsUtil.trackPageStart("planNull3")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        when (type){
            TYPE_ASSESSING->
                StatisticsUtil.trackPageEnd("assessmentNull3")
            TYPE_UN_OPEN_PLAN->
                StatisticsUtil.trackPageEnd("planNull3")
        }
        super.onDestroyView()
    }


    /**
     * 跳转H5评估
     */
    private fun toAssess() {
        val login: User = UserManager.getInstance(requireContext()).geMLoginInfo()
        val qnAssessUrl = H5Urls.getQNAssessUrl(login.cwiProfileId.toString())
        LogUtils.d("qnAssessUrl : $qnAssessUrl")
        ModuleJumpUtil_New.toJump(requireContext(), qnAssessUrl, null, false)
        // Only the assess path sets this flag; openAssessResult leaves it unchanged.
        HomeDataUtils.toH5Assess = true
    }

    private fun openAssessResult() {
        val login: User = UserManager.getInstance(requireContext()).geMLoginInfo()
        val assessResultUrl = H5Urls.getAssessResultUrl(login.cwiProfileId.toString())
        LogUtils.d("qnAssessUrl : $assessResultUrl")
        ModuleJumpUtil_New.toJump(requireContext(), assessResultUrl, null, false)
    }

    /**
     * 创建计划订单
     */
    fun openPlan(){
        // No result is returned here; it arrives through the createCwiOrder LiveData observed in
        // initView.
        viewModel.createCwiOrder()
    }
}
