/*
 * Holds one integer account flag and no other fields.
 */
package cn.garrotro.data.entity.usercenter

data class UserAccountInfo (val flag: Int)
