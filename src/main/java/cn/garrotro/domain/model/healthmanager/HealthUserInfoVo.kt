/*
 * Holds one user's account record as an immutable Serializable value; the data class supplies
 * equality, hashing, copy and toString from all seventeen properties.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * No property has a default or is nullable, so every field must be given a non-null value when an
 * instance is constructed.
 */
data class HealthUserInfoVo(val createTime: Long, val dataJson: String, val faceUrl: String, val freezeEndTime: Long,
                            val freezeReason: String, val freezeRemark: String, val id: Int, val imOpenFlag: Int, val nickname: String,
                            val profileId: Int, val userId: String, val remark: String, val serviceStatus: Int, val updateTime: Long,
                            val updateUser: String, val userSig: String, val userSigExpireTime: Long) : Serializable {
}
