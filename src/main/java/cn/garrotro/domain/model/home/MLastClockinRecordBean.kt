/*
 * Immutable holder for a weight, a high and low pressure pair, and a blood sugar reading.
 */
package cn.garrotro.domain.model.home

data class MLastClockinRecordBean(
    val weight: Double,
    val highPress: Int,

    val lowPress: Int,
    val bloodSugar: Double
)
