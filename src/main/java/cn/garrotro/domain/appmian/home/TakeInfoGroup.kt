/*
 * Pairs one reminder time with a list of TakeInfo entries.
 */
package cn.garrotro.domain.appmian.home

data class TakeInfoGroup(
    val reminderTime: String,
    val takeInfos: List<TakeInfo>
)
