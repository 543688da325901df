/*
 * Holds a day number, a scheme name and that day's task list.
 */
package cn.garrotro.domain.appmian.home

data class Knowledge(val day: Int,
                     val has: Boolean,//该模板id今日是否有任务
                     val moduleSchemeName: String,
                     val tasks: List<Task>)
