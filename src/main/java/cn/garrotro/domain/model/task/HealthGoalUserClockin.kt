/*
 * Holds one record as an immutable serializable data class whose equality, hashing and copy use
 * all nineteen fields; dates and times stay plain strings, so nothing here parses or validates
 * them.
 */
package cn.garrotro.domain.model.task

import java.io.Serializable

data class HealthGoalUserClockin(
    val appId: Int,
    val beginDate: String,
    val clockCycle: Int,
    val clockExp: Int,
    val clockGrade: String,
    val clockItem: String,
    val clockItemIcon: String,
    val clockSort: Int,
    val clockTimeBegin: String,
    val clockTimeEnd: String,
    val createTime: String,
    val endDate: String,
    val id: Int,
    val profileId: Int,
    val sourceType: Int,
    val state: Int,
    val todayClock: Boolean,
    val updateTime: String,
    val userGoalId: Int
):Serializable
