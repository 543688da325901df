/*
 * Shows a sleep history line chart, the average sleep and the record count for a date range.
 * initView reads the page type and sets the first range: the last six days up to now on the health
 * data page, or the report activity's range on the report page. loadData sends that range with the
 * current unit to the view model, on resume, on refresh and after a date pick. The observer set in
 * lazyLoad turns each sleepLineData result into labels and values for sleepChart.
 */
package cn.garrotro.miao.appmain.tab.health.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.health.model.HistoryModel
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity
import cn.garrotro.miao.appmain.tab.health.timedialog.DateBottomDialog
import cn.garrotro.miao.base.BaseModelFragment
import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.utils.CommonUtils

import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup

import kotlin.jvm.JvmStatic

/**
 * 睡眠
 */
class SleepFragment : BaseModelFragment<HistoryModel>() {

    /**
     * Set only from the arguments written by newInstance, so the fragment must be created through
     * it before initView compares the page type.
     */
    private lateinit var pageType: String
    private var startTime: Long = 0
    private var endTime: Long = 0
    private lateinit var sleepChart: ChartInitV6
    /**
     * Sent with every request; only a date pick in showDialog changes it.
     */
    private var currentUnit = HistoryModel.unit[0]

    companion object {
        private const val pageTypeKey = "page_type"

        @JvmStatic
        fun newInstance(pageType: String) =
                SleepFragment().apply {
                    arguments = Bundle().apply {
                        putString(pageTypeKey, pageType)
                    }
                }
    }

    private fun loadData(){
        // Both ends are formatted at day precision, so the time of day in startTime and endTime is
        // dropped.
        mViewModel.getHealthSleep(TimeUtils.millis2String(startTime, "yyyy-MM-dd"),
            TimeUtils.millis2String(endTime, "yyyy-MM-dd"), "", currentUnit)
    }

    override fun initView(view: View) {
        arguments?.let {
            pageType = it.getString(pageTypeKey).toString()
        }

        sleepChart = ChartInitV6("sleep",
            requireView().findViewById(R.id.sleepChart) as LineChart
        )
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById<TextView>(R.id.tvAvgSleep))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById<TextView>(R.id.tvTimes))
        requireView().findViewById<LinearLayout>(R.id.llDate).setOnClickListener {
            showDialog()
        }

        if (pageType == HealthModel.PAGE_TYPE.HEALTH_DATA){
            requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.GONE
            // last six days up to now
            startTime = System.currentTimeMillis() - 6 * 24 * 60 * 60 * 1000L
            endTime = System.currentTimeMillis()
        }else if (pageType == HealthModel.PAGE_TYPE.HEALTH_REPORT){
            requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.VISIBLE
            // If the host is not a HealthReportActivity, both times keep their default of 0.
            activity?.let {
                if (it is HealthReportActivity){
                    startTime = it.mReportDataStart
                    endTime = it.mReportDataEnd
                }
            }
        }
    }

    override fun lazyLoad() {
        mViewModel.sleepLineData.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.tvAvgSleep).text = it.avgTime
            requireView().findViewById<TextView>(R.id.tvTimes).text = it.recordTimes
            val sWeekData = it.list
            val weekTimeValueArr = arrayListOf<String>()
            val weekSleepData = arrayListOf<Float>()
            // index runs from the last element down to the first (size 3 gives 2, 1, 0), so the
            // chart gets the points in reverse list order.
            for (i in sWeekData.indices) {
                val index = sWeekData.size - i - 1
                val timeValue =  sWeekData[index].timeValue
                // For a yyyy-MM-dd prefix, characters 5 to 9 are the MM-dd part; shorter strings
                // are used whole.
                if (timeValue.length >= 10) {
                    //因为只显示月，日，所以将整段日期时间截取掉
                    weekTimeValueArr.add(timeValue.substring(5, 10))
                } else {
                    weekTimeValueArr.add(timeValue)
                }

                val strValue = sWeekData[index].value
                // A null or empty value is plotted as 0; any other text goes through toFloat,
                // which throws on non-numeric input.
                if (strValue.isNullOrEmpty()) {
                    weekSleepData.add(0f)
                } else {
                    weekSleepData.add(strValue.toFloat())
                }

            }
            sleepChart.setChartData(weekSleepData, weekTimeValueArr)
        })
    }

    override fun getLayoutId(): Int = R.layout.health_module_fragment_sleep

    override fun onRefresh(refresh: Boolean) {
        super.onRefresh(refresh)
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to the page fetches the current range again.
        loadData()
    }

    /**
     * show dialog
     */
    fun showDialog() {
        //底部dialog
        val dialog = DateBottomDialog(requireContext(), "")
        // With autoDismiss and outside-touch dismissal turned off, the dialog closes only through
        // its own code.
        XPopup.Builder(context).moveUpToKeyboard(false).enableDrag(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
        // A null selection is ignored and leaves the range and unit as they were.
        dialog.setOnDataSelectListener {
            if (it != null) {
                //设置当前时间单位
                requireView().findViewById<TextView>(R.id.tvDate).text = it.desc
                // Seven days and one month use unit[0], three months use unit[1], and one year
                // uses unit[2]; any other label falls back to unit[0].
                when (it.desc) {
                    "近7日" -> currentUnit = HistoryModel.unit[0]
                    "近1个月" -> currentUnit = HistoryModel.unit[0]
                    "近3个月" -> currentUnit = HistoryModel.unit[1]
                    "近1年" -> currentUnit = HistoryModel.unit[2]
                    else -> currentUnit = HistoryModel.unit[0]
                }

                startTime = it.starTime
                endTime = it.endTime
                loadData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
