/*
 * Mutable pair of an integer tab type and its tab name string.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistoryVo(
        var tabType: Int,
        var tabName: String)
