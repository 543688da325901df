/*
 * Immutable holder for one integer flag; implementing Serializable lets the whole object pass
 * through Java serialization.
 */
package cn.garrotro.data.entity.brisavan

import java.io.Serializable

data class RewardPlanInfo(
    val crash_return_task_flag: Int,
):Serializable
