package cn.garrotro.domain.appmian.home

/**
 * @Description:每日任务目标
 */
data class TargetOfDay(
    val day: Int,
    val dietaryCalorie: Double,
    val has: Boolean,
    val sleep: Double,
    val sportConsumption: Double,
    val weight: Double
)
