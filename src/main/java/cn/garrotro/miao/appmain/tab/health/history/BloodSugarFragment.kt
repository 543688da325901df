/*
 * Draws a blood-sugar line chart for one date range and one measurement label, using HistoryModel
 * to fetch the data and redrawing whenever its LiveData emits. initView reads the page-type
 * argument and sets startTime and endTime. They become either a window ending now or the report
 * range held by a HealthReportActivity host. lazyLoad attaches the chart observer. onResume,
 * onRefresh and the two bottom-sheet pickers change the shared range, measure or unit fields and
 * then call loadHealthBg to request fresh data.
 */
package cn.garrotro.miao.appmain.tab.health.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.health.model.HistoryModel
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity
import cn.garrotro.miao.appmain.tab.health.timedialog.DateBottomDialog
import cn.garrotro.miao.appmain.tab.health.timedialog.StringBottomDialog
import cn.garrotro.miao.appmain.tab.health.timedialog.TimeBean
import cn.garrotro.miao.base.BaseModelFragment
import cn.garrotro.miao.custom.chart.LineChart

import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup

import kotlin.jvm.JvmStatic

class BloodSugarFragment : BaseModelFragment<HistoryModel>() {
    /**
     * Assigned in initView; touching it before then throws because it is lateinit.
     */
    private lateinit var sugarChart: ChartInitV6
    private val measureValues = arrayListOf("空腹", "餐前", "餐后", "睡前")
    /**
     * Starts at the first of the four labels; loadHealthBg appends a fixed suffix before sending
     * it.
     */
    private var currentMeasure = measureValues[0]
    /**
     * Replaced in showDialog according to the chosen range label.
     */
    private var currentUnit = HistoryModel.unit[0]

    //  页面类型
    private lateinit var pageType: String
    /**
     * Epoch milliseconds. They stay 0 until initView sets them, and stay 0 on a report page whose
     * host is not a HealthReportActivity.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    //获取血糖数据
    private fun loadHealthBg() {
        // Both bounds are cut to day strings, so any time of day is dropped. The result is not
        // returned here; it arrives later through historyBgLiveData.
        mViewModel.getHealthBg(TimeUtils.millis2String(startTime, "yyyy-MM-dd"), TimeUtils.millis2String(endTime, "yyyy-MM-dd"), currentMeasure + "血糖", currentUnit)
    }

    private fun showMeasureDialog() {
        val dialog = StringBottomDialog(requireContext(), measureValues)
        XPopup.Builder(context).moveUpToKeyboard(false).enableDrag(true).autoDismiss(false).dismissOnTouchOutside(false)
                .asCustom(dialog).show()
        dialog.setOnDataSelectListener(object : StringBottomDialog.OnDataSelectListener {
            override fun onItemSelect(timeBean: String) {

                // The label and measure are updated before reloading, so the request uses the
                // newly picked value.
                requireView().findViewById<TextView>(R.id.tvTime).text = timeBean
                currentMeasure = timeBean
                loadHealthBg()
            }
        })


    }

    companion object {
        private const val pageTypeKey = "page_type"

        @JvmStatic
        fun newInstance(pageType: String): BloodSugarFragment {
            val fragment = BloodSugarFragment()
            val bundle = Bundle()
            bundle.putString(pageTypeKey, pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        arguments?.let {
            // The string template turns a missing key into the text "null", which matches neither
            // page type, so neither branch below runs. If arguments is null, pageType stays unset
            // and the when check throws.
            pageType = "${it.getString(pageTypeKey)}"
        }
        sugarChart = ChartInitV6("bloodsugar", requireView().findViewById<LineChart>(R.id.dietChart))
        requireView().findViewById<LinearLayout>(R.id.llDate).setOnClickListener { showDialog() }
        requireView().findViewById<LinearLayout>(R.id.llTime).setOnClickListener { showMeasureDialog() }
        when {
            pageType == HealthModel.PAGE_TYPE.HEALTH_DATA -> {
                //  测量界面
                requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.GONE
                // Six days back plus today gives seven calendar days once both ends are cut to
                // dates. The product, 518,400,000 ms, fits in an Int.
                startTime = System.currentTimeMillis() - 6 * 24 * 60 * 60 * 1000
                endTime = System.currentTimeMillis()
            }
            pageType == HealthModel.PAGE_TYPE.HEALTH_REPORT -> {
                //  报告界面

                requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.VISIBLE
                // The report range is taken only when the host activity is a HealthReportActivity.
                activity?.also {
                    if(it is HealthReportActivity){
                        startTime = it.mReportDataStart
                        endTime = it.mReportDataEnd
                    }
                }

            }
        }


    }

    override fun lazyLoad() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        mViewModel.historyBgLiveData.observe(viewLifecycleOwner, Observer {
            val valueList = ArrayList<Float>()
            val timeList = ArrayList<String>()
            var i = 0
            while (i < it.size) {
                // Reads from the last element to the first, so the list order is reversed; for a
                // size of 3 it visits indices 2, 1, 0.
                val time = it[it.size - i - 1].timeValue
                if (time.length >= 10) {
                    // For a yyyy-MM-dd-style stamp this keeps only the MM-dd part as the axis
                    // label; shorter strings are used whole.
                    timeList.add(time.substring(5, 10))
                } else {
                    timeList.add(time)
                }

            // A null or empty value is plotted as 0; non-numeric text would make toFloat throw.
            valueList.add(if (it[it.size - i - 1].value.isNullOrEmpty()) 0f else it[it.size - i - 1].value.toFloat())
            i++
        }
        sugarChart.setChartData(valueList, timeList)

    })
    }

    override fun onResume() {
        super.onResume()
        // Every resume fetches again, so returning to this page refreshes the chart.
        loadHealthBg()
    }

    override fun getLayoutId(): Int {
        return R.layout.health_module_fragment_bloodsugar
    }

    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)
        loadHealthBg()
    }


    fun showDialog() {
        val dialog = DateBottomDialog(requireContext(), "")


        XPopup.Builder(context).moveUpToKeyboard(false).enableDrag(true).autoDismiss(false).dismissOnTouchOutside(false)
                .asCustom(dialog).show()
        dialog.setOnDataSelectListener(object : DateBottomDialog.OnDataSelectListener {

            override fun onItemSelect(bean: TimeBean?) {
                bean?.let {
                    requireView().findViewById<TextView>(R.id.tvDate).text = it.desc

                    // The first two labels and any unknown label use unit[0]; the third uses
                    // unit[1] and the fourth uses unit[2].
                    when (it.desc) {
                        "近7日" -> {
                            currentUnit = HistoryModel.unit[0]
                        }
                        "近1个月" -> {
                            currentUnit = HistoryModel.unit[0]
                        }
                        "近3个月" -> {
                            currentUnit = HistoryModel.unit[1]
                        }
                        "近1年" -> {
                            currentUnit = HistoryModel.unit[2]
                        }
                        else -> {
                            currentUnit = HistoryModel.unit[0]
                        }
                    }
                    // The chosen bean's bounds replace the range before reloading.
                    startTime = it.starTime
                    endTime = it.endTime
                    loadHealthBg()
                }
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
