/*
 * Serializable data holder pairing one question and its answer with an integer rating and a
 * fractional score.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class Record(
        val answer: String,
        val question: String,
        val question_id: String,
        val rating: Int,
        val score: Double
) : Serializable
