/*
 * Drives a custom LineChart with a fixed Y-axis range and labels for one of ten named health
 * metrics, chosen once in init. The init block picks the range and labels for the type and pushes
 * a first Params setup: bar mode with one colour for "compliance_h" and "sport_step", line mode
 * with two colours otherwise. Each setChartData call first widens the Y range through adjustScale,
 * then writes the X labels, line colour and data into chart.params and hands the data to the
 * chart. maxValue and the label arrays are changed in place and never reset, so the axis only ever
 * grows over the life of one instance.
 */
package cn.garrotro.miao.appmain.tab.health.history

import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.custom.chart.Params

/**
 * 图表视图控制器，负责初始化图表尺标并设置数据
 *
 * @param type 图表类型
 * @param chart 图表控件
 */
class ChartInitV6(type: String, chart: LineChart) {

    private val chart: LineChart = chart
    /**
     * The label arrays are mutable on purpose: adjustScale overwrites their entries when the range
     * grows, and yLabels is then rebuilt from them.
     */
    private val dietLabels = arrayOf("0", "500", "1000", "1500")
    private val complianceHLabels = arrayOf("0", "200", "400", "600", "800", "1000")
    private val complianceMLabels = arrayOf("0", "20", "40", "60", "80", "100")
    private val bloodPressLabels = arrayOf("0", "30", "60", "90", "120", "150", "180", "210", "240", "270", "300")
    private val heartLabels = arrayOf("0", "25", "50", "75", "100", "125", "150", "175", "200", "225", "250")
    private val bloodSugarLabels = arrayOf("0", "5", "10", "15", "20", "25", "30", "35", "40")
    private val sportConsumeLabels = arrayOf("0", "200", "400", "600", "800")
    private val sportWeightLabels = arrayOf("40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50")
    private val sportStepLabels = arrayOf("0", "2000", "4000", "6000")
    private val sleepLabels = arrayOf("0", "4", "8", "12", "16", "20", "24")
    /**
     * Seven blank strings give seven empty X slots before any real dates arrive.
     */
    private var emptyLabels = arrayOf("", "", "", "", "", "", "")
    private var zeroValues = Array(7) { element -> 0F }

    /**
     * Integers, so every label adjustScale derives uses integer division and drops fractions.
     */
    private var minValue = 0 //尺标最小值
    private var maxValue = 0 //尺标最大值

    private var yLabels = listOf<String>() //尺标刻度
    private var xLabels = listOf<String>() //时间坐标
    private var values = listOf<Float>() //值坐标

    private var pageType = "" //图表类型

    /**
     * 根据图表类型初始化尺标范围和刻度
     */
    init {
        // A type not listed here matches no branch: the range stays 0..0, yLabels stays empty and
        // pageType stays "", so adjustScale later changes nothing.
        when (type) {
            "compliance_m" -> {
                pageType = "compliance_m"
                minValue = 0
                maxValue = 100
                yLabels = complianceMLabels.toList()
                values = zeroValues.toList()

            }
            "compliance_h" -> {
                pageType = "compliance_h"
                minValue = 0
                maxValue = 1000
                yLabels = complianceHLabels.toList()
                values = zeroValues.toList()
            }
            "diet" -> {
                //饮食
                pageType = "diet"
                minValue = 0
                maxValue = 1500
                yLabels = dietLabels.toList()
                values = zeroValues.toList()
            }
            "bloodpress" -> {
                //血压
                pageType = "bloodpress"
                minValue = 0
                maxValue = 300
                yLabels = bloodPressLabels.toList()
                values = zeroValues.toList()
            }
            "heart" -> {
                //心率
                pageType = "heart"
                minValue = 0
                maxValue = 250
                yLabels = heartLabels.toList()
                values = zeroValues.toList()
            }
            "bloodsugar" -> {
                //血糖
                pageType = "bloodsugar"
                minValue = 0
                maxValue = 40
                yLabels = bloodSugarLabels.toList()
                values = zeroValues.toList()
            }
            "sport_consume" -> {
                //运动消耗
                pageType = "sport_consume"
                minValue = 0
                maxValue = 800
                yLabels = sportConsumeLabels.toList()
                values = zeroValues.toList()
            }
            "sport_step" -> {
                //步数
                pageType = "sport_step"
                minValue = 0
                maxValue = 6000
                yLabels = sportStepLabels.toList()
                values = zeroValues.toList()

            }
            "sleep" -> {
                //睡眠
                pageType = "sleep"
                minValue = 0
                maxValue = 24
                yLabels = sleepLabels.toList()
                values = zeroValues.toList()
            }
            "sport_weight" -> {
                //体重
                pageType = "sport_weight"
                minValue = 40
                maxValue = 50
                yLabels = sportWeightLabels.toList()
                values = zeroValues.toList()
            }
        }
        // Both modes start with blank X labels; the real ones replace them in setChartData.
        if (type == "compliance_h" || type == "sport_step") {
            //compliance_h,sport_step 使用柱状显示模式
            xLabels = emptyLabels.toList()
            val params = Params(chart.context)
                .setxLables(xLabels)
                .setyLables(yLabels)
                .setYMinValue(minValue.toFloat())
                .setYMaxValue(maxValue.toFloat())
                .setShowTitle(false)
                .setShowPop(false)
                .setBarChart(true)
            params.setLineColor(arrayOf<String>("#877FFE").asList().toTypedArray())
            chart.setParams(params)
        } else {
            xLabels = emptyLabels.toList()
            val params = Params(chart.context)
                .setxLables(xLabels)
                .setyLables(yLabels)
                .setYMinValue(minValue.toFloat())
                .setYMaxValue(maxValue.toFloat())
                .setShowTitle(false)
                .setShowPop(false)
            params.setLineColor(arrayOf<String>("#877FFE", "#F6BD16").asList().toTypedArray())
            chart.setParams(params)
        }
    }

    /**
     * 根据数据值的大小，动态调整当前Y轴坐标的最大值，由于部分数据可能超过坐标峰值，所以需要重新计算Y轴数据
     *
     * 方便用户可以在图表上边看到数据的峰值
     * @param maxData 当前页面可见数据的峰值
     */
    private fun adjustScale(maxData: Float) {
        // Each branch raises maxValue by that type's step until it reaches maxData, then spreads
        // the labels evenly from the minimum to the new maximum. For diet, maxData 1730 moves 1500
        // to 2000, and i*2000/3 gives labels 0, 666, 1333, 2000. Nothing is rescaled when maxData
        // is at or below the current maximum.
        if (pageType == "diet") {
            if (maxData > maxValue) {
                if (maxData > maxValue) {
                    // do-while adds the step at least once, which the guard above makes safe
                    // because maxData is already larger.
                    do {
                        maxValue += 500
                    } while (maxValue < maxData)
                }
                for (i in dietLabels.indices) {
                    dietLabels[i] = ((maxValue* i) / (dietLabels.size - 1)).toString()
                }
                yLabels = dietLabels.toList()
            }
        }else if(pageType == "compliance_h"){
            if (maxData > maxValue) {
                if (maxData > maxValue) {
                    do {
                        maxValue += 200
                    } while (maxValue < maxData)
                }
                for (i in complianceHLabels.indices) {
                    complianceHLabels[i] = ((maxValue* i) / (complianceHLabels.size - 1)).toString()
                }
                yLabels = complianceHLabels.toList()
            }
        }else if(pageType == "compliance_m"){
            if (maxData > maxValue) {
                if (maxData > maxValue) {
                    do {
                        maxValue += 20
                    } while (maxValue < maxData)
                }
                for (i in complianceMLabels.indices) {
                    complianceMLabels[i] = ((maxValue* i) / (complianceMLabels.size - 1)).toString()
                }
                yLabels = complianceMLabels.toList()
            }
        } else if (pageType == "sport_consume") {
            if (maxData > maxValue) {
                do {
                    maxValue += 200
                } while (maxValue < maxData)
                for (i in sportConsumeLabels.indices) {
                    sportConsumeLabels[i] = ((maxValue * i) / (sportConsumeLabels.size -1)).toString()
                }
            }
            // Unlike diet, compliance and heart, this branch and the ones below it reassign
            // yLabels even when no rescale happened. The list contents are the same either way.
            yLabels = sportConsumeLabels.toList()
        } else if (pageType == "sport_weight") {
            // Weight is the only type with a non-zero minimum, so its labels are offset from
            // minValue. For maxData 52.3, 50 rises to 53 and dis is 13. i*13/10 then gives labels
            // 40, 41, 42, 43, 45, 46, 47, 49, 50, 51, 53.
            if (maxData > maxValue) {
                do {
                    maxValue += 1
                } while (maxValue < maxData)
                val dis = maxValue - minValue
                for (i in sportWeightLabels.indices) {
                    sportWeightLabels[i] = (minValue + (i * dis) / (sportWeightLabels.size -1)).toString()
                }
            }
            yLabels = sportWeightLabels.toList()
        } else if (pageType == "sport_step") {
            if (maxData > maxValue) {
                do {
                    maxValue += 2000
                } while (maxValue < maxData)
                for (i in sportStepLabels.indices) {
                    sportStepLabels[i] = ((maxValue * i) / (sportStepLabels.size -1)).toString()
                }
            }
            yLabels = sportStepLabels.toList()
        } else if (pageType == "bloodpress") {
            //血压
            if (maxData > maxValue) {
                do {
                    maxValue += 30
                } while (maxValue < maxData)
                for (i in bloodPressLabels.indices) {
                    bloodPressLabels[i] = ((maxValue * i) / (bloodPressLabels.size -1)).toString()
                }
            }
            yLabels = bloodPressLabels.toList()
        } else if (pageType == "heart") {
            //心率
            if (maxData > maxValue) {
                if (maxData > maxValue) {
                    do {
                        maxValue += 25
                    } while (maxValue < maxData)
                }
                for (i in heartLabels.indices) {
                    heartLabels[i] = (((maxValue ) * i) / (heartLabels.size -1)).toString()
                }
                yLabels = heartLabels.toList()
            }
        } else if (pageType == "bloodsugar") {
            //血糖
            if (maxData > maxValue) {
                do {
                    maxValue += 4
                } while (maxValue < maxData)
                for (i in bloodSugarLabels.indices) {
                    bloodSugarLabels[i] = (((maxValue) * i) / (bloodSugarLabels.size -1)).toString()
                }
            }
            yLabels = bloodSugarLabels.toList()
        } else if (pageType == "sleep") {
            //睡眠
            if (maxData > maxValue) {
                if (maxData > maxValue) {
                    do {
                        maxValue += 4
                    } while (maxValue < maxData)
                }
                for (i in sleepLabels.indices) {
                    sleepLabels[i] = ((maxValue  * i) / (sleepLabels.size -1)).toString()
                }
                yLabels = sleepLabels.toList()

            }
        }
        // This runs for every type, even an unmatched one, so the chart params always reflect the
        // current range and labels after a call.
        chart.params
            .setyLables(yLabels)
            .setYMinValue(minValue.toFloat())
            .setYMaxValue(maxValue.toFloat())
    }

    /**
     * 设置图表的刻度以及坐标值
     *
     * @param value Y轴数据集合
     * @param xLables X轴时间集合
     */
    fun setChartData(value: ArrayList<Float>, xLables: ArrayList<String>) {

        // Both lists are reversed in place, which changes the caller's lists. The check uses only
        // value.size, so xLables is flipped along with it. Longer series are left in their given
        // order.
        if (value.size <= 7) {
            value.reverse()
            xLables.reverse()
        }

        // An empty list gives 0, which never exceeds any maximum, so the scale stays unchanged.
        val maxData = value.maxOrNull() ?: 0F
        adjustScale(maxData)

        // With no labels, seven blanks fill the axis, and the fully transparent ARGB colour hides
        // the line.
        if (xLables.size == 0) {  //无数据的时候使用空坐标并隐藏线条
            for (i in 0..6) {
                xLables.add("")
            }
            chart.params.setLineColor(arrayOf<String>("#00000000").asList().toTypedArray())
        } else {
            chart.params.setLineColor(arrayOf<String>("#877FFE").asList().toTypedArray())
        }
        // The single series goes under key 0, the same map shape the multi-line overload passes
        // straight through.
        val map: MutableMap<Int, List<Float>> = HashMap()
        map[0] = value
        //设置x坐标
        chart.params.setxLables(xLables)
        chart.setData(map)
    }

    /**
     * 设置图表的刻度以及坐标值
     *
     * @param lines Y轴数据集合
     * @param xLables X轴时间集合
     * @param lineColor 坐标点线条的颜色
     */
    fun setChartData(lines:HashMap<Int,List<Float>> = HashMap(), xLables: ArrayList<String>, lineColor:Array<String> = arrayOf<String>("#00000000","#00000000")) {
        // xLables and each line are reversed independently, each based on its own size. Series of
        // different lengths can therefore end up in different orders.
        if (xLables.size <= 7) {
            xLables.reverse()
        }

        var maxData = 0F;
        lines.forEach { entry ->
            val value = entry.value as ArrayList
            val maxValue = value.maxOrNull() ?: 0F

            // The scale follows the largest point across all lines, so no series is drawn above
            // the top label.
            if (maxData < maxValue) {
                maxData = maxValue
            }
            if (value.size <= 7) {
                value.reverse()
            }
        }

        adjustScale(maxData)

        // Unlike the single-series overload, empty labels do not change the colour here. The
        // colour comes only from lineColor, whose default is transparent for two lines.
        if (xLables.size == 0) {  //无数据的时候使用空坐标
            for (i in 0..6) {
                xLables.add("")
            }
        }
        chart.params.setLineColor(lineColor)
        chart.params.setxLables(xLables)
        chart.setData(lines)
    }
}
