/*
 * Serializable play-state record for a course resource, holding the current resource's id, name,
 * type and url, its index curResourceIdx into resourceList, a play flag and play and total counts.
 */
package cn.garrotro.domain.model.healthclass

import java.io.Serializable

data class H5PlayVo (
    val chapterId: Int,
    val courseId: String,
    val courseName: String,
    val curResourceIdx: Int,
    val isPlay: Boolean,
    val playTimes: Int,
    val resourceId: Int,
    val resourceList:List<Re>,
    val resourceName: String,
    val resourceType: Int,
    val resourceUrl: String,
    val totalTimes: Int ):Serializable {

    /**
     * Lists every constructor field by name, single-quoting the String ones, while resourceList
     * prints through the List's own toString.
     */
    override fun toString(): String {
        return "H5PlayVo(chapterId=$chapterId, courseId='$courseId', courseName='$courseName', curResourceIdx=$curResourceIdx, isPlay=$isPlay, playTimes=$playTimes, resourceId=$resourceId, resourceList=$resourceList, resourceName='$resourceName', resourceType=$resourceType, resourceUrl='$resourceUrl', totalTimes=$totalTimes)"
    }
}
