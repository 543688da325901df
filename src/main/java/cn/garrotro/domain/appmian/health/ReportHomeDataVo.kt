/*
 * Carries one page of HomeData entries together with the page number, page size and totals.
 */
package cn.garrotro.domain.appmian.health

data class ReportHomeDataVo(
    var data: List<HomeData>,
    var page_no: Int,
    var page_size: Int,
    var total: Int,
    var total_pages: Int
)
