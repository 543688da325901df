/*
 * Data holder for blood pressure values; every field is read-only except deviceDataList, which can
 * be reassigned after construction.
 */
package cn.garrotro.domain.appmian.home

data class BloodPressure(
    val clockinList: List<Clockin>,
    val day: Int,
    val has: Boolean,
    val moduleMValue: Int,
    val knowledgeTips: List<KnowledgeTip>,
    val managerInfo: ManagerInfo,
    var deviceDataList: List<DeviceData>
)
