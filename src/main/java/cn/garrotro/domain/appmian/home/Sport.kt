/*
 * Immutable data holder for one sport course entry: course and module details, a day number, task
 * status, burned calories and a list of KnowledgeTip items.
 */
package cn.garrotro.domain.appmian.home

/**
 * Every field is required, since none has a default value.
 */
data class Sport(
        val courseImage: String,
        val courseLevel: String,
        val courseName: String,
        val day: Int,
        val moduleMValue: Int,
        val finishAction: Int,
        val has: Boolean,
        val knowledgeTips: List<KnowledgeTip>,
        val moduleCode: Int,
        val moduleSchemeId: Int,
        val moduleSchemeName: String,
        val otherSportDuration: String,
        val otherSportName: String,
        val taskStatus: Int,
        val burnsCalories: Double
)
