/*
 * Shows a diet history page: an average calorie figure, a record count, a three-line meal chart
 * and a list of evaluation comments. initView picks the date range from the page type: a seven-day
 * default with a date picker, or the range held by the hosting report activity. loadData, run on
 * every resume and refresh, asks HistoryModel for diet stats over startTime..endTime in
 * currentUnit. lazyLoad's observer then fills the text views and rebuilds the chart. initView must
 * run before loadData or onEvaluateDataBack, because pageType, dietChart and evaluateAdapter are
 * lateinit.
 */
package cn.garrotro.miao.appmain.tab.health.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.health.CommentItem
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.adapter.HealthEvaluateAdapter
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.health.model.HistoryModel
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity
import cn.garrotro.miao.appmain.tab.health.timedialog.DateBottomDialog
import cn.garrotro.miao.appmain.tab.health.timedialog.TimeBean
import cn.garrotro.miao.base.BaseModelFragment
import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup

class DietFragment : BaseModelFragment<HistoryModel>() {

    companion object {
        private const val PAGE_TYPE_KEY: String = "page_type"

        /**
         * The page type travels in the arguments Bundle, which initView reads back into pageType.
         */
        @JvmStatic
        fun newInstance(pageType: String): DietFragment{
            val fragment = DietFragment()
            val bundle = Bundle()
            bundle.putString(PAGE_TYPE_KEY, pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var pageType: String
    private var startTime: Long = 0
    private var endTime: Long = 0
    private  lateinit var dietChart: ChartInitV6
    /**
     * Starts at unit[0], the same unit the date dialog assigns to its seven-day option, so the
     * default range and unit agree.
     */
    private var currentUnit: String = HistoryModel.unit[0]

    override fun getLayoutId(): Int = R.layout.health_module_fragment_diet

    override fun initView(view: View) {
        arguments?.let {
            pageType = it.getString(PAGE_TYPE_KEY).toString()
        }
        dietChart = ChartInitV6("diet", requireView().findViewById<LineChart>(R.id.dietChart))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvAvgKcal))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvTimes))

        requireView().findViewById<RecyclerView>(R.id.rvEvaluate).apply {
            layoutManager = LinearLayoutManager(this@DietFragment.context, LinearLayoutManager.VERTICAL, false)
            evaluateAdapter = HealthEvaluateAdapter(R.layout.health_evaluate_item)
            adapter = evaluateAdapter
        }

        requireView().findViewById<LinearLayout>(R.id.llDate).setOnClickListener {
            showDialog()
        }

        if (HealthModel.PAGE_TYPE.HEALTH_DATA == pageType) {
            requireView().findViewById<LinearLayout>(R.id.llDate).let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvCompany).let {
                it.visibility = View.GONE
            }
            // six days back, so the range covers the last seven days
            startTime = System.currentTimeMillis() - 518400000L
            endTime = System.currentTimeMillis()
        } else if (HealthModel.PAGE_TYPE.HEALTH_REPORT == pageType) {
            requireView().findViewById<LinearLayout>(R.id.llDate).let {
                it.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvCompany).let {
                it.visibility = View.VISIBLE
            }
            (activity as? HealthReportActivity)?.let {
                // If the host is not a HealthReportActivity, both bounds stay 0.
                startTime = it.mReportDataStart
                endTime = it.mReportDataEnd
            }
        }

    }

    override fun lazyLoad() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never touches a dead view.
        mViewModel.dietLiveData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.tvAvgKcal).text = it.avgCal
            requireView().findViewById<TextView>(R.id.tvTimes).text = it.recordTimes

            // A null or empty history leaves the chart as it was; only the two text views are
            // updated.
            it.nutritionHis?.let {nutritionHis ->
                if (nutritionHis.isNotEmpty()) {
                    val breakfastList = ArrayList<Float>()
                    val lunchList = ArrayList<Float>()
                    val dinnerList = ArrayList<Float>()
                    val xList = ArrayList<String>()
                    for (index in nutritionHis.indices) {
                        // Reads the list back to front, so the chart order is the reverse of the
                        // received order; with 3 items, index 0 reads item 2 and index 2 reads
                        // item 0.
                        val healthDietStatsItem = nutritionHis[nutritionHis.size - index-1]
                        // x-axis label: the MM-dd part of a yyyy-MM-dd date
                        if (healthDietStatsItem.timeValue.length >= 10) {
                            xList.add(healthDietStatsItem.timeValue.substring(5, 10))
                        }else{
                            xList.add(healthDietStatsItem.timeValue)
                        }

                        val breakfast = healthDietStatsItem.breakfast
                        // A missing or empty value is drawn as 0 so all three lists keep the same
                        // length as xList. A non-numeric value makes toFloat throw
                        // NumberFormatException.
                        if (breakfast == null || breakfast.isEmpty()) {
                            breakfastList.add( 0f)
                        } else {
                            breakfastList.add(breakfast.toString().toFloat())
                        }

                        val lunch = healthDietStatsItem.lunch
                        if (lunch == null || lunch.isEmpty()) {
                            lunchList.add(0f)
                        } else {
                            lunchList.add(lunch.toString().toFloat() )
                        }

                        val dinner = healthDietStatsItem.dinner
                        if (dinner == null || dinner.isEmpty()) {
                            dinnerList.add(0f)
                        } else {
                            dinnerList.add(dinner.toString().toFloat())
                        }
                    }
                    // Keys 0, 1 and 2 hold breakfast, lunch and dinner, and the colour array
                    // passed below follows that same order.
                    var dataMap: HashMap<Int, List<Float>> = HashMap<Int, List<Float>>()
                    dataMap[0] = breakfastList
                    dataMap[1] = lunchList
                    dataMap[2] = dinnerList
                    dietChart.setChartData(dataMap, xList, arrayOf("#A49272", "#f6bd16", "#877ffe"))
                }
            }


        })
    }

    private fun loadData() {
        mViewModel.let {
            // Both bounds are sent as yyyy-MM-dd, so only the calendar day of each timestamp
            // matters.
            it.getHealthDiet(TimeUtils.millis2String(startTime, "yyyy-MM-dd"), TimeUtils.millis2String(endTime, "yyyy-MM-dd"), "", currentUnit)
        }
    }

    /**
     * Set in initView; setting data before then throws UninitializedPropertyAccessException.
     */
    private lateinit var evaluateAdapter: HealthEvaluateAdapter

    /**
     * Replaces the whole comment list rather than appending to it.
     */
    fun onEvaluateDataBack(data: ArrayList<CommentItem>) {
        evaluateAdapter.setNewData(data)
    }

    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)
        loadData()
    }

    /**
     * Reloads on every resume, so returning to the page fetches the current range again.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showDialog(){
        val dialog = DateBottomDialog(requireContext(), "")
        // Neither autoDismiss nor a touch outside closes this popup, so the dialog itself must
        // handle closing.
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
                    // Maps the chosen label to a query unit: the first two options share unit[0],
                    // the third uses unit[1] and the fourth unit[2]. Any other label falls back to
                    // unit[0].
                    currentUnit = when (bean.desc) {
                        "近7日" -> HistoryModel.unit[0]
                        "近1个月" -> HistoryModel.unit[0]
                        "近3个月" -> HistoryModel.unit[1]
                        "近1年" -> HistoryModel.unit[2]
                        else -> HistoryModel.unit[0]
                    }
                    startTime = bean.starTime
                    endTime = bean.endTime
                    // The new range and unit take effect at once, without waiting for the next
                    // resume.
                    loadData()
                }
            }
        })
    }

}
