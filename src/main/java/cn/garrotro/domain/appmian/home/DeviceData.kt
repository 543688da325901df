/*
 * Holds one device reading: blood pressure and heart rate as Int, with blood sugar, weight and
 * mark left untyped.
 */
package cn.garrotro.domain.appmian.home

data class DeviceData(
    var clockTime: String,
    var context: String,
    var createTime: Long,
    var cwiProfileId: Int,
    var dataBloodSugar: Any,
    var dataDiastolic: Int,
    var dataHeartRate: Int,
    var dataMark: Any,
    var dataSystolic: Int,
    var dataWeight: Any,
    var deviceName: String,
    var id: Int,
    var profileId: Int,
    var unknownState: Int,
    var updateTime: String
)
