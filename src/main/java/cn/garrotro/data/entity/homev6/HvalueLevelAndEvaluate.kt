package cn.garrotro.data.entity.homev6

/**
 * 身体健康值及级别评价
 */
data class HvalueLevelAndEvaluate(
    val endScore: Int,
    val level: String,
    val startScore: Int
)
