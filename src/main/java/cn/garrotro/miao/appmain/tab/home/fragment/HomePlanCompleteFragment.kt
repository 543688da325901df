/*
 * Shows the finished-plan screen. getLayoutId supplies the layout, and initView fills
 * mMissionDatas with sample task entries and wires two buttons. newInstance creates the fragment
 * with an empty argument bundle.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.View

import cn.garrotro.data.entity.newtodaypage.TaskListBean
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.statistis.StatisticsUtil

import kotlinx.android.synthetic.main.home_fragment_plan_complete.*

class HomePlanCompleteFragment : BaseFragment() {

    // Task entries that initView appends to. Each initView call adds to the same list without
    // clearing it.
    var mMissionDatas: ArrayList<TaskListBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_plan_complete
    }

    override fun initView(view: View) {
        val planBean = TodayMissionEntity.PlanBean()
        planBean.setPlanName("哈哈哈")
        planBean.setCompletePercent("99")
        planBean.setDefeatPercent("66")
        planBean.setPeriod(21)
        planBean.setPlanGetMValue(128)
        val item = TaskListBean()
        item.setTaskTitle("嘿嘿嘿")
        mMissionDatas.add(item)
        mMissionDatas.add(item)
        mMissionDatas.add(item)
        mMissionDatas.add(item)
        mMissionDatas.add(item)

        // A click on this button is only reported to StatisticsUtil under the id getAgain_btn.
        // Nothing else happens on the click.
        tvOpenFreePlan.setOnClickListener {
            StatisticsUtil.trackViewAppClick(it, "getAgain_btn")
        }

        tvGoAssess.setOnClickListener {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyLoad() {
    }

    companion object {
        /**
         * The arguments are set to an empty Bundle, so the fragment has a non-null arguments
         * object from creation.
         */
        fun newInstance(): HomePlanCompleteFragment {
            val args = Bundle()
            val fragment = HomePlanCompleteFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
