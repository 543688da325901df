/*
 * Holds a mutable, serializable record of the course resource last played: chapter, course and
 * resource ids and names, the played and total times, and two lists of Re entries. Every property
 * has a default, so an instance can be built with no arguments and filled in later. Serializing it
 * also serializes the Re elements in both lists.
 */
package cn.garrotro.domain.model.healthclass

import java.io.Serializable

/**
 *  @desc: [上次记录播放的课程详情实体]
 */
data class LastPlayVo(var chapterId:Int = 0, var chapterName : String = "", var courseId : Long = 0
                      , var courseName : String = "", var createAt : Long = 0, var id :Int = 0, var playTimes : Double = 0.0
                      , var profileId : Int = 0, var resourceId : Int = 0, var resourceName: String = ""
                      , var resourceType : Int = 0, var resourceUrl : String = "", var resources :ArrayList<Re> = ArrayList()
                      , var resourceList: ArrayList<Re> = ArrayList(), var totalTimes: Long = 0, var isPlay:Boolean = false, var curResourceIdx : Int = 0): Serializable {

    // resourceList, isPlay and curResourceIdx are left out of the text form
    override fun toString(): String {
        // Each element of resources is printed through Re's own toString, so every resource's
        // fields appear inline.
        return "LastPlayVo(chapterId=$chapterId, chapterName='$chapterName', courseId=$courseId, courseName='$courseName', createAt=$createAt, id=$id, playTimes=$playTimes, profileId=$profileId, resourceId=$resourceId, resourceName='$resourceName', resourceType=$resourceType, resourceUrl='$resourceUrl', resources=$resources, totalTimes=$totalTimes)"
    }
}
