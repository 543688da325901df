/*
 * Shows the health report for one order. It takes the order id and time range from the launching
 * intent, then asks HealthModel for the report detail and for the history tabs. Report detail
 * fills the header image, the rising and falling index lists with their fold toggles, and the
 * evaluate button. It also sorts comment items into diet and sport lists. History data builds a
 * ViewPager of one fragment per tab. registerUIChange hands the matching list to the current page,
 * and it runs both when detail data arrives and whenever the pager changes its primary page, so
 * the page receives the list whichever of the two happens last.
 */
package cn.garrotro.miao.appmain.tab.health.report

import android.graphics.Color
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.garrotro.domain.appmian.health.CommentItem
import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.health.adapter.HealthReportAdapter
import cn.garrotro.miao.appmain.tab.health.history.DietFragment
import cn.garrotro.miao.appmain.tab.health.history.SportFragment
import cn.garrotro.miao.appmain.tab.health.HealthFragmentManager
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.health.report.dilaog.ReportDataDialog
import cn.garrotro.miao.appmain.tab.service.listener.AppBarStateChangeListener
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.BaseModelActivity
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.player.utils.ImageUtils
import cn.garrotro.miao.statistis.StatisticsUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.hjq.bar.OnTitleBarListener

import kotlinx.android.synthetic.main.health_activity_report.*

@Route(path = "/appmain/HealthReportActivity")
class HealthReportActivity : BaseModelActivity<HealthModel>() {
    override fun getLayoutId(): Int = R.layout.health_activity_report
    // Assigned only in the healthHistory observer and read by the iv_Function click handler to
    // build the tab-picking dialog.
    private lateinit var mHistoryListVo: List<HealthHistoryVo>
    // Set in setPrimaryItem to the page the pager is showing; registerUIChange decides what to
    // send by this fragment's type.
    private var mCurrentFragment: BaseFragment? = null

    // Read from the "startTime" and "endTime" intent extras, with 0 when an extra is absent.
    var mReportDataStart: Long = 0L
    var mReportDataEnd: Long = 0L

    private lateinit var mUpAdapter: HealthReportAdapter
    private lateinit var mDownAdapter: HealthReportAdapter

    // Filled by the report detail observer; each delivery appends entries and nothing here clears
    // them.
    var sportData: ArrayList<CommentItem> = arrayListOf()
    var dietData: ArrayList<CommentItem> = arrayListOf()
    //当前展示的订单id
    var mOrderId: String = "0"
    // Stays "0" until report detail arrives; it is appended to the evaluate page URL when
    // tvEvaluate is clicked.
    var mEvaluateId: String = "0"
    override fun onStart() {
        super.onStart()
        // Start and end tracking use the same page key, so each visible stretch of the page is
        // reported as one session.
        StatisticsUtil.trackPageStart("stageReportDetails3")
    }

    override fun onStop() {
        StatisticsUtil.trackPageEnd("stageReportDetails3")
        super.onStop()
    }

    override fun initData() {
        // The same order id is sent with the detail request and passed to every tab fragment the
        // pager creates.
        mOrderId = intent.getStringExtra("orderId")
        mReportDataStart = intent.getLongExtra("startTime", 0L)
        mReportDataEnd = intent.getLongExtra("endTime", 0L)
        // Uses mDownAdapter and mUpAdapter, which are created in initView, so both must exist
        // before detail data is delivered.
        viewModel.reportDetailData.observe(lifecycleOwner, Observer {
            mEvaluateId = it.id.toString()
            ImageUtils.loadPicsFitWidth(this, it.product_img, R.mipmap.common_banner_bg, R.mipmap.common_banner_bg, ivHeader)
            // An empty or null list hides its title and fold toggle; the toggle appears only above
            // 3 entries, so 5 entries show it and 3 do not.
            if (it.fall_indexes.isNullOrEmpty()) {
                tvDown.setVisibility(View.GONE)
                ll_rv_down_fold.setVisibility(View.GONE)
            } else {
                tvDown.setVisibility(View.VISIBLE)
                if (it.fall_indexes.size > 3) {
                    ll_rv_down_fold.setVisibility(View.VISIBLE)
                } else {
                    ll_rv_down_fold.setVisibility(View.GONE)
                }
                // addData adds the entries to the adapter's existing items rather than replacing
                // them.
                mDownAdapter.addData(it.fall_indexes)
            }
            if (it.up_indexes.isNullOrEmpty()) {
                tvUp.setVisibility(View.GONE)
                ll_rv_up_fold.setVisibility(View.GONE)
            } else {
                tvUp.setVisibility(View.VISIBLE)
                if (it.up_indexes.size > 3) {
                    ll_rv_up_fold.setVisibility(View.VISIBLE)
                } else {
                    ll_rv_up_fold.setVisibility(View.GONE)
                }
                mUpAdapter.addData(it.up_indexes)
            }
            // Values other than "2" and "3" leave the button's visibility unchanged.
            if (it.comment_status == "2") {//显示添加评价
                tvEvaluate.setVisibility(View.VISIBLE)
            } else if (it.comment_status == "3") {//显示 已评价
                tvEvaluate.setVisibility(View.GONE)
            }
            if (!it.comment_items.isNullOrEmpty()) {
                var list = it.comment_items
                for (i in list.indices) {
                    // Only post "6" (sport) and post "3" (diet) are kept; items with any other
                    // post value are dropped.
                    if (list[i].health_manager_post == "6") {
                        sportData.add(list[i])
                    } else if (list[i].health_manager_post == "3") {
                        dietData.add(list[i])
                    }
                }
                // Sends the new lists to the page already showing, if it is a diet or sport page.
                registerUIChange()

            }

        })
        viewModel.healthHistory.observe(lifecycleOwner, Observer {
            mHistoryListVo = it as ArrayList<HealthHistoryVo>

            mHistoryPage.run {
                // Setting the limit to the tab count keeps every page alive, so switching tabs
                // does not rebuild fragments.
                offscreenPageLimit = it.size
                setNoScroll(true)
                adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                    override fun getCount(): Int {
                        return it.size
                    }

                    // Returning null means the adapter saves no fragment state to restore later.
                    override fun saveState(): Parcelable? {
                        return null
                    }

                    override fun getItem(position: Int): Fragment {
                        // Each page is built for the report screen from its tab type and the
                        // current order id.
                        return HealthFragmentManager.createFragment(HealthModel.PAGE_TYPE.HEALTH_REPORT, it[position].tabType, mOrderId)
                    }

                    override fun getPageTitle(position: Int): CharSequence? {
                        return it[position].tabName
                    }

                    // ViewPager calls this whenever the primary page is set. Recording the
                    // fragment and pushing data here lets a newly shown diet or sport page receive
                    // lists that were loaded earlier.
                    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                        mCurrentFragment = obj as BaseFragment
                        registerUIChange()
                        super.setPrimaryItem(container, position, obj)
                    }
                }
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        // Positions 0 to 6 each map to their own tracking key; any later position
                        // is not tracked.
                        when (position) {
                            0 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportCompliance_tab")
                            1 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportFood_tab")
                            2 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportSport_tab")
                            3 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportBloodPressure_tab")
                            4 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportSuger_tab")
                            5 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportSleep_tab")
                            6 -> StatisticsUtil.trackViewAppClick(getChildAt(position), "reportMood_tab")
                            else -> {
                            }

                        }
                    }

                })
            }
        })

        viewModel.getReportDetailData(mOrderId)
        viewModel.loadHealthHistory()
    }

    /**
     * 界面刷新
     */
    fun registerUIChange() {
        // A null fragment, or one that is neither diet nor sport, receives nothing.
        when (val fragment = mCurrentFragment) {
            is DietFragment ->
                fragment.onEvaluateDataBack(dietData)
            is SportFragment ->
                fragment.onEvaluateDataBack(sportData)
        }
    }

    override fun initView() {
        BarUtils.setStatusBarColor(this, Color.WHITE)

        BarUtils.addMarginTopEqualStatusBarHeight(titleBarReport)

        titleBarReport.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {

            }
        })
        rv_down.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Both lists use the same item layout; the mode string and mDefaultItemCount (2 for down,
        // 3 for up) are the only differences.
        mDownAdapter = HealthReportAdapter(R.layout.health_report_recycle_item, "down").apply {
            mDefaultItemCount = 2
        }
        rv_down.adapter = mDownAdapter

        rv_up.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mUpAdapter = HealthReportAdapter(R.layout.health_report_recycle_item, "up").apply {
            mDefaultItemCount = 3
        }
        rv_up.adapter = mUpAdapter

        //tab样式设置
        val ll = mTabView.getChildAt(0) as LinearLayout
        // The tab view's first child is the strip that holds the tabs, so the divider settings
        // here draw a line between adjacent tabs.
        ll.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        ll.dividerDrawable = ContextCompat.getDrawable(mContext, R.mipmap.service_health_tab_line) //分割线
        ll.dividerPadding = SizeUtils.dp2px(18f)//分割线padding 18
        // Tab titles come from getPageTitle once the history observer sets the pager adapter.
        mTabView.setupWithViewPager(mHistoryPage)

        ll_rv_down_fold.setOnClickListener {
            // While folded the label reads "展开" (expand), otherwise "折叠" (fold). Each click turns
            // the arrow 180 degrees from its current angle over 500 ms, and notifyDataSetChanged
            // rebinds the list with the new fold state.
            mDownAdapter.isFold = !mDownAdapter.isFold
            if (mDownAdapter.isFold) {
                tv_down_text.setText("展开")
            } else {
                tv_down_text.setText("折叠")
            }
            iv_down_arrow.animate().rotation(iv_down_arrow.getRotation() + 180)
                .setDuration(500).start()
            mDownAdapter.notifyDataSetChanged()
        }

        ll_rv_up_fold.setOnClickListener {
            // Same toggle as the falling list, applied to the rising list.
            mUpAdapter.isFold = !mUpAdapter.isFold
            if (mUpAdapter.isFold) {
                tv_up_text.setText("展开")
            } else {
                tv_up_text.setText("折叠")
            }
            iv_up_arrow.animate().rotation(iv_up_arrow.getRotation() + 180)
                .setDuration(500).start()
            mUpAdapter.notifyDataSetChanged()
        }
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                // The shortcut icon shows only when the app bar is fully collapsed and is hidden
                // in every other state.
                if (state == State.EXPANDED) {//展开状态
                    iv_Function.visibility = View.GONE
                } else if (state == State.COLLAPSED) {//折叠状态
                    iv_Function.visibility = View.VISIBLE
                } else {//中间状态
                    iv_Function.visibility = View.GONE
                }
            }
        })
        iv_Function.setOnClickListener {
            // The dialog lists the history tabs; tapping one scrolls the pager smoothly to that
            // position.
            var dlg = ReportDataDialog(this, mHistoryListVo)
            dlg.show()
            dlg.onTagsClickListener = object : ReportDataDialog.OnTagsClickListener {
                override fun onTagClick(position: Int) {
                    mHistoryPage.setCurrentItem(position, true)
                }
            }
        }

        tvEvaluate.setOnClickListener {
            // The evaluate page URL is the base from H5Urls with the report id appended.
            ModuleJumpUtil_New.toJump(mContext, H5Urls.getHealthEvaluate() + mEvaluateId)
        }
    }
}
