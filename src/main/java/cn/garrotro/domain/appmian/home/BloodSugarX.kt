/*
 * Read-only variant of BloodSugar that adds an id and drops moduleMValue, bloodSugarList and
 * deviceDataList.
 */
package cn.garrotro.domain.appmian.home

data class BloodSugarX(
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
    val taskStatus: Int
)
