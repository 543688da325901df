/*
 * Immutable order and payment record with value equality; every field is required, none nullable.
 */
package cn.garrotro.data.entity.homev6

data class PlanEntity(
  val deduction: Int,
  val healthServiceCommodity: String,
  val order_desc: String,
  val order_sn: String,
  val pay_clinic: Int,
  val pay_method: String,
  val pay_money: Int,
  val pay_point: Int,
  val pay_status: Int,
  val tran_time: Long
)
