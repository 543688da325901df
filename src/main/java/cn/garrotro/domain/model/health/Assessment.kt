package cn.garrotro.domain.model.health

import java.io.Serializable

/**
 * 用户的评测问题集合
 */
data class Assessment(
        val assessment_code: String,
        val assessment_name: String,
        val assessment_pic: String,
        val assessment_new_pic: String,
        val assessment_question_url: String,
        val commodity_sn: String,
        val description: String,
        val finished_question_num: Int,
        val id: Int,
        val last_assessment_time: Long,
        val pre_assessment_id: Int,
        val question_num: Int,
        val result: Result,
        val score: Int,
        val sex: Int,
        val short_description: String,
        val source: String,
        val status: Int,
        val style: Int,
        val usr_assessment_id: Int

) : Serializable
