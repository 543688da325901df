/*
 * Pairs an integer tabType with its tabName; both fields are mutable.
 */
package cn.garrotro.domain.appmian.health

data class HealthDataVo(var tabType: Int, var tabName: String)
