/*
 * Serializable, immutable chapter record tying a course id to its Resource list and sort number.
 */
package cn.garrotro.domain.model.healthclass

import java.io.Serializable

data class Chapter(
        val chapterName: String,
        val chapterNo: String,
        val courseId: Int,
        val id: Int,
        val resources: List<Resource>,
        val sortNo: Int
):Serializable
