/*
 * Immutable record of plan-completion statistics: completion and defeat percentages, like count,
 * period, product name and a string dialog flag.
 */
package cn.garrotro.domain.appmian.home

data class PlanAllCompleteEntity(
        val comp_percent: Int,
        val defeat_percent: Int,
        val dialog_flag: String,
        val like_count: Int,
        val period: Int,
        val product_name: String
)
