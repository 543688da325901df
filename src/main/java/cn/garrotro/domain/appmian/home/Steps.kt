package cn.garrotro.domain.appmian.home

/**
 * @Description:行动领取
 */
data class Steps(
    val average: String,
    val content: String,
    val day: Int,
    val feedback: String,
    val has: Boolean,
    val id: Int,
    val mValue: Int,
    val itemName: String,
    val knowledgeTips: List<KnowledgeTip>,
    val managerInfo: ManagerInfo,
    val recordTime: String,
    val taskStatus: Int
)
