package cn.garrotro.domain.appmian.health

/**
 * 依从性历史记录
 */
data class ComplianceHi (
        var itemName: String,
        var taskDate: Any,
        var timeValue: String,
        var value: String
)
