/*
 * Serializable data class holding a goal name, a state and a nullable HealthGoalUserClockin.
 */
package cn.garrotro.domain.model.task

import java.io.Serializable

data class HealthTargetStateVo(var goalName: String, var healthGoalUserClockin: HealthGoalUserClockin?, var state: Int) : Serializable
