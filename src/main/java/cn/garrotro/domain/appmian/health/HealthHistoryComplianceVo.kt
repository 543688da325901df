/*
 * Combines an average kept as String text with two ComplianceHi lists and three integer H values.
 */
package cn.garrotro.domain.appmian.health

/**
 * complianceHis and hValueHis share the ComplianceHi element type.
 */
data class HealthHistoryComplianceVo(var avgPercentageCompleted: String,
                                     var complianceHis: List<ComplianceHi>,
                                     var curHvalue: Int,
                                     var endHvalue: Int,
                                     var hValueHis: List<ComplianceHi>,
                                     var startHvalue: Int)
