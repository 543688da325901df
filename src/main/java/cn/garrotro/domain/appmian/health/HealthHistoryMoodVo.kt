/*
 * Mutable data holder pairing a mood string with its percentage, also kept as a string.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistoryMoodVo(
        var mood: String,
        var percentage: String)
