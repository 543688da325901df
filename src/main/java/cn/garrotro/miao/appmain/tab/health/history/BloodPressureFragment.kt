/*
 * Shows blood pressure and heart rate history as two line charts for a chosen date range,
 * measurement slot and unit. initView builds both charts, reads the page type from the arguments
 * and sets the starting range: the last seven days on the health data page, or the range held by
 * HealthReportActivity on the report page. lazyLoad observes historyBpLiveData and turns each
 * response into chart series. onResume, onRefresh and both dialogs request data through
 * getHealthBp using the shared fields startTime, endTime, selectedMeasure and selectedUnit.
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

class BloodPressureFragment : BaseModelFragment<HistoryModel>() {

    /**
     * Set from the arguments in initView; a missing key becomes the text "null", which matches
     * neither page type, so the range stays at zero.
     */
    private lateinit var pageType: String

    private lateinit var pressChart: ChartInitV6
    private lateinit var heartChart: ChartInitV6

    /**
     * Range ends in milliseconds, sent to the view model as yyyy-MM-dd strings.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    private val measureValues = arrayListOf("第一次测量", "第二次测量", "第三次测量", "第四次测量", "第五次测量")
    /**
     * Replaced by the measure dialog's choice.
     */
    private var selectedMeasure: String = measureValues[0]
    /**
     * Replaced by the unit that the date dialog maps from the chosen range.
     */
    private var selectedUnit: String = HistoryModel.unit[0]

    /**
     * Results are not returned here; they arrive through historyBpLiveData, which lazyLoad
     * observes.
     */
    private fun loadHealthData() {
        mViewModel.getHealthBp(TimeUtils.millis2String(startTime, "yyyy-MM-dd"), TimeUtils.millis2String(endTime, "yyyy-MM-dd"), selectedMeasure,
                selectedUnit)
    }

    override fun getLayoutId(): Int {
        return R.layout.health_module_fragment_bloodpressure
    }

    override fun initView(view: View) {
        pressChart = ChartInitV6("bloodpress", view.findViewById<LineChart>(R.id.pressChart))
        heartChart = ChartInitV6("heart", view.findViewById<LineChart>(R.id.rateChart))

        arguments?.let {
            pageType = it.getString(PAGE_TYPE_KEY).toString()
        }

        view.findViewById<LinearLayout>(R.id.llDate).setOnClickListener {
            showDateDialog()
        }

        view.findViewById<LinearLayout>(R.id.llTime).setOnClickListener {
            showMeasureDialog()
        }

        if (pageType == HealthModel.PAGE_TYPE.HEALTH_DATA) {
            view.findViewById<LinearLayout>(R.id.llDate).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tvCompany).visibility = View.GONE
            // 86400000 ms is one day, so going back six days and counting today covers seven
            // calendar days; the product of 518400000 still fits in an Int.
            startTime = System.currentTimeMillis() - 86400000 * 6
            endTime = System.currentTimeMillis()
        } else if (pageType == HealthModel.PAGE_TYPE.HEALTH_REPORT) {
            view.findViewById<LinearLayout>(R.id.llDate).visibility = View.GONE
            view.findViewById<TextView>(R.id.tvCompany).visibility = View.VISIBLE
            // The range is copied only when the host is HealthReportActivity; any other host
            // leaves both ends at zero.
            with(activity) {
                if (this is HealthReportActivity) {
                    startTime = mReportDataStart
                    endTime = mReportDataEnd
                }
            }
        }
    }

    override fun lazyLoad() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        mViewModel.historyBpLiveData.observe(viewLifecycleOwner, Observer { t ->
            val bloodPressureHis = t.bloodPressureHis
            val heartRateHis = t.heartRateHis

            val systolicList = ArrayList<Float>()
            val diastolicList = ArrayList<Float>()
            val xList = ArrayList<String>()

            val heartRateList = ArrayList<Float>()
            val xTimeList = ArrayList<String>()

            // Entries are read in reverse order; labels keep only the "MM-dd" part of the time
            for (i in 0 until bloodPressureHis.size) {
                // Walks the list from last to first, so the response's last element becomes the
                // chart's left-most point.
                val index = bloodPressureHis.size - i - 1
                val timeValue = bloodPressureHis[index].timeValue
                // For a value shaped like yyyy-MM-dd, characters 5 to 9 are the month and day;
                // shorter values are used whole to avoid an out-of-range substring.
                if (timeValue.length >= 10) {
                    xList.add(timeValue.substring(5, 10))
                } else {
                    xList.add(timeValue)
                }
                systolicList.add(bloodPressureHis[index].systolic.toFloat())
                diastolicList.add(bloodPressureHis[index].diastolic.toFloat())
            }

            // Key 0 is systolic and key 1 diastolic; the two colours are matched to the series in
            // the same order.
            val pressListMap = HashMap<Int, List<Float>>()
            pressListMap[0] = systolicList
            pressListMap[1] = diastolicList
            pressChart.setChartData(pressListMap, xList, arrayOf("#F6BD16", "#877FFE"))

            for (i in 0 until heartRateHis.size) {
                val index = heartRateHis.size - i - 1
                val timeValue = heartRateHis[index].timeValue
                if (timeValue.length >= 10) {
                    xTimeList.add(timeValue.substring(5, 10))
                } else {
                    xTimeList.add(timeValue)
                }
                val value = heartRateHis[index].value
                // A null or empty reading is plotted as 0 so the value list stays as long as the
                // label list.
                if (value.isNullOrEmpty()) {
                    heartRateList.add(0f)
                } else {
                    heartRateList.add(heartRateHis[index].value.toFloat())
                }
            }

            // Uses its own label list because heart rate entries can differ in number and time
            // from blood pressure entries.
            heartChart.setChartData(heartRateList, xTimeList)
        })
    }


    /**
     * A pull-to-refresh reloads using the current range, measure and unit.
     */
    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)
        loadHealthData()
    }

    private fun showMeasureDialog() {
        val dialog = StringBottomDialog(requireContext(), measureValues)
        XPopup.Builder(context).moveUpToKeyboard(false)
                .enableDrag(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
        // Picking a slot updates the label and the measure, then reloads with the range and unit
        // unchanged.
        dialog.setOnDataSelectListener(object : StringBottomDialog.OnDataSelectListener {
            override fun onItemSelect(timeBean: String) {
                requireView().findViewById<TextView>(R.id.tvTime).text = timeBean
                selectedMeasure = timeBean
                mViewModel?.getHealthBp(TimeUtils.millis2String(startTime, "yyyy-MM-dd"), TimeUtils.millis2String(endTime, "yyyy-MM-dd"), selectedMeasure,
                        selectedUnit)
            }
        })
    }


    override fun onResume() {
        super.onResume()
        loadHealthData()
    }

    private fun showDateDialog() {
        val dialog = DateBottomDialog(requireContext(), "")
        XPopup.Builder(context).moveUpToKeyboard(false)
                .enableDrag(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
        dialog.setOnDataSelectListener(object : DateBottomDialog.OnDataSelectListener {
            override fun onItemSelect(bean: TimeBean?) {
                if (bean != null) {
                    requireView().findViewById<TextView>(R.id.tvDate).text = bean.desc
                    // Seven days and one month share unit[0], three months use unit[1] and one
                    // year uses unit[2]; any other label falls back to unit[0].
                    when (bean.desc) {
                        "近7日" -> selectedUnit = HistoryModel.unit[0]
                        "近1个月" -> selectedUnit = HistoryModel.unit[0]
                        "近3个月" -> selectedUnit = HistoryModel.unit[1]
                        "近1年" -> selectedUnit = HistoryModel.unit[2]
                        else -> selectedUnit = HistoryModel.unit[0]
                    }
                    // The range is updated before loadHealthData so the request uses the newly
                    // chosen dates.
                    startTime = bean.getStarTime()
                    endTime = bean.getEndTime()
                    loadHealthData()
                }
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val PAGE_TYPE_KEY = "page_type"


        /**
         * Stores the page type under PAGE_TYPE_KEY, where initView reads it back.
         */
        @JvmStatic
        fun newInstance(pageType: String): BloodPressureFragment {
            val args = Bundle()
            args.putString(PAGE_TYPE_KEY, pageType)
            val result = BloodPressureFragment()
            result.arguments = args
            return result
        }
    }
}
