package cn.garrotro.data.entity

import java.io.Serializable

/**
 * 健康管理师详情信息
 * */
data class HealthManagerInfoEntity(
	val certificationFlag: Int,
	val createTime: Long,
	val sex: Int,
	val dataJson: String,
	val faceUrl: String,
	val healthManagerLevel: Int,
	val healthManagerType: Int,
	val id: Int,
	val middleId: Int,
	val nickname: String,
	val qualityFlag: Int,
	val recommendNumber: Int,
	val remark: String,
	val selfIntroduction: String,
	val serviceNumber: Int,
	val userId: String,
	val description:String?,
	val workingSeniority: Int
) : Serializable
