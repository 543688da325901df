package cn.garrotro.domain.appmian.home

/**
 *  @description 打卡任务item信息
 */
data class Clockin(
        val average: String,
        val content: String,
        val day: Int,
        val feedback: String,
        val has: Boolean,
        val id: Int,
        val itemName: String,
        val knowledgeTips: List<KnowledgeTip>,
        val managerInfo: ManagerInfo,
        val recordTime: String,
        val taskStatus: Int,
        val deviceMatchFlag: Boolean = false,//有设备匹配标记
        val deviceDataId: Long,
        var deviceName: String//设备的名字
)
