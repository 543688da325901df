/*
 * Draws a donut chart of mood shares for a date range, with a percentage label for each of four
 * moods. initView reads the page type from the arguments, sets up the chart and picks the range.
 * In the data page it is the last 7 days and can be changed in a picker; in the report page it
 * comes from the hosting HealthReportActivity. onResume, onRefresh and a picker choice call
 * requestMoodData, which shares startTime, endTime and currentUnit with the picker. The
 * moodLiveData observer set up in lazyLoad then rebuilds the chart and labels.
 */
package cn.garrotro.miao.appmain.tab.health.history

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import cn.garrotro.domain.appmian.health.HealthHistoryMoodVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.health.model.HistoryModel
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity
import cn.garrotro.miao.appmain.tab.health.timedialog.DateBottomDialog
import cn.garrotro.miao.base.BaseModelFragment
import cn.garrotro.miao.utils.CommonUtils

import com.blankj.utilcode.util.TimeUtils
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.health_module_fragment_mood.*

/**
 *  健康版块----情绪Fragment.（饼状图显示）
 */
class MoodFragment : BaseModelFragment<HistoryModel>() {

    //情绪详情-页面类型
    private lateinit var pageType: String
    //时间单位
    private var currentUnit: String = HistoryModel.unit[0]
    //设置默认的开始时间和结束时间
    private var startTime:Long = 0
    // Both stay 0 until initView or the picker sets them, so a page type matching neither branch
    // requests with both at 0.
    private var endTime:Long = 0

    // Pass the page type in the arguments Bundle so that initView can read it back.
    companion object {
        private const val PAGE_TYPE_KEY = "page_type"

        @JvmStatic
        fun newInstance(pageType: String): MoodFragment {
            val fragment = MoodFragment()
            val bundle = Bundle()
            bundle.putString(PAGE_TYPE_KEY, pageType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.health_module_fragment_mood

    // pageType is lateinit, so arguments must be present, as newInstance ensures, or the when
    // below throws. A missing key becomes the text "null", which matches no branch.
    override fun initView(view: View) {
        arguments?.let {
            //获取情绪详情-页面类型
            pageType = "${it.getString(PAGE_TYPE_KEY)}"
        }

        //设置字体
        CommonUtils.settingCommonNumberFonts(context, tvBadValue)
        CommonUtils.settingCommonNumberFonts(context, tvVeryGoodValue)
        CommonUtils.settingCommonNumberFonts(context, tvGoodValue)
        CommonUtils.settingCommonNumberFonts(context, tvNormalValue)

        //初始化图表
        pChart.usePercentValues = false
        pChart.isDrawHoleEnabled = true
        pChart.description.isEnabled = false
        pChart.drawEntryLabels = false
        pChart.holeColor = Color.TRANSPARENT
        pChart.isRotationEnabled = false
        pChart.isHighlightPerTapEnabled = false
        pChart.legend.isEnabled = false
        // The hole takes 80 percent of the radius, so the pie draws as a thin ring.
        pChart.holeRadius = 80f

        //显示默认扇形图
        showDefaultChart()

        //时间选择器
        llDate.setOnClickListener { showDialog() }

        //根据页面类型配置界面
        when(pageType){
            HealthModel.PAGE_TYPE.HEALTH_DATA -> {
                tvCompany.visibility = View.GONE
                llDate.visibility = View.VISIBLE

                //设置默认的开始时间和结束时间
                startTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 6L
                endTime = System.currentTimeMillis()
            }

            HealthModel.PAGE_TYPE.HEALTH_REPORT -> {
                tvCompany.visibility = View.VISIBLE
                llDate.visibility = View.GONE
                // Under any other activity the range stays 0 to 0.
                if (activity is HealthReportActivity) {
                    startTime = (activity as HealthReportActivity).mReportDataStart
                    endTime = (activity as HealthReportActivity).mReportDataEnd
                }
            }
        }
    }

    // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so updates
    // never touch views that are gone.
    override fun lazyLoad() {
        //监听情绪详情数据
        mViewModel.moodLiveData.observe(viewLifecycleOwner, Observer<ArrayList<HealthHistoryMoodVo>> { mData ->
            val values = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()

            //恢复UI上的默认值
            tvBadValue.text = "-%"
            tvVeryGoodValue.text = "-%"
            tvGoodValue.text = "-%"
            tvNormalValue.text = "-%"

            // An empty list redraws the placeholder ring and leaves all labels at "-%".
            if (mData.size <= 0){  //没有数据，显示默认图表
                showDefaultChart()
            } else {  //有数据
                // Each matched mood appends one entry and one color, keeping the two lists
                // index-aligned as setDefaultData needs. Moods outside the four strings are
                // skipped. Duplicates add extra slices, and the last one sets the label.
                for (i in 0 until mData.size) {
                    when (mData[i].mood) {
                        "一般" -> {
                            values.add(PieEntry(mData[i].percentage.toFloat(), "一般"))
                            tvNormalValue.text = "${mData[i].percentage}%"
                            colors.add(Color.parseColor("#FFE899"))
                        }
                        "好" -> {
                            values.add(PieEntry(mData[i].percentage.toFloat(), "好"))
                            tvGoodValue.text = "${mData[i].percentage}%"
                            colors.add(Color.parseColor("#F8D681"))
                        }
                        "很好" -> {
                            values.add(PieEntry(mData[i].percentage.toFloat(), "很好"))
                            tvVeryGoodValue.text = "${mData[i].percentage}%"
                            colors.add(Color.parseColor("#FFBA47"))
                        }
                        "很差" -> {
                            values.add(PieEntry(mData[i].percentage.toFloat(), "很差"))
                            tvBadValue.text = "${mData[i].percentage}%"
                            colors.add(Color.parseColor("#EC9126"))
                        }
                    }
                }

                setDefaultData(values,colors)
            }
        })
    }

    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)

        //请求情绪详情
        requestMoodData()
    }

    override fun onResume() {
        super.onResume()
        //请求情绪详情
        requestMoodData()
    }

    /**
     * 情绪详情-展示默认图表
     */
    private fun showDefaultChart(){
        // The placeholder gives 100 to "好" and 0 to the rest, so the whole ring shows one color.
        // The colors follow the same order as the entries.
        val values = ArrayList<PieEntry>()
        values.add(PieEntry(0f,"很差"))
        values.add(PieEntry(0f,"很好"))
        values.add(PieEntry(100f,"好"))
        values.add(PieEntry(0f,"一般"))

        val colors = ArrayList<Int>()
        colors.add(Color.parseColor("#EC9126"))
        colors.add(Color.parseColor("#FFBA47"))
        colors.add(Color.parseColor("#F8D681"))
        colors.add(Color.parseColor("#FFE899"))
        setDefaultData(values, colors)
    }

    /**
     * 设置饼图数据
     */
    fun setDefaultData(data: ArrayList<PieEntry>, colors: ArrayList<Int>) {
        // Slice colors are reused as value text colors, so each value prints in its slice's color.
        // Entry labels and the legend are off, so the empty dataset label never shows.
        val dataSet = PieDataSet(data, "")
        dataSet.colors = colors
        val pieData = PieData(dataSet)
        pieData.setValueTextColors(colors)
        pChart.data = pieData
        pChart.animate()
        pChart.notifyDataSetChanged()
        pChart.invalidate()
    }

    /**
     * 请求情绪详情
     */
    private fun requestMoodData(){
        // Both ends are sent as yyyy-MM-dd dates, an empty third argument and the current unit.
        // The result arrives through moodLiveData, not as a return value.
        mViewModel.getHealthMood(TimeUtils.millis2String(startTime,"yyyy-MM-dd"),
                TimeUtils.millis2String(endTime,"yyyy-MM-dd"),"",currentUnit)
    }

    /**
     * 时间选择器
     */
    fun showDialog() {
        // With autoDismiss and outside touches off, the popup closes only through its own
        // controls. The listener is attached after show, before any choice can be made.
        val dialog = DateBottomDialog(requireContext(), "")
        XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()

        //设置数据监听事件
        dialog.setOnDataSelectListener { bean ->
            bean?.let {
                tvDate.text = it.desc
                // "近7日" and "近1个月" both map to unit[0], "近3个月" to unit[1] and "近1年" to unit[2].
                // Any other text falls back to unit[0].
                currentUnit = when(it.desc){
                    "近7日" -> HistoryModel.unit[0]
                    "近1个月" -> HistoryModel.unit[0]
                    "近3个月" -> HistoryModel.unit[1]
                    "近1年" -> HistoryModel.unit[2]
                    else -> HistoryModel.unit[0]
                }
                // The picked range replaces the current one and is fetched at once. The picker is
                // reachable only on the data page, since llDate is hidden for reports.
                startTime = it.starTime
                endTime = it.endTime

                //请求情绪详情
                requestMoodData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
