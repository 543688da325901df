package cn.garrotro.data.entity.homev6

/**
 * Equality and hashing as a data class cover all three fields, including hasControl.
 */
data class RiskFactor(
        val hasControl: Boolean,//    是否属可控 true-   false-   不可控
        val riskFactorId: Int,//    标签id
        val riskFactorName: String//    标签名称
)
