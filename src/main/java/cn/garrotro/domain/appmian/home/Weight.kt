/*
 * Data class for one weight record, bundling knowledge tips, manager info and the list of device
 * readings.
 */
package cn.garrotro.domain.appmian.home

/**
 * Only deviceDataList is a var, so it can be reassigned after construction, which also changes
 * equals and hashCode; deviceMatchFlag defaults to false when omitted.
 */
data class Weight(
        val average: String,
        val content: String,
        val day: Int,
        val mValue: Int,
        val feedback: String,
        val has: Boolean,
        val id: Int,
        val itemName: String,
        val knowledgeTips: List<KnowledgeTip>,
        val managerInfo: ManagerInfo,
        val recordTime: String,
        val taskStatus: Int,
        var deviceDataList: List<DeviceData>,
        val deviceMatchFlag: Boolean = false,
        val deviceDataId: Long,
        val deviceName: String
)
