/*
 * Shows a paged, vertically scrolling list of report items that grows as the user pulls up to load
 * more. initView builds the list, the load-more handler and a no-data placeholder. initData then
 * observes the view model's homeReportData and asks for the first page. Each page that arrives is
 * appended to the adapter and ends the load-more spinner. The observer uses mAdapter, noDataView
 * and mRefreshView, so initView must have run before any page is delivered.
 */
package cn.garrotro.miao.appmain.tab.health.report

import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.OrientationHelper
import cn.garrotro.domain.appmian.health.ReportHomeDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.adapter.HealthHomeReportAdapter
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.base.BaseModelActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.hjq.bar.OnTitleBarListener
import kotlinx.android.synthetic.main.uc_interim_report.*

@Route(path = "/appmain/InterimReport")
public class HealthHomeReport : BaseModelActivity<HealthModel>() {

    private lateinit var mAdapter: HealthHomeReportAdapter
    private lateinit var noDataView:ViewSkeletonScreen

    private var pageNo = 1
    private var pageSize = 20

    // Size of the most recent page; the load-more handler compares it with pageSize to decide
    // whether another page can exist.
    private var dataCount = 0

    override fun initData() {
        viewModel.homeReportData.observe(lifecycleOwner, object : Observer<ReportHomeDataVo> {
            override fun onChanged(it: ReportHomeDataVo?) {

                // Recorded before the emptiness check, so an empty page sets it to 0 and blocks
                // later load-more requests.
                dataCount = it!!.data.size

                if (it!!.data!=null && it!!.data.isNotEmpty()) {
                    mAdapter.addData(it!!.data)
                    noDataView.hide()
                }
                // Runs for every page, empty or not, so the spinner started by a pull-up always
                // stops.
                mRefreshView.finishLoadMore()
            }

        })
        viewModel.getReportHomeData(pageNo, pageSize)
    }

    override fun initView() {
        BarUtils.setStatusBarColor(this@HealthHomeReport, Color.WHITE)
        BarUtils.setStatusBarLightMode(this@HealthHomeReport, true)
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar)

        titleBar.setOnTitleBarListener(object :OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                this@HealthHomeReport.finish()
            }

            override fun onRightClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }

        })

        rvReport.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext,OrientationHelper.VERTICAL,false)
        mAdapter = HealthHomeReportAdapter(R.layout.health_home_report_item)
        rvReport.adapter = mAdapter
        mRefreshView.setEnableRefresh(false)
        mRefreshView.setOnLoadMoreListener {
            // Example: the first page returns 20 items, so dataCount is 20 and page 2 is
            // requested. If page 2 returns 7 items, the next pull-up stops here.
            pageNo +=1
            // fewer items than a full page means there is nothing more to load
            if (dataCount<pageSize){
                mRefreshView.finishLoadMore()
                return@setOnLoadMoreListener
            }

            viewModel.getReportHomeData(pageNo, pageSize)
        }

        // Placeholder shown over the refresh view from the start; it stays until a non-empty page
        // arrives.
        noDataView = Skeleton.bind(mRefreshView).load(R.layout.health_report_no_data).shimmer(false).show()


    }


    override fun getLayoutId() = R.layout.uc_interim_report
}
