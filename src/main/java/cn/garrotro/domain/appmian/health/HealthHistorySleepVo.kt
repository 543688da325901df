/*
 * Holds the average time and the record count as strings, plus a list of Item entries.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistorySleepVo(
        var avgTime: String,
        var list: List<Item>,
        var recordTimes: String)
