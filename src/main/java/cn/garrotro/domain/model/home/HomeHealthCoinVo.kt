package cn.garrotro.domain.model.home

/**
 *
type 1打卡任务 medical 2用药提醒任务 3知识学习任务 4血压测量
healthCoin -- 卡币
task_status -- 0未完成 1已完成
mvalue --已测血压
task_name --任务名称
 */
data class HomeHealthCoinVo(
    val complete_time_stamp: Long,
    val describe: String,
    val healthCoin: Int,
    val jumpUrl: String,
    val knowledge_id: Int,
    val medication_time: String,
    val mvalue: Int,
    val showStatus: Boolean,
    val task_name: String,
    val task_status: Int,
    val type: Int
)
