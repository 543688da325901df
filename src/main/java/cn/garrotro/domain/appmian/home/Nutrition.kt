/*
 * Immutable data class holding one day's nutrition data: check-in items, dietary calorie total,
 * drink info, knowledge tips, recommendations and a separate list for tomorrow.
 */
package cn.garrotro.domain.appmian.home

data class Nutrition(
        val clockinItemDtos: ArrayList<ClockinItemDto>,
        val day: Int,
        val moduleMValue: Int,
        val dietaryCalorie: Double,
        val drinkInfo: DrinkInfo,
        val has: Boolean,
        val knowledgeTips: List<KnowledgeTip>,
        val recommendeds: List<Recommended>,
        val tomorrowRecommendeds: List<Recommended>
        )
