/*
 * Holds one day's home-screen summary as a data class: plan ids and dates, day counters and
 * per-category health records.
 */
package cn.garrotro.domain.appmian.home

/**
 * Only heartRate and sportData may be null. Only percentageCompleted and completedMvalue are var,
 * so they can change after construction, and because they feed equals and hashCode, changing them
 * changes equality.
 */
data class HomeTodayContentEntity(
        val appId: Int,
        val bloodPressure: BloodPressure,
        val bloodSugar: BloodSugar,
        val currentDay: Int,
        val endDate: String,
        val hasNewPrescription: Int,
        val heartRate: HeartRate?,
        val knowledge: Knowledge,
        val medicatial: Medicatial,
        val mood: Mood,
        val nutrition: Nutrition,
        val sportData: SportData?,
        val openDate: String,
        var percentageCompleted: Double,
        val productName: String,
        val profileId: Int,
        val schemeId: Int,
        val schemeName: String,
        val sleep: Sleep,
        val sport: Sport,
        val status: Int,
        val steps: Steps,
        val targetOfDay: TargetOfDay,
        val totalDay: Int,
        val weight: Weight,
        var completedMvalue: Int
)
