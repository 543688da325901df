package cn.garrotro.data.entity.homev6

/**
 * 维度
 */
data class Dimension(
    val dimensionName: String,
    val level: String,
    val score: Double,
    val text: Any
)
