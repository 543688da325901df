/*
 * Describes one water-drinking record for a numbered day, with feedback, knowledge tips, manager
 * info and task status.
 */
package cn.garrotro.domain.appmian.home

/**
 * The generated equals compares every field, including the knowledge tip list element by element.
 */
data class DrinkInfo(
        val average: String, //用户喝水量平均值
        val content: String, //用户喝水量信息描述
        val day: Int, //用户喝水量是第几天
        val feedback: String, //用户填写的反馈
        val has: Boolean, //无="false" ; 有="true"
        val id: Int, //记录id
        val mValue: Int,
        val itemName: String,
        val knowledgeTips: MutableList<KnowledgeTip>,
        val managerInfo: ManagerInfo,
        val recordTime: String, //记录时间
        val taskStatus: Int
)
