/*
 * Holds one page of question search results with paging totals and query word.
 */
package cn.garrotro.data.entity.im

data class QuestionDetailVO(
    val pageNo: Int,
    val pageSize: Int,
    val total: Int,
    val totalPage: Int,
    val queryWord: String,
    val list: List<QuestionDetailVOList>
)
