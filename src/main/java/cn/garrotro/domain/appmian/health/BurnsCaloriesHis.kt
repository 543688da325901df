package cn.garrotro.domain.appmian.health

/**
 * 消耗卡路里历史记录
 */
data class BurnsCaloriesHis (
        var avgCal: String,                 /*平均值*/
        var list: MutableList<Item>,
        var recordTimes: String             /*天数*/
)
