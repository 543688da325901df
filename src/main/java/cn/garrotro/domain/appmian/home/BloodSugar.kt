/*
 * Data holder for blood sugar values whose bloodSugarList uses the same Clockin entries as blood
 * pressure; only deviceDataList is reassignable.
 */
package cn.garrotro.domain.appmian.home

/**
 * Because deviceDataList is a constructor property, reassigning it changes what equals and
 * hashCode return.
 */
data class BloodSugar(
    val average: String,
    val moduleMValue: Int,
    val bloodSugarList: List<Clockin>,
    val content: String,
    val day: Int,
    val feedback: String,
    val has: Boolean,
    val itemName: String,
    val knowledgeTips: List<KnowledgeTip>,
    val managerInfo: ManagerInfo,
    val recordTime: String,
    val taskStatus: Int,
    var deviceDataList: List<DeviceData>
)
