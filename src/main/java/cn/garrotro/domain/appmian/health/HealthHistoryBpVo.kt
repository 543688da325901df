/*
 * Holds two independent lists, one of BloodPressureHi and one of HeartRateHi.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistoryBpVo(var bloodPressureHis: List<BloodPressureHi>,
                             var heartRateHis: List<HeartRateHi>)
