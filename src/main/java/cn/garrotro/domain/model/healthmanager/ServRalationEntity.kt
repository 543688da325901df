/*
 * Holds one immutable record tying a healthManagerId and profileId to a camp group, with service
 * dates, status codes and the manager's display details.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all 24 constructor properties, so records
 * sharing an id but differing elsewhere are unequal. Serializable works because every field is
 * String, Int or Long. Only campGroupFaceUrl and mgrFaceUrl accept null.
 */
data class ServRalationEntity(val campGroupId: String,
                              val campGroupName: String,
                              val campGroupImName: String,
                              val campId: Int,
                              val createTime: Long,
                              val dataJson: String,
                              val endDateTime: Long,
                              val enterpriseId: String,
                              val groupManagerFlag: Int,
                              val healthManagerId: String,
                              val id: Int,
                              val serviceDayNo: Int,
                              val identityType: Int,
                              val openStatus: Int,
                              val profileId: String,
                              val remark: String,
                              val serviceStatus: Int,
                              val startDateTime: Long,
                              val updateTime: Long,
                              val updateUser: String,
                              val campGroupFaceUrl: String?,
                              val mgrNickname: String,
                              val mgrSelfIntroduction: String,
                              val mgrFaceUrl: String?
):Serializable
