/*
 * Shows health self-test items in a two-column grid with pull-to-refresh and paged loading of ten
 * items at a time. Requests go through HomeModel.getHealthAssess. The single observer on its
 * healthAssess LiveData uses the page number in each response to decide whether to replace or
 * extend the list. A network-state listener keyed by mTag triggers a refresh when connectivity
 * returns and is removed in onDestroy.
 */
package cn.garrotro.miao.main.health.fragment

import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import cn.garrotro.domain.model.health.Assessment
import cn.garrotro.domain.model.health.HealthAssess
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.main.health.adapter.AssessAdapter
import kotlinx.android.synthetic.main.fragment_health_assessment_page.*

/**
 *
 *@describe 健康自测
 */
class HealthAssessmentFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_assessment_page
    }

    private var adapter: AssessAdapter? = null
    private var homeModel: HomeModel? = null
    private var pageNo = 1
    private var pageSize = 10
    // Size of the most recent page received; load more only requests another page when this equals
    // pageSize.
    private var lastPageSize = 0
    private var assessments = ArrayList<Assessment>()
    override fun initView(view: View) {
        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        mAssess?.layoutManager = GridLayoutManager(context, 2)
        adapter = AssessAdapter()
        adapter?.mHomeModel = homeModel
        mAssess?.adapter = adapter

        refreshLayout.setOnRefreshListener {
            // Resetting pageNo keeps later load-more requests counting from the first page.
            pageNo = 1
            homeModel?.getHealthAssess(1, 1, pageSize)
        }
        refreshLayout.setOnLoadMoreListener {
            // For example, page 1 brings 10 items, so load more asks for page 2; if page 2 brings
            // 4, the next load more just ends the spinner without a request.
            if (lastPageSize == pageSize) {
                pageNo++
                homeModel?.getHealthAssess(1, pageNo, pageSize)
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        ivHistory.setOnClickListener {
            // A click judged a double click is ignored, so the history page opens once.
            if (BaseUtils.isDoubleClick(it.id)) {
                return@setOnClickListener
            }
            //"查看历史"
            ModuleJumpUtil_New.toJump(
                context,
                H5Urls.getAssessHistory()
            )
        }
    }

    override fun lazyLoad() {
        homeModel?.getHealthAssess(1, pageNo, pageSize)
        homeModel?.healthAssess
            ?.observe(
                this,
                object : androidx.lifecycle.Observer<HealthAssess> {
                    override fun onChanged(healthAssess: HealthAssess) {
                        lastPageSize = healthAssess.assessment_list.size
                        // Branches on the page number reported by the response, not the local
                        // pageNo; page 1 replaces the accumulated list, and later pages append to
                        // it.
                        if (healthAssess.page_no == 1) {
                            if (healthAssess != null) {
                                refreshLayout.finishRefresh()
                                assessments.clear()
                                assessments.addAll(healthAssess.assessment_list)
                                adapter?.setNewData(assessments)
                            }
                        } else {
                            assessments.addAll(healthAssess.assessment_list)
                            adapter?.setNewData(assessments)
                            refreshLayout.finishLoadMore()
                        }
                    }
                }
            )

        // mTag identifies this registration so onDestroy can remove the same listener.
        NetStatusUtils.setOnNetStateChangeListener(
            requireContext(),
            mTag!!,
            object : NetStatusUtils.OnNewStateChangeListener {
                override fun onNetStatus(hasNet: Boolean) {
                    if (hasNet) {
                        refreshLayout.autoRefresh()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStatusUtils.removeObserve(requireContext(), mTag!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
