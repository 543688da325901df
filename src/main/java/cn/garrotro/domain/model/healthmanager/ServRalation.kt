/*
 * One page of ServRalationEntity results, with its page number, page size, total count and total
 * page count.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class ServRalation(
        val pageNo: Int,
        val pageSize: Int,
        val recordList: List<ServRalationEntity>,
        val total: Int,
        val totalPage: Int
) : Serializable
