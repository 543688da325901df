/*
 * Groups HealthItem lists per measure with one hValue item and a Current; every field is required.
 */
package cn.garrotro.domain.appmian.health

data class HealthVo(
        var bloodPressure: List<HealthItem>,
        var bloodSugar: List<HealthItem>,
        var bmi: List<HealthItem>,
        var current: Current,
        var hValue: HealthItem,
        var weight: List<HealthItem>
)
