/*
 * One page of DebrisItem entries plus paging counts, none cross-checked here.
 */
package cn.garrotro.data.entity.main

data class DebrisBean(
        val data: List<DebrisItem>,
        val pageNo: Int,
        val pageSize: Int,
        val total: Int,
        val totalPages: Int
)
