/*
 * Serializable page of purchase records, with paging position and totals.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class HealthBuyRecordBeanVo(
		val pageNo: Int,
        val pageSize: Int,
		val recordList: List<RecordVo>,
		val total: Int,
		val totalPage: Int
) : Serializable
