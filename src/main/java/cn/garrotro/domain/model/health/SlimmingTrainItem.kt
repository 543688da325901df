/*
 * Serializable record for one training course entry whose properties are all var, so callers can
 * change them.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

/**
 * Generated equals and hashCode read all fourteen properties, so changing any var alters the hash.
 */
data class SlimmingTrainItem (
        var actionCount: Int,
        var bodyPart: String,
        var courseImage: String,
        var courseVideo: String,
        var createTime: Long,
        var description: String,

        var duration: Int,
        var id: String,
        var sportLevel: String,
        var sportLevelName: String,
        var sportName: String,
        var state: String,
        var updateTime: Long,

        var fatBurning: Double
) : Serializable
