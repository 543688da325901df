/*
 * Shows a health assessment page with two vertical lists, featured assessments and free assessment
 * categories, both filled from one HealthModel request made through HomeModel, plus a history
 * button. homeModel is lateinit and assigned only in initView, so initView must run before
 * lazyLoad; pull-to-refresh simply reruns lazyLoad. The two visibility flags are shared by the
 * scroll, resume and un-hide paths, so each list's exposure event is logged once each time it
 * comes into view. Item taps and the history button open H5 pages whose URLs come from H5Urls.
 */
package cn.garrotro.miao.main.health.fragment

import android.graphics.Rect
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.data.entity.AssessmentRecordEntity
import cn.garrotro.data.entity.CategoryListEntity
import cn.garrotro.data.entity.ConfigVOListEntity
import cn.garrotro.data.entity.HealthModel
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.main.health.adapter.AssessNormalAdapter
import cn.garrotro.miao.main.health.adapter.AssessV2Adapter
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonLog

import kotlinx.android.synthetic.main.fragment_health_assessment_page_v2.*

/**
 * 健康测评V2版本的Fragment
 */
class HealthAssessmentV2Fragment : BaseFragment() {
    // Set in initView and used by both the history click and lazyLoad to issue requests.
    private lateinit var homeModel: HomeModel
    // Holds only the most recently created manager, which belongs to the free list, because
    // initView reassigns it.
    private var layoutManager: LinearLayoutManager? = null
    private var assessCarefullyAdapter: AssessV2Adapter? = null
    private var assessNormalAdapter: AssessNormalAdapter? = null

    /**
     * 精选评测商品模块全局可见性（是否对用户可见）
     */
    private var globalVisibleRectCarefully = false
    // Counterpart of globalVisibleRectCarefully for the free list; it holds the last observed
    // state, not the current one.
    var globalVisibleRectNormal = false

    /**
     * 跟踪判断精选商品和免费评测列表的可见性，用于埋点，调用时机：在onHiddenChanged、滑动事件时调用
     */
    private fun trackVisibility() {
        //精选商品模块
        val rect1 = Rect()
        // getGlobalVisibleRect returns true when any part of the view is on screen, so this is
        // true even for a partially visible list.
        val tempGlobalVisibleRectCarefully = mRvAssessCarefully?.getGlobalVisibleRect(rect1)!!
        // Only a change of state counts, and an event fires only on the false-to-true change: a
        // first scroll that shows the list logs once, further scrolls while it stays visible log
        // nothing, and scrolling it away then back logs again.
        if (tempGlobalVisibleRectCarefully != globalVisibleRectCarefully) {
            globalVisibleRectCarefully = tempGlobalVisibleRectCarefully
            if (globalVisibleRectCarefully) {
                StatisticsUtil.statisticsOnEvent(context, "he_hei_qua", "健康页_健康评测_精选评测")
            }
        }

        //免费评测列表模块
        val rect2 = Rect()
        val tempGlobalVisibleRectNormal = mRvAssessNormal?.getGlobalVisibleRect(rect2)!!
        if (tempGlobalVisibleRectNormal != globalVisibleRectNormal) {
            globalVisibleRectNormal = tempGlobalVisibleRectNormal
            if (globalVisibleRectNormal) {
                StatisticsUtil.statisticsOnEvent(context, "he_hei_fre", "健康页_健康评测_免费测评")
            }
        }
    }

    /**
     * 初始化view及点击事件
     */
    override fun initView(view: View) {
        // Only pull-to-refresh is used; load-more is disabled because the whole page comes from
        // one request.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { lazyLoad() }

        // Every scroll of the root re-evaluates both lists, relying on trackVisibility to log only
        // on state changes.
        rlRoot.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            trackVisibility()
        })

        homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        layoutManager = LinearLayoutManager(activity)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        assessCarefullyAdapter = AssessV2Adapter()
        mRvAssessCarefully?.layoutManager = layoutManager
        mRvAssessCarefully?.adapter = assessCarefullyAdapter

        // A fresh manager is needed because a RecyclerView LayoutManager can be attached to only
        // one RecyclerView at a time.
        layoutManager = LinearLayoutManager(activity)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        assessNormalAdapter = AssessNormalAdapter()
        mRvAssessNormal?.layoutManager = layoutManager
        mRvAssessNormal?.adapter = assessNormalAdapter

        // The double-click guard returns early, so a rapid second tap neither logs nor sends a
        // request.
        ivHistory?.setOnClickListener { v -> if (BaseUtils.isDoubleClick(v.id)) return@setOnClickListener
            StatisticsUtil.statisticsOnEvent(context, "he_hei_his", "健康页_健康评测_查看历史")
            homeModel.assessmentRecords(object : ProgressSuscriber<List<AssessmentRecordEntity>>() {
                override fun onErro(code: Int, msg: String?) {
                    super.onErro(code, msg)
                    CommonLog.e("assessmentRecords onErro code : $code msg : $msg")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    CommonLog.e("assessmentRecords onErro e : $e")
                }

                override fun onNext(t: List<AssessmentRecordEntity>) {
                    super.onNext(t)
                    CommonLog.d("assessmentRecords t : $t")
                    // Records are fetched only to decide whether any exist; the history page
                    // itself is opened with empty id arguments and position 0.
                    if (t.isNotEmpty()) {
                        ModuleJumpUtil_New.toJump(this@HealthAssessmentV2Fragment.context, H5Urls.getMiaoHealthFileUrl("history", "", "", 0))
                    } else {
                        MToast.showToast("暂无历史记录")
                    }
                }
            })
        }

        // The event id is suffixed with the tapped item's id, so each featured item is counted
        // separately; the URL carries the id and list position.
        assessCarefullyAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = assessCarefullyAdapter?.getItem(position) as ConfigVOListEntity?
            StatisticsUtil.statisticsOnEvent(context, "he_hei_qua_" + item!!.id, "健康页_健康评测_精选评测商品")
            ModuleJumpUtil_New.toJump(context, H5Urls.getMiaoHealthFileUrl("payinfo", "id", item.id.toString(), position))
        }
        // Same pattern as the featured list, but with the free-list event prefix and the freeList
        // page.
        assessNormalAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = assessNormalAdapter?.getItem(position) as CategoryListEntity?
            StatisticsUtil.statisticsOnEvent(context, "he_hei_fre_" + item!!.id, "健康页_健康评测_免费评测类")
            ModuleJumpUtil_New.toJump(context, H5Urls.getMiaoHealthFileUrl("freeList", "id", item.id.toString(), position))
        }
        mRvAssessNormal?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            CommonLog.d("mRvAssessNormal hasFocus $hasFocus")
        }
        mRvAssessCarefully?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            CommonLog.d("mRvAssessCarefully hasFocus $hasFocus")
        }
    }

    // Fetches all page content in one request; both error callbacks only stop the refresh spinner
    // and log, leaving earlier list data in place.
    override fun lazyLoad() {
        homeModel.getHealthIndexList(object : ProgressSuscriber<HealthModel>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                refreshLayout.finishRefresh()
                CommonLog.d("getHealthIndexList onErro code : $code msg : $msg")
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                refreshLayout.finishRefresh()
                CommonLog.d("getHealthIndexList onError $e")
            }

            override fun onNext(t: HealthModel) {
                super.onNext(t)
                refreshLayout?.finishRefresh()
                CommonLog.d("getHealthIndexList : $t")
                // replaceData swaps out each list's whole contents, so a refresh never appends
                // duplicates.
                assessCarefullyAdapter?.replaceData(t.configVOList)
                assessNormalAdapter?.replaceData(t.categoryList)

                // A section's title is shown only when its list has at least one item;
                // vHolderBottom follows the featured list, not the free one.
                if (assessCarefullyAdapter?.data != null && assessCarefullyAdapter?.data?.size != 0) {
                    tvCarefullyTitle?.visibility = View.VISIBLE
                    vHolderBottom?.visibility = View.VISIBLE
                } else {
                    tvCarefullyTitle?.visibility = View.GONE
                    vHolderBottom?.visibility = View.GONE
                }
                if (assessNormalAdapter?.data != null && assessNormalAdapter?.data?.size != 0) {
                    tvNormalTitle?.visibility = View.VISIBLE
                } else {
                    tvNormalTitle?.visibility = View.GONE
                }

                // Titles come from dictionary entries: top_area sets the featured title and
                // bottom_area sets the free title, other codes are ignored, and a repeated code
                // leaves the last value.
                for (index in t.sysDictList) {
                    if (index.dicCode == "top_area") {
                        tvCarefullyTitle?.text = index.dicValue
                    } else if (index.dicCode == "bottom_area") {
                        tvNormalTitle?.text = index.dicValue
                    }
                }
            }
        })

        // Runs right after the request is issued, not from onNext, so it measures the layout as it
        // stands at that moment.
        onHiddenChanged(false)//跟踪一次可见性
    }

    // Visibility is checked only when the fragment is shown again; hiding does not reset the
    // flags.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            trackVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        CommonLog.d("onResume")
        // Resuming goes through the same path as un-hiding so returning to the page can record
        // exposure again.
        onHiddenChanged(false)//重新跟踪可见性
    }

    // Supplies the layout whose views (refreshLayout, rlRoot, the lists and titles) are reached
    // through the synthetic accessors.
    override fun getLayoutId(): Int = R.layout.fragment_health_assessment_page_v2

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
