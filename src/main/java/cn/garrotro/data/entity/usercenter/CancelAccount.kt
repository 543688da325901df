/*
 * Result of an account cancellation: a success flag plus an error message that defaults to empty.
 */
package cn.garrotro.data.entity.usercenter

data class CancelAccount (var flag: Boolean, var errorMsg: String = "")
