/*
 * A fragment for the failed-plan screen that only inflates its layout and reports page timing. The
 * page start is tracked as planNo3 when the view is created, and the page end under the same id
 * when the view is destroyed.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.statistis.StatisticsUtil

class HomePlanFailedFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_plan_failed
    }

    override fun initView(view: View) {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The start is recorded before the base class inflates the view.
        StatisticsUtil.trackPageStart("planNo3")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The end is recorded before super.onDestroyView. This pairs it with the start tracked in
        // onCreateView.
        StatisticsUtil.trackPageEnd("planNo3")
        super.onDestroyView()
    }

    override fun lazyLoad() {
    }

    companion object {
        fun newInstance(): HomePlanFailedFragment {
            val args = Bundle()
            val fragment = HomePlanFailedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
