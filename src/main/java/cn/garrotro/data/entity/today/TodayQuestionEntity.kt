/*
 * Models one questionnaire question with its answer items. Each item has a jump type, a link URL
 * and a follow-up question id and number, so choosing an item can lead on to another question.
 */
package cn.garrotro.data.entity.today

import androidx.annotation.Keep

@Keep
data class TodayQuestionEntity(
    val createAt: Long,
    val id: Long,
    val itemNum: Int,
    val items: List<Item>,
    val questionName: String,
    val questionStatus: Int,
    val questionnaireId: Int,
    val sortNo: Int
) {
    @Keep
    data class Item(
        val createAt: Long,
        val id: Int,
        val imageUrl: String,
        val itemName: String,
        val jumpType: Int,
        val linkUrl: String,
        val nextQuestionId: Long,
        val nextQuestionNo: Int,
        val questionId: Int,
        val questionnaireId: Int,
        val sortNo: Int
    )
}
