/*
 * Calorie figures for a profileId and appId between beginDate and endDate.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

/**
 * recommendReducedFat alone is a String, not a Double.
 */
data class PowerConsume(
    var appId: Long,
    var bee: Double,
    var beginDate: String,
    var endDate: String,
    var profileId: Long,
    var recommendConsume: Double,
    var recommendIntake: Double,
    var recommendReducedFat: String,
    var calories: Double
) : Serializable
