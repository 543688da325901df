package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * desc   :  健康评估的数据集合  健康自测列表
 */
data class AppraiseVo(val assessmentCode: String,
                      val assessmentName: String,
                      val assessmentPic: String,
                      val assessmentQuestionUrl: String,
                      val description: String,
                      val id: Int,
                      val questionNum: Int,
                      val shortDescription: String,
                      val source: String) : Serializable
