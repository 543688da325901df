/*
 * Shows two compliance charts and two headline numbers for a date range that depends on the page
 * type. For the health data page, the range is the last six days up to now; for a report, it is
 * taken from the host HealthReportActivity. initView reads the arguments, builds one ChartInitV6
 * per chart and sets the range. loadData requests data for that range, and lazyLoad's observer
 * fills the text views and both charts each time complianceLiveData emits. Both onResume and
 * onRefresh call loadData, so they depend on initView having already set the dates and pageData.
 */
package cn.garrotro.miao.appmain.tab.health.history

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.health.model.HistoryModel
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity
import cn.garrotro.miao.base.BaseModelFragment
import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.utils.CommonUtils

import com.blankj.utilcode.util.TimeUtils

class ComplianceFragment : BaseModelFragment<HistoryModel>() {

    private lateinit var mPageType: String
    private var pageData: String = ""
    private lateinit var mChartOperV6: ChartInitV6
    private lateinit var hChartOperV6: ChartInitV6
    private var mStartTime: Long = 0L
    private var mEndTime: Long = 0L

    companion object {
        private const val PAGE_TYPE_KEY = "page_type"
        private const val PAGE_DATA_KEY = "page_data"

        /**
         * 创建某个类型的统计图表
         *
         * @param pageType 页面类型
         * @param pageData 页面数据
         */
        @JvmStatic
        fun newInstance(pageType: String, pageData: String): ComplianceFragment {
            val fragment = ComplianceFragment()
            val bundle = Bundle()
            bundle.putString(PAGE_TYPE_KEY, pageType)
            bundle.putString(PAGE_DATA_KEY, pageData)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 加载后台数据，模块加数据统一放在这里
     */
    private fun loadData() {
        // Both bounds are sent as yyyy-MM-dd strings, so the request covers whole days. The
        // six-day offset in initView therefore spans seven calendar days including today.
        mViewModel.getHealthCompliance(TimeUtils.millis2String(mStartTime,"yyyy-MM-dd"),TimeUtils.millis2String(mEndTime,"yyyy-MM-dd"),pageData)
    }

    override fun initView(view: View) {
        arguments?.let {
            // A missing argument becomes the text "null". That matches neither page type, so both
            // times stay 0.
            mPageType = it.getString(PAGE_TYPE_KEY).toString()
            pageData = it.getString(PAGE_DATA_KEY).toString()
        }

        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById<TextView>(R.id.tvHValue))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById<TextView>(R.id.tvMProgress))
        val chart = requireView().findViewById<LineChart>(R.id.mChart)
        // The M chart uses the percentage scale, and the H chart uses the bar-mode scale that goes
        // up to 1000.
        mChartOperV6 = ChartInitV6("compliance_m",chart)
        val hChart = requireView().findViewById<LineChart>(R.id.hChart)
        hChartOperV6 = ChartInitV6("compliance_h",hChart)

        when(mPageType){
            HealthModel.PAGE_TYPE.HEALTH_DATA ->{//健康数据页面，从六天前到现在
                requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.GONE
                /**
                 * Millis2String的时候会按照时区时间进行换算，所以注意时区
                 */
                mStartTime = System.currentTimeMillis() - 6 * 24 * 60 * 60 * 1000L
                mEndTime = System.currentTimeMillis()
            }
            HealthModel.PAGE_TYPE.HEALTH_REPORT ->{ //健康报告的日期取自报告页面
                requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.VISIBLE
                val activity = activity
                // With any other host activity, the start and end times stay at 0.
                if (activity is HealthReportActivity) {
                    mStartTime = activity.mReportDataStart
                    mEndTime = activity.mReportDataEnd
                }
            }
        }
    }

    /**
     * 懒加载的数据响应，在这里对数据进行赋值处理
     */
    override fun lazyLoad() {
        // Tied to viewLifecycleOwner, so each view instance gets its own observer, which is
        // removed when that view is destroyed.
        mViewModel.complianceLiveData.observe(viewLifecycleOwner){
            when(mPageType){
                HealthModel.PAGE_TYPE.HEALTH_DATA ->{//健康数据页面显示当前数值
                    requireView().findViewById<TextView>(R.id.tvHValue).text = it.curHvalue.toString()
                }
                else ->{ //其他页面显示结束时的数值
                    requireView().findViewById<TextView>(R.id.tvHValue).text = it.endHvalue.toString()
                }
            }
            // Keeps only the digits before the first ".", so "87.5" is shown as "87".
            requireView().findViewById<TextView>(R.id.tvMProgress).text = it.avgPercentageCompleted.split(".")[0]
            val hValue = it.hValueHis
            val hHis = it.complianceHis
            var hValues = ArrayList<Float>()
            val hLabels = ArrayList<String>()
            var mValues = ArrayList<Float>()
            val mLabels = ArrayList<String>()
            //适配H值
            if(hValue != null && hValue.isNotEmpty()) {
                // The list is walked from its end. setChartData reverses lists of seven or fewer
                // entries, so for those the chart gets the response's original order. Longer lists
                // reach the chart in reversed order.
                for (i in hValue.indices) {
                    val index = hValue.size - i - 1
                    val timeValue = hValue[index].timeValue
                    // Keeps characters 5 to 9 of the time string. Strings shorter than 10
                    // characters are used whole, which avoids substring's out-of-range error.
                    if (timeValue.length  >= 10) {
                        hLabels.add(timeValue.substring(5, 10))
                    }else{
                        hLabels.add(timeValue)
                    }
                    val value = hValue[index].value
                    // A missing or empty value is plotted as 0. A non-numeric value makes toFloat
                    // throw.
                    if (value == null || value.isEmpty()) {
                        hValues.add(0F)
                    } else {
                        hValues.add(value.toFloat())
                    }
                }
                hChartOperV6.setChartData(hValues, hLabels)
            }

            // A null or empty history skips the update, so that chart keeps its previous data.
            if(hHis != null && hHis.isNotEmpty()) {
                //适配M值
                for (i in hHis.indices) {
                    val index = hHis.size - i - 1
                    val timeValue = hHis[index].timeValue
                    if (timeValue.length >= 10) {
                        mLabels.add(timeValue.substring(5, 10))
                    } else {
                        mLabels.add(timeValue)
                    }

                    val value = hHis[index].value
                    if (value == null || value.isEmpty()) {
                        mValues.add(0F)
                    } else {
                        mValues.add(value.toFloat())
                    }
                }
                mChartOperV6.setChartData(mValues, mLabels)
            }
        }
    }

    override fun getLayoutId() = R.layout.health_module_fragment_compliance

    /**
     *
     * @param isPullRefresh 是否为下拉刷新
     */
    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)
        loadData()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
