/*
 * Groups one BurnsCaloriesHis, one StepsHis and one WeightHis object, each in a reassignable
 * property.
 */
package cn.garrotro.domain.appmian.health

data class HealthHistorySportVo(
        var burnsCaloriesHis: BurnsCaloriesHis,
        var stepsHis: StepsHis,
        var weightHis: WeightHis)
