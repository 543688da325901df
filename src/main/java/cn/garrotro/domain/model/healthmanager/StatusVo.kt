/*
 * Wraps a single integer status in a serializable data class.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class StatusVo(val status: Int) : Serializable
