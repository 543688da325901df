/*
 * One page of HealthDataVo records, with page number, size and totals.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class HealthHeartDataVo(
    var data: List<HealthDataVo>,
    var page_no: Int,
    var page_size: Int,
    var total: Int,
    var total_page: Int
) : Serializable
