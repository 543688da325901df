/*
 * Pairs an integer type with one day's content entity, and both fields can be reassigned.
 */
package cn.garrotro.domain.appmian.home

data class HomeTodayDeviceContentAndType(
        var type: Int,
        var homeTodayContentEntity: HomeTodayContentEntity
)
