/*
 * Holds one medicine-taking record: its reminder time, task date, take and task status codes,
 * unit, and linked scheme ids.
 */
package cn.garrotro.domain.appmian.home

data class TakeInfo(
    val appId: Int,
    val medicineName: String,
    val profileId: Int,
    val reminderTime: String,
    val takeStatus: Int,
    val taskDate: String,
    val taskStatus: Int,
    val unit: String,
    val userSchemeDetailId: Int,
    val userSchemeId: Int
)
