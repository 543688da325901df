package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 *
 * @param id Int
 * @param profileId String
 * @param healthManagerId String
 * @param enterpriseId String
 * @param startDateTime Long
 * @param endDateTime Long
 * @param totalServiceDay Int
 * @param currentDay Int
 * @param serviceDayNo Int
 * @param serviceType Int
 * @param serviceStatus Int
 * @param createTime Long
 * @param updateTime Long
 * @param updateUser String
 * @param remark String
 * @param dataJson String 保存额外的数据（json）
 * @param mgrNickname String
 * @param mgrSelfIntroduction String
 * @param mgrFaceUrl String?
 * @param healthMgrUserId String
 * @param openStatus Int
 */
data class HealthServiceInfoVo (
    val createTime: Long,
    val dataJson: String,
    val endDateTime: Long,
    val healthMgrUserId: String,
    val healthManagerId: String,
    val id: Int,
    val openStatus: Int,
    val profileId: String,
    val remark: String,
    val serviceDayNo: Int,
    val serviceType: Int,
    val startDateTime: Long,
    val updateTime: Long,
    val updateUser: String,
    val totalServiceDay: Int,
    val currentDay: Int,
    val serviceStatus: Int,
    val enterpriseId: String,
    val mgrNickname: String,
    val mgrSelfIntroduction: String,
    val mgrFaceUrl: String?
): Serializable
