/*
 * Serializable record of extra course details: a description image, purchase notes, online and
 * offline flags, each paired with a Long time, a timer switch and creation and update stamps.
 */
package cn.garrotro.domain.model.healthclass

import java.io.Serializable

data class Extend(
        val courseDescImg: String,
        val courseId: Int,
        val createAt: Long,
        val id: Int,
        val offlineFlag: Int,
        val offlineTime: Long,
        val onlineFlag: Int,
        val onlineTime: Long,
        val purchaseNotes: String,
        val timerSwitch: Int,
        val upateAt: String
):Serializable
