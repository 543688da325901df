/*
 * Holds the average calories and the record count as strings, plus a list of NutritionHi entries.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistoryNutritionVo(
        var avgCal: String,
        var nutritionHis: List<NutritionHi>,
        var recordTimes: String)
