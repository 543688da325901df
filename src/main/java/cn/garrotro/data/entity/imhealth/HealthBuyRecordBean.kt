/*
 * Carries one page of records together with its page number, page size, total and page count.
 */
package cn.garrotro.data.entity.imhealth

data class HealthBuyRecordBean(
        val pageNo: Int,
        val pageSize: Int,
        val recordList: List<Record>,
        val total: Int,
        val totalPage: Int
)
