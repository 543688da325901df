/*
 * Serializable value for one answer choice, tied to a question by questionId.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class Option(val optionId: Int, val optionName: String,
                  val questionId: Int) : Serializable
