/*
 * Holds one health manager's profile as an immutable value that extends VO. Equality, hash codes,
 * copy and destructuring all follow the eighteen constructor properties.
 */
package cn.garrotro.domain.model.healthmanager

import cn.garrotro.domain.model.VO

/**
 * Only description may be null, and every other field must be supplied. Sex sits third and
 * description sits before workingSeniority, so positional calls must keep this exact order, which
 * differs from HealthManagerVo's.
 */
data class HealthManagerInfoVO( val certificationFlag: Int,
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
                                val workingSeniority: Int ): VO()
