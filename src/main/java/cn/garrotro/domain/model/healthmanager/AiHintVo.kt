package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * desc   : 疾病搜索的结果
 */
data class AiHintVo(val pageNo: Int,
                      val pageSize: Int,
                      val recordList: List<Record>,
                      val total: Int,
                      val totalPage: Int,
                      var queryWord: String // 查询语句
                      ) : Serializable
