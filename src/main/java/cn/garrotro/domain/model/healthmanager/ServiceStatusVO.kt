/*
 * Holds one service status record as a Java-serializable data class, so the generated equals,
 * hashCode, copy and toString cover every constructor field.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * Every field is a read-only val except imUrl, a var that can be reassigned after construction.
 * The String fields are nullable and may hold null.
 */
data class ServiceStatusVO(
        val name: String?,
        val createTime: Long,
        val dataJson: String?,
        val endDateTime: Long,
        val enterpriseId: String?,
        val healthManagerId: String?,
        val chatId: String?,
        val openStatus: Int,
        val profileId: String?,
        val remark: String?,
        val serviceDayNo: Int,
        val currentDay: Int,
        val serviceType: Int,
        val startDateTime: Long,
        val updateTime: Long,
        val updateUser: String?,
        val totalServiceDay: Int,
        val serviceStatus: Int,
        val isGroup: Boolean,
        var imUrl: String?
) : Serializable
