/*
 * Mutable record of the readings that the card holders classify and display.
 */
package cn.garrotro.miao.today.vp.adddata

data class Data(var steps: Int, var diet: Double, var sleepTime: Long, var bph: Int, var bpl: Int, var bg: Double, var bmi: Double, var heartRate: Int, var temprature: Double)
