/*
 * Serializable question record holding its Option choices; data-class equality compares the
 * options list element by element.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class Question(val answerType: Int, val collectAnswer: String, val description: String, val options: List<Option>,
                    val questionId: Long, val questionName: String, val questionType: Int) : Serializable
