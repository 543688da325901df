package cn.garrotro.domain.appmian.home

/**
 * 睡眠.
 *
 */
data class Sleep (
        //平均睡眠时长
        val average: String,
        //内容
        val content: String?,
        //第几天
        val day: Int,
        //评价
        val feedback: String,
        //是否有睡眠
        val has: Boolean,
        val id: Int,
        val moduleMValue: Int,
        val itemName: String,
        val knowledgeTips: List<KnowledgeTip>,
        val managerInfo: ManagerInfo,
        //记录时间
        val recordTime: String,
        //实际睡眠时长
        val sleepHours: String,
        //打卡状态
        val taskStatus: Int
)
