/*
 * Carries a health manager's profile as a Serializable value, so instances can go through Java
 * serialization. Equality and copy cover all seventeen constructor properties.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * Unlike HealthManagerInfoVO, this class has no sex field, and description is non-null and comes
 * last. Mapping from HealthManagerInfoVO must therefore replace a null description and should use
 * named arguments.
 */
data class HealthManagerVo( val certificationFlag: Int,
                                val createTime: Long,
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
                                val workingSeniority: Int ,
                                val description:String): Serializable
