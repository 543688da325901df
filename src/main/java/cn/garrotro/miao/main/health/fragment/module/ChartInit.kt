/*
 * Sets up a custom LineChart for one health metric picked by a type string, then feeds it data.
 * The constructor chooses y labels and a y range (minY, maxY) for the type and stores a Params
 * object on the chart. Each setChartData call first widens that range through updateYAxis, then
 * sets line colours and x labels and passes the series to chart.setData keyed 0 and 1. The label
 * arrays are rewritten in place and maxY only grows (minY only shrinks, for temperature), so
 * repeated calls keep the widest range seen so far. Sport is drawn as bars in the order given;
 * every other type is reversed before drawing.
 */
package cn.garrotro.miao.main.health.fragment.module

import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.custom.chart.Params
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class ChartInit(type: String, chart: LineChart) {
    private val type: String
    private val chart: LineChart

    //血压y轴
    private val bloodPressLabels = arrayOf("0", "30", "60", "90", "120", "150")

    //心率y轴
    private val heartLabels = arrayOf("0", "20", "40", "60", "80", "100", "120", "140", "160")

    //体温y轴
    private val temperatureLabels = arrayOf("34", "35", "36", "37", "38", "39", "40", "41")

    //体重y轴
    private val weightLabels = arrayOf("0", "20", "40", "60", "80", "100", "120", "140")

    //睡眠y轴
    private val sleepLabels = arrayOf("0", "3", "6", "9", "12", "15")

    //运动y轴
    private val sportLabels = arrayOf("0", "2000", "4000", "6000")

    //血压y值
    private val bloodPressValues = arrayOf(0f, 30f, 60f, 90f, 120f, 150f, 120f)

    //心率y值
    private val heartValues = arrayOf(40f, 60f, 80f, 100f, 120f, 140f, 160f)

    //体温y值
    private val temperatureValues = arrayOf(34f, 35f, 36f, 37f, 38f, 39f, 38f)

    //体重y值
    private val weightValues = arrayOf(0f, 20f, 40f, 60f, 80f, 100f, 120f)

    //睡眠y值
    private val sleepValues = arrayOf(0f, 3f, 6f, 9f, 6f, 12f, 15f)

    //运动y值
    private val sportValues = arrayOf(500f, 1000f, 2000f, 6000f, 5000f, 3000f, 1000f, 500f)

    //x值
    private val XLbables = arrayOf("-", "-", "-", "-", "-", "-", "-")

    /**
     * Y range sent to Params as floats; seeded per type in init, then widened by updateYAxis.
     */
    private var minY: Int = 0
    private var maxY: Int = 0
    private var yLabels: List<String>? = null
    private var values: List<Float>? = null
    private var xLabels: List<String>? = null


    init {

        this.type = type
        this.chart = chart

        // A type matching no branch leaves minY and maxY at 0 and yLabels null, and Params is
        // still built from them.
        when (type) {
            "bloodpress" -> {
                minY=0
                maxY=150
                yLabels = bloodPressLabels.toList()
                values = bloodPressValues.toList()
            }
            "heart" -> {
                minY=0
                maxY=160
                yLabels = heartLabels.toList()
                values = heartValues.toList()
            }
            "temperature" -> {
                minY=34
                maxY=41
                yLabels = temperatureLabels.toList()
                values = temperatureValues.toList()
            }
            "weight" -> {
                minY=0
                maxY=140
                yLabels = weightLabels.toList()
                values = weightValues.toList()
            }
            "sleep" -> {
                minY=0
                maxY=15
                yLabels = sleepLabels.toList()
                values = sleepValues.toList()
            }
            "sport" -> {
                minY=0
                maxY=6000
                yLabels = sportLabels.toList()
                values = sportValues.toList()
            }
        }

        // Sport gets a bar chart with one colour; every other type gets lines with two colours and
        // click animation turned off.
        if (type.equals("sport")) {
            xLabels = XLbables.toList()
            val params = Params(chart.context)
            params.setxLables(xLabels).setyLables(yLabels).setYMinValue(minY.toFloat()).setYMaxValue(maxY.toFloat()).setShowTitle(false).setShowPop(false).setBarChart(true).setLineColor(arrayOf("#877FFE"))
            chart.params = params

        }else{
            xLabels = XLbables.toList()
            val params = Params(chart.context)
            params.setxLables(xLabels).setyLables(yLabels).setYMinValue(minY.toFloat()).setYMaxValue(maxY.toFloat()).
                    setShowTitle(false).setShowPop(false).setHasClickAnim(false).setLineColor(arrayOf("#877FFE","#F6BD16"))
            chart.params = params
        }

    }

    /**
     * Raises maxY in fixed steps until it covers the largest value, then rebuilds evenly spaced
     * labels with integer division, so labels can be uneven. The minimum is checked only for
     * temperature; an empty list changes nothing, not even the Params.
     */
    private fun updateYAxis(list: MutableList<Float>) {
        if (list.isEmpty()) {
            return
        }
        val max: Float = Collections.max(list)
        val min: Float = Collections.min(list)

        // Steps of 30 over 6 labels: a max of 170 with maxY 150 gives 180 and labels 0, 36, 72,
        // 108, 144, 180.
        if (type.equals("bloodpress")) {
            if (max > maxY) {
                do {
                    maxY += 30
                } while (maxY < max)
            }
            for (i in bloodPressLabels.indices) {
                bloodPressLabels[i] = (maxY * i / 5).toString()
            }
            yLabels = bloodPressLabels.toList()
        } else if (type.equals("sport")) {
            // Steps of 2000 over 4 labels: a max of 7500 gives maxY 8000 and labels 0, 2666, 5333,
            // 8000.
            if (max > maxY) {
                do {
                    maxY += 2000
                } while (maxY < max)
            }
            for (i in sportLabels.indices) {
                sportLabels[i] = (maxY * i / 3).toString()
            }
            yLabels = sportLabels.toList()
        } else if (type.equals("weight")) {
            if (max > maxY) {
                do {
                    maxY += 20
                } while (maxY < max)
            }
            // Steps of 20 over 8 labels divided by 7: a max of 150 gives 160 and labels 0, 22, 45,
            // 68, 91, 114, 137, 160.
            for (i in weightLabels.indices) {
                weightLabels[i] = (maxY * i / 7).toString()
            }
            yLabels = weightLabels.toList()
        } else if (type.equals("sleep")) {
            // Sleep labels are rebuilt only when the max exceeds maxY; a max of 16 gives 22 and
            // labels 0, 4, 8, 13, 17, 22.
            if (max > maxY) {
                if (max > maxY) {
                    do {
                        maxY += 7
                    } while (maxY < max)
                }
                for (i in sleepLabels.indices) {
                    sleepLabels[i] = (maxY * i / 5).toString()
                }
                yLabels = sleepLabels.toList()
            }
        } else if (type.equals("temperature")) {
            // Temperature widens both ends one degree at a time and always rebuilds labels from
            // minY: a min of 33.5 gives minY 33 and step 8, so labels 33, 34, 35, 36, 37, 38, 39,
            // 41.
            if (max > maxY) {
                if (max > maxY) {
                    do {
                        maxY++
                    } while (maxY < max)
                }
            }
            if (min < minY) {
                do {
                    minY--
                } while (minY > min)
            }
            val step = maxY - minY
            for (i in temperatureLabels.indices) {
                temperatureLabels[i] = (minY + i * step / 7).toString()
            }
            yLabels = temperatureLabels.toList()
        } else if (type.equals("heart") && max > maxY) {
            if (max > maxY) {
                do {
                    maxY += 20
                } while (maxY < max)
            }
            for (i in heartLabels.indices) {
                heartLabels[i] = (maxY * i / 8).toString()
            }
            yLabels = heartLabels.toList()
        }
        // Runs for every type, pushing the current labels and range even when no branch changed
        // them.
        chart.params.setyLables(yLabels).setYMinValue(minY.toFloat()).setYMaxValue(maxY.toFloat())
    }

    /**
     * Only the first series drives the y range, so value2 can fall outside it. All three lists
     * belong to the caller and are changed in place.
     */
    fun setChartData(value: MutableList<Float>, value2: MutableList<Float>, xLables: MutableList<String>) {
        val map: MutableMap<Int, List<Float>> = HashMap()
        updateYAxis(value)
        // With no x labels, seven empty ones are added and both lines get the placeholder colour
        // pair instead of the visible one.
        if (xLables.size == 0) {
            for (i in 0..6) {
                xLables.add("")
            }
            chart.params.setLineColor(arrayOf("#00000000", "#00000000"))
        } else {
            chart.params.setLineColor(arrayOf("#F6BD16", "#877FFE"))
        }
        // Reversal happens after updateYAxis and before the lists go into the map, so the chart
        // receives the reversed objects.
        if (!type.equals("sport")) {
            value.reverse()
            value2.reverse()
            xLables.reverse()
        }
        chart.params.setxLables(xLables)
        map[0] = value
        map[1] = value2
        chart.setData(map)
    }

    /**
     * Single-series form of the method above: same axis update, placeholder fill and in-place
     * reversal, with one colour.
     */
    fun setChartData(value: MutableList<Float>, xLables: MutableList<String>) {
        updateYAxis(value)
        if (xLables.size == 0) {
            for (i in 0..6) {
                xLables.add("")
            }
            chart.params.setLineColor(arrayOf("#00000000"))
        } else {
            chart.params.setLineColor(arrayOf("#877FFE"))
        }
        val map: MutableMap<Int, List<Float>> = HashMap()
        if (!type.equals("sport")) {
            value.reverse()
            xLables.reverse()
        }
        map[0] = value
        chart.params.setxLables(xLables)
        chart.setData(map)
    }


}
