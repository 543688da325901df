/*
 * Holds four mutable String fields, so timeValue, taskDate and value stay unparsed text.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistoryBgVo(var itemName: String,
                             var timeValue: String,
                             var taskDate: String,
                             var value: String)
