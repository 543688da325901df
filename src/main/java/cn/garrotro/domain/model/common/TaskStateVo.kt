/*
 * An immutable, serializable pair of a result message and an integer status.
 */
package cn.garrotro.domain.model.common

import java.io.Serializable

data class TaskStateVo(
        val resultMsg: String,
        val status: Int
): Serializable
