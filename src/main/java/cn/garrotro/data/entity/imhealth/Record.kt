/*
 * Holds one purchase order record as immutable values; dataJson is kept as a raw string and is not
 * parsed here.
 */
package cn.garrotro.data.entity.imhealth

/**
 * Equality, hashing and copy cover all sixteen properties, timestamps included.
 */
data class Record(
        val buyNumber: Int,
        val commodityName: String,
        val commodityPrice: Int,
        val commoditySn: String,
        val createTime: Long,
        val dataJson: String,
        val enterpriseId: Int,
        val id: Int,
        val orderSn: String,
        val payPrice: Int,
        val profileId: Int,
        val remark: String,
        val serviceDayNo: Int,
        val serviceType: Int,
        val updateTime: Long,
        val updateUser: String
)
