/*
 * One immutable coupon entry; imageUrl is stored as a plain string.
 */
package cn.garrotro.data.entity.main

data class DebrisItem(
        val couponName: String,
        val expireTime: Long,
        val id: Int,
        val imageUrl: String
)
