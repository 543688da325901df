package cn.garrotro.domain.appmian.health

/**
 * 血压历史记录
 */
data class BloodPressureHi (
        var diastolic: String,              /*舒张压*/
        var itemName: String,
        var systolic: String,               /*收缩压*/
        var timeValue: String               /*时间*/
)
