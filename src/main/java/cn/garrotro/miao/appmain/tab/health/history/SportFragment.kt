/*
 * Shows a sport history panel with calorie, weight and step summaries, three line charts and an
 * evaluation list. initView reads the page type from the arguments and sets the date range: the
 * last seven days on the data page, or the host report activity's range on the report page.
 * lazyLoad observes the view model's sport LiveData and fills the text fields and charts from it.
 * requestSportData sends the shared startTime, endTime and currentUnit to the view model, and runs
 * on resume, on refresh and after a choice in the date dialog.
 */
package cn.garrotro.miao.appmain.tab.health.history

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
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

class SportFragment : BaseModelFragment<HistoryModel>() {

    // 基础引用
    private lateinit var pageType: String
    /**
     * Range bounds in epoch milliseconds. They stay 0 until initView sets them, and stay 0 on a
     * report page whose host is not HealthReportActivity.
     */
    private var startTime = 0L
    private var endTime = 0L

    private lateinit var consumeChart: ChartInitV6
    private lateinit var weightChart: ChartInitV6
    private lateinit var stepChart: ChartInitV6
    private lateinit var evaluateAdapter: HealthEvaluateAdapter


    // 当前时间单位
    private var currentUnit: String = HistoryModel.unit[0]

    /**
     * Both bounds are formatted as yyyy-MM-dd and sent with an empty third argument and the
     * current unit; the response is read only through the sportLiveData observer set up in
     * lazyLoad.
     */
    private fun requestSportData() {
        mViewModel.getHealthSport(
            TimeUtils.millis2String(startTime, "yyyy-MM-dd"),
            TimeUtils.millis2String(endTime, "yyyy-MM-dd"),
            "",
            currentUnit
        )
    }

    companion object {

        private const val PAGE_TYPE_KEY = "page_type"

        @JvmStatic
        fun newInstance(pageType: String): SportFragment {
            val fragment = SportFragment()
            val bundle = Bundle()
            bundle.putString(PAGE_TYPE_KEY, pageType)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView(view: View) {
        // 页面类型
        arguments?.let {
            pageType = it.getString(PAGE_TYPE_KEY).toString()
        }
        //  view的初始化
        requireView().findViewById<TextView>(R.id.tvAvgKcal).let {
            CommonUtils.settingCommonNumberFonts(context, it)
        }
        requireView().findViewById<TextView>(R.id.tvTimes).let {
            CommonUtils.settingCommonNumberFonts(context, it)
        }
        requireView().findViewById<TextView>(R.id.tvStarWeight).let {
            CommonUtils.settingCommonNumberFonts(context, it)
        }
        requireView().findViewById<TextView>(R.id.tvWeight).let {
            CommonUtils.settingCommonNumberFonts(context, it)
        }
        requireView().findViewById<TextView>(R.id.tvSportStep).let {
            CommonUtils.settingCommonNumberFonts(context, it)
        }
        requireView().findViewById<TextView>(R.id.tvTargetWeight).let {
            CommonUtils.settingCommonNumberFonts(context, it)
        }

        // Each chart wrapper pairs a string key with one LineChart view; lazyLoad later feeds each
        // one its own series through setChartData.
        consumeChart = ChartInitV6(
            "sport_consume",
            requireView().findViewById<LineChart>(R.id.sportPowerChart)
        )
        // 体重趋势图
        weightChart = ChartInitV6(
            "sport_weight",
            requireView().findViewById<LineChart>(R.id.sportChart)
        )

        // 步数图
        stepChart = ChartInitV6(
            "sport_step",
            requireView().findViewById<LineChart>(R.id.stepChart)
        )

        // 点评内容
        requireView().findViewById<RecyclerView>(R.id.rvEvaluate).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        evaluateAdapter = HealthEvaluateAdapter(R.layout.health_evaluate_item)
        requireView().findViewById<RecyclerView>(R.id.rvEvaluate).adapter = evaluateAdapter

        // 几定日期选择
        requireView().findViewById<LinearLayout>(R.id.llDate).setOnClickListener {
            showDialog()
        }


        // 页面类型，如果不是报告页（趋势页)
        if (pageType == HealthModel.PAGE_TYPE.HEALTH_DATA) {

            requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.GONE

            // Going six days back from now and including today gives a seven-day window, which
            // fits the default unit[0].
            startTime = System.currentTimeMillis() - 6 * 24 * 60 * 60 * 1000L
            endTime = System.currentTimeMillis()

            requireView().findViewById<Group>(R.id.group).visibility = View.GONE


        }
        // 报告页
        else if (pageType == HealthModel.PAGE_TYPE.HEALTH_REPORT) {

            requireView().findViewById<LinearLayout>(R.id.llDate).visibility = View.GONE
            requireView().findViewById<Group>(R.id.group).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCompany).visibility = View.VISIBLE

            if (activity is HealthReportActivity) {

                // The casts are guarded by the is check above; the report page then shows the
                // range chosen by the host activity instead of a date picker.
                startTime = (activity as HealthReportActivity).mReportDataStart
                endTime = (activity as HealthReportActivity).mReportDataEnd
            }

        }
    }

    override fun lazyLoad() {

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and a recreated
        // view registers a fresh observer.
        mViewModel.sportLiveData.observe(viewLifecycleOwner, Observer {


            // 统计 +状态数据
            requireView().findViewById<TextView>(R.id.tvAvgKcal).text =
                it.burnsCaloriesHis.avgCal
            requireView().findViewById<TextView>(R.id.tvTimes).text =
                it.burnsCaloriesHis.recordTimes

            // Null or empty weight and step values show the "- -" placeholder instead of a blank
            // field.
            if (it.weightHis.initial.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvStarWeight).text = "- -"
            } else {
                requireView().findViewById<TextView>(R.id.tvStarWeight).text = it.weightHis.initial
            }

            if (it.weightHis.current.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvWeight).text = "- -"
            } else {
                requireView().findViewById<TextView>(R.id.tvWeight).text = it.weightHis.current
            }

            if (it.weightHis.target.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvTargetWeight).text = "- -"
            } else {
                requireView().findViewById<TextView>(R.id.tvTargetWeight).text = it.weightHis.target
            }

            if (it.stepsHis.avgSteps.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvSportStep).text = "- -"
            } else {
                requireView().findViewById<TextView>(R.id.tvSportStep).text = it.stepsHis.avgSteps
            }

            //  图标视图（序列集合）
            val powerList = it.burnsCaloriesHis.list
            val weightList = it.weightHis.list
            val stepList = it.stepsHis.list

            // 机能消耗
            val powerY = ArrayList<Float>()
            val powerX = ArrayList<String>()
            val weightY = ArrayList<Float>()
            val weightX = ArrayList<String>()
            val stepY = ArrayList<Float>()
            val stepX = ArrayList<String>()

            // 数据处理 集合要反转
            for (p in powerList.indices) {

                // The loop walks the list from last to first, so the chart gets it reversed; with
                // size 3, p = 0, 1, 2 reads indexes 2, 1, 0.
                val realIndex = powerList.size - p - 1

                // A label of ten or more characters is cut to characters 5 to 9, so a yyyy-MM-dd
                // value becomes MM-dd; shorter labels are used as they are.
                if (powerList[realIndex].timeValue.length >= 10) {
                    powerX.add(powerList[realIndex].timeValue.substring(5, 10))
                } else {
                    powerX.add(powerList[realIndex].timeValue)
                }

                // A missing value is plotted as 0, so the x and y lists stay the same length and
                // every label keeps a point.
                if (powerList[realIndex].value.isNullOrEmpty()) {
                    powerY.add(0f)
                } else {
                    powerY.add(powerList[realIndex].value.toFloat())
                }

            }

            // The calorie series goes to the chart only after the whole list is converted, with y
            // values first and x labels second.
            consumeChart.setChartData(powerY, powerX)

            // 体重趋势
            // 数据处理 集合要反转
            for (bt in weightList.indices) {

                // Same reversal and label trimming as the calorie loop, applied to the weight
                // history.
                val realIndex = weightList.size - bt - 1

                if (weightList[realIndex].timeValue.length >= 10) {
                    weightX.add(weightList[realIndex].timeValue.substring(5, 10))
                } else {
                    weightX.add(weightList[realIndex].timeValue)
                }

                if (weightList[realIndex].value.isNullOrEmpty()) {
                    weightY.add(0f)
                } else {
                    weightY.add(weightList[realIndex].value.toFloat())
                }

            }

            // 数据显示
            weightChart.setChartData(weightY, weightX)

            // 步数统计
            for (bp in stepList.indices) {


                // Same reversal for the step history; each of the three series is built and set on
                // its own.
                val realIndex = stepList.size - bp - 1


                if (stepList[realIndex].timeValue.length >= 10) {
                    stepX.add(stepList[realIndex].timeValue.substring(5, 10))
                } else {
                    stepX.add(stepList[realIndex].timeValue)
                }
                if (stepList[realIndex].value.isNullOrEmpty()) {
                    stepY.add(0f)
                } else {
                    stepY.add(stepList[realIndex].value.toFloat())
                }
            }

            stepChart.setChartData(stepY, stepX)

        })


    }


    /**
     * Replaces the whole evaluation list with the given items; nothing in this fragment loads
     * them, so the caller supplies the data.
     */
    fun onEvaluateDataBack(data: ArrayList<CommentItem>) {
        evaluateAdapter.setNewData(data)
    }

    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)
        // A pull refresh or a programmatic refresh re-requests with whatever range and unit are
        // current at that moment.
        requestSportData()
    }


    override fun onResume() {
        super.onResume()
        // Each resume requests again, so data for the current range reloads on every return to the
        // fragment.
        requestSportData()
    }


    fun showDialog() {
        // autoDismiss and dismissOnTouchOutside are both false, so the popup closes only through
        // the dialog's own logic.
        val dialog = DateBottomDialog(requireContext(), "")

        XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .enableDrag(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
        // The listener is attached after show(); the dialog's selection callbacks reach it only
        // once it is set.
        dialog.setOnDataSelectListener(object : DateBottomDialog.OnDataSelectListener {
            override fun onItemSelect(bean: TimeBean?) {
                bean?.let {
                    requireView().findViewById<TextView>(R.id.tvDate).text = it.desc
                    // Maps the chosen description to a unit: one year uses unit[2], three months
                    // uses unit[1], and seven days, one month or any other text use unit[0].
                    when (it.desc) {
                        "近1年" -> {
                            currentUnit = HistoryModel.unit[2]
                        }
                        "近7日" -> {
                            currentUnit = HistoryModel.unit[0]
                        }
                        "近1个月" ->
                            currentUnit = HistoryModel.unit[0]
                        "近3个月" ->
                            currentUnit = HistoryModel.unit[1]
                        else -> {
                            currentUnit = HistoryModel.unit[0]
                        }
                    }
                    //时间请求改变
                    this@SportFragment.startTime = it.starTime
                    this@SportFragment.endTime = it.endTime
                    requestSportData()
                }
            }
        })

    }

    override fun getLayoutId(): Int {

        return R.layout.health_module_fragment_sport
    }
}
