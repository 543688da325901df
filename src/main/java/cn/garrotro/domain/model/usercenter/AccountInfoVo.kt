/*
 * Holds a single integer flag in an immutable, serializable value object.
 */
package cn.garrotro.domain.model.usercenter

import java.io.Serializable

data class AccountInfoVo(val flag: Int) : Serializable
