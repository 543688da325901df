/*
 * Serializable data holder for one purchased service order, with commodity, price, order and
 * profile identifiers, two Long timestamps and a JSON string.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class RecordVo(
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
        val updateUser: String,
        val serviceName: String
) : Serializable
