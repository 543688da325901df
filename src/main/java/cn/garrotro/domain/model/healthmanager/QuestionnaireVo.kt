/*
 * Wraps one Question with an integer end flag and a mutable click flag, alongside integer
 * constants naming question kinds.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

const val TYPE_Q_SINGLE = 1 //单选题
const val TYPE_Q_MULTIPLE = 2 //多选题
const val TYPE_Q_ANSWER = 4 //回答型问题,
const val TYPE_Q_OVER = 5 //问题类型是结束型的

data class QuestionnaireVo(
        val isEnd: Int,//是否是最终的问题
        val question: Question,
        var canClick: Boolean //问题是否能点击
) : Serializable
