/*
 * Holds an order's id, product name and status, with its start and end times as Long values.
 */
package cn.garrotro.domain.appmian.dialog

data class HealthReportBean(  var order_end_time: Long,//结束时间
        var order_id: Long,
        var order_product_name: String,
        var order_start_time: Long,//开始时间
        var status: Int)
