/*
 * Pairs a mutable boolean flag with an error message that callers may omit at construction.
 */
package cn.garrotro.domain.model.usercenter

import java.io.Serializable

data class CancelAccountVo(var flag: Boolean, var errorMsg: String = ""):Serializable
