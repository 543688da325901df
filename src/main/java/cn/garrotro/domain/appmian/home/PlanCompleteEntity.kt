/*
 * Immutable record of plan progress: current day, period, product name, task list and a flag for
 * showing the finished dialog.
 */
package cn.garrotro.domain.appmian.home

data class PlanCompleteEntity(
        val current_day: Int,
        val period: Int,
        val product_name: String,
        val show_finished_dialog: Boolean,
        val task_list: List<String>
)
