/*
 * Mutable model of one question and its answer items.
 */
package cn.garrotro.domain.model

import androidx.annotation.Keep

class TodayQuestionVO : VO() {

    /**
     * The defaults are zero, empty strings, true or null, so an unfilled object is still usable.
     */
    var id: Long = 0L
    var itemNum: Int = 0
    /**
     * Null rather than empty by default, so callers must null-check.
     */
    var items: List<Item>? = null
    var questionnaireId: Int = 0
    var sortNo: Int = 0
    var type: Int = 0
    var contentAnswers: String = ""
    var enable: Boolean = true
    var questionName: String = ""
    var jumpUrl: String = ""
    var imageUrl: String = ""

    @Keep
    data class Item(
            val createAt: Long,
            val id: Int,
            val imageUrl: String,
            val itemName: String,
            val jumpType: Int,
            val linkUrl: String,
            val nextQuestionId: Long, //下个问题id
            val nextQuestionNo: Int,
            val questionId: Int,
            val questionnaireId: Int,
            val sortNo: Int
    )
}
