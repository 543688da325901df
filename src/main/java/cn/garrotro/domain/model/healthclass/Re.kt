/*
 * Describes one playable course resource with its name, URL and resourceTimes, and LastPlayVo
 * keeps lists of these.
 */
package cn.garrotro.domain.model.healthclass

import java.io.Serializable

data class Re(var chapterName: String = "", var courseId: Long = 0, var courseName: String = "",
              var id :Int = 0, var resourceName: String = "" , var resourceTimes: Long = 0 ,var resourceUrl: String = "") : Serializable {

    override fun toString(): String {
        // String properties appear in single quotes, unlike the data-class default form.
        return "Re(chapterName='$chapterName', courseId=$courseId, courseName='$courseName', id=$id, resourceName='$resourceName', resourceTimes=$resourceTimes, resourceUrl='$resourceUrl')"
    }
}
