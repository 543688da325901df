/*
 * Carries one module's name, picture, jump target, status, order and timestamps, and can be
 * written with Java serialization.
 */
package cn.garrotro.domain.model.home

import java.io.Serializable

/**
 * All properties default to zero or empty, so an instance can be built with no arguments.
 */
data class FunctionVo(
    var createTime: Long = 0L,
    var id: Int = 0,
    var jumpType: Int = 0,
    var jumpUrl: String = "",
    var mobulePic: String = "",
    var moduleName: String = "",
    var moduleStatus: Int = 0,
    var moduleSubtitle: String = "",
    var moduleType: String = "",
    var orderNum: Int = 0,
    var updateAdmin: String = "",
    var updateTime: Long = 0L,
    var versionSupport: Long = 0L
):Serializable
