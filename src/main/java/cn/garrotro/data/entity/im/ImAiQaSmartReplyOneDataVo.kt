/*
 * Holds one smart-reply entry with answer, id and qa text, plus a Double probs value.
 */
package cn.garrotro.data.entity.im

data class ImAiQaSmartReplyOneDataVo(
	val answer: String,
	val id: String,
	val probs: Double,
	val qa: String
)
