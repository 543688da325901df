/*
 * Shows a week of sport health data for one profile: a line chart of daily steps, the day with the
 * most steps, and the calories, duration and distance of the latest entry. newInstance stores the
 * type, profile id and position in the arguments. initView reads them back, builds the ChartInit,
 * and sets the number fonts and the default description. lazyLoad then gets the HealthDataModel,
 * observes its healthDataByTime list and issues the first request. Each posted list goes to
 * dealPageData for its last entry and to updateStepView for all entries, while bus events for a
 * refresh request, a saved input or a deletion call refresh again.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.ExplainPage
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.utils.CommonUtils
import com.calmeren.foldtextview.FoldTextView
import java.math.BigDecimal

/**
 * 运动类型的数据展示页
 */
class SportContent: BaseFragment() {
    private var position: Int = 0

    companion object{
        private const val TYPE_KEY = "type"//健康数据类型
        private const val PROFILE_ID_KEY="profileId"//用户ID
        private const val POSITION_KEY = "position"

        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int): SportContent{
            val fragment = SportContent()
            val args = Bundle()
            args.putString(TYPE_KEY, param1)
            args.putString(PROFILE_ID_KEY, id)
            args.putInt(POSITION_KEY, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_health_data_content_sport
    }

    private var chartInit: ChartInit? = null
    private var pageData: HealthDataVo? = null
    private var model: HealthDataModel? = null
    private var sportType = ""
    private var profileId = ""
    /**
     * Reused on every updateStepView call to hold the highest step count and its date_time; both
     * are reset before each scan.
     */
    private var stepSummary : HealthDataVo? = HealthDataVo()//步数数据结构
    /**
     * 86,400,000 as an Int; seven days is 604,800,000, still within Int range, and refresh
     * subtracts it from a Long.
     */
    private var dayMillis = 24 * 60 * 60 *1000//一天的毫秒数

    /**
     * 步数图表的数据展示
     */
    private fun updateStepView(list: List<HealthDataVo>) {
        val stepArray = ArrayList<Float>()
        val xArray = ArrayList<String>()
        // For steps 3, 7, 7 the scan below ends with 7 and the second entry's date_time.
        stepSummary?.steps = 0
        stepSummary?.date_time = ""
        (0 until list.size).forEach {
            // The strict ">" keeps the earliest of equal maxima. If no entry exceeds 0, date_time
            // stays empty.
            if (stepSummary != null && list[it].steps > stepSummary!!.steps ){
                stepSummary!!.steps = list[it].steps //最多的步数
                stepSummary!!.date_time = list[it].date_time //最多步数的时间
            }
            stepArray.add(list[it].steps.toFloat())
            // Every entry adds a chart value, but only entries whose date_time has at least 10
            // characters add a label, taken from index 5 to 9.
            if (list[it].date_time.length >= 10){
                xArray.add(list[it].date_time.substring(5,10))
            }
        }

        // The step overview is shown only when the highest step count is not 0.
        if (stepSummary != null && stepSummary!!.steps != 0){
            requireView().findViewById<LinearLayout>(R.id.llStep).visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.llStep).visibility = View.GONE
        }

        // When no entry has a positive step count, this shows 0 and the time line shows only the
        // unit suffix.
        requireView().findViewById<TextView>(R.id.tvHeightStep).text = stepSummary?.steps.toString()
        requireView().findViewById<TextView>(R.id.tvStepTime).text = stepSummary?.date_time.toString() + "(步)"

        //图表数据展示
        if (chartInit != null){
            chartInit!!.setChartData(stepArray, xArray)
        }
    }


    /**
     * Rounds calories to a whole number and divides distance by 1000 before rounding, so 1500
     * shows 2. sport_times is multiplied by 1000 because formatDuration counts milliseconds. Title
     * and description come from the first explain item only and are left unchanged when explain is
     * null or empty.
     */
    private fun dealPageData(healthDataVo: HealthDataVo) {
        requireView().findViewById<TextView>(R.id.tv_kcal).text = fourToFive(healthDataVo.calories.toDouble()).toString()
        requireView().findViewById<TextView>(R.id.tv_time).text = formatDuration(healthDataVo.sport_times * 1000L)
        requireView().findViewById<TextView>(R.id.tv_distance).text = fourToFive((healthDataVo.distance / 1000f).toDouble()).toString()
        if (healthDataVo.explain != null && healthDataVo.explain.size > 0){
            requireView().findViewById<TextView>(R.id.tvTitle).text = healthDataVo.explain[0].evaluate
            requireView().findViewById<FoldTextView>(R.id.tvDesc).text =  healthDataVo.explain[0].data_explain
        }
    }

    /**
     * 四舍五入
     */
    fun fourToFive(i: Double): BigDecimal? {
        // BigDecimal(double) keeps the exact binary value, and HALF_UP at scale 0 rounds .5 away
        // from zero: 2.5 becomes 3, 2.4 becomes 2.
        val bg = BigDecimal(i)
        return bg.setScale(0, BigDecimal.ROUND_HALF_UP)
    }

    override fun initView(view: View) {
        sportType = arguments?.get(TYPE_KEY).toString()
        profileId = arguments?.get(PROFILE_ID_KEY).toString()
        // getString(...).toString() turns a missing key into the text "null"; position falls back
        // to 0.
        arguments?.run {
            sportType = getString(TYPE_KEY).toString()
            profileId = getString(PROFILE_ID_KEY).toString()
            position = getInt(POSITION_KEY)
        }

        //步数总览的基本设置
        requireView().findViewById<LinearLayout>(R.id.llStep).visibility = View.VISIBLE
        //图表初始化
        chartInit = ChartInit(sportType, requireView().findViewById<LineChart>(R.id.chart))

        //消耗卡路里
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tv_kcal))
        //时间
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tv_time))
        //跑动距离
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tv_distance))
        //步数
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvHeightStep))

        //点击跳转说明页
        requireView().findViewById<LinearLayout>(R.id.ll_desc).setOnClickListener {
            startActivity(Intent(context, ExplainPage::class.java))
        }

        requireView().findViewById<FoldTextView>(R.id.tvDesc).text = "研究表明，增加身体运动量可带来诸多收益。"
    }

    override fun lazyLoad() {
        // refresh reaches the model through a safe call, so a refresh before this assignment
        // requests nothing.
        model = ViewModelProviders.of(this).get(HealthDataModel::class.java)

        model?.healthDataByTime?.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()){
                // The last list element is treated as the latest entry for the summary numbers,
                // while the whole list feeds the step chart.
                pageData = it[it.size - 1]
                dealPageData(it[it.size - 1])
                updateStepView(it)
            }else{
                // With an empty list the chart is cleared and the texts are reset from a new
                // HealthDataVo, and the step overview stays visible with 0 and no time.
                if (chartInit != null){
                    chartInit!!.setChartData(ArrayList<Float>(), ArrayList<String>())
                }
                requireView().findViewById<FoldTextView>(R.id.tvDesc).text = "研究表明，增加身体运动量可带来诸多收益。"
                dealPageData(HealthDataVo())
                requireView().findViewById<TextView>(R.id.tvHeightStep).text = "0"
                requireView().findViewById<LinearLayout>(R.id.llStep).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvStepTime).text = ""
            }
        })

        //刷新页面请求
        refresh(profileId)

        // A refresh request carries a profile id that replaces profileId, while the input and
        // delete events below re-query the current one.
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java).observe(viewLifecycleOwner, Observer {
            refresh(it)
        })

        //数据录入成功之后的回调刷新数据
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java).observe(viewLifecycleOwner, Observer {
            refresh(profileId)
        })

        //删除成功之后的回调刷新数据
        LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java).observe(viewLifecycleOwner, Observer {
            refresh(profileId)
        })
    }

    fun refresh(id: String){
        profileId = id
        val endTime = System.currentTimeMillis()
        // The query window is the last seven days up to now, with both bounds passed as
        // millisecond strings.
        val startTime = endTime - 7 * dayMillis
        model?.getHealthDataByTime("peroid", profileId, startTime.toString(), endTime.toString(), "1")
    }

    /**
     * 转换时间
     */
    private fun formatDuration(duration: Long): String {
        // Splits milliseconds into whole minutes and leftover seconds and drops zero parts: 125000
        // gives 2'5'', 60000 gives 1', and anything below 1000 gives 0.
        val minute = duration / 60000
        val second = (duration - minute * 60 * 1000) / 1000
        val builder = StringBuilder()
        if (minute > 0) {
            builder.append("$minute'")
        }
        if (second > 0) {
            builder.append("$second''")
        }
        return if (builder.isEmpty()) {
            "0"
        } else {
            builder.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
