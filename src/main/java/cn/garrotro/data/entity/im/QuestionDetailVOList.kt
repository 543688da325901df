/*
 * Holds one question with its answer, rating and score for a result page.
 */
package cn.garrotro.data.entity.im

data class QuestionDetailVOList(
    val questionId: String,
    val question: String,
    val answer: String,
    val rating: Long,
    val score: Float
)
