/*
 * Carries one health-class category record; every field is read-only except title.
 */
package cn.garrotro.domain.model.healthclass

import java.io.Serializable

/**
 * Generated equals and hashCode include title, so reassigning it changes both.
 */
data class HealthClassCategoryVo(
		val categoryName: String,
		val channelAppid: Long,
		val createAt: String,
		val delFlag: Int,
		val id: Long,
		val recommend: Int,
		val sortNo: Int,
		val upateAt: String,
		val updateBy: String,
		var title: String) : Serializable
