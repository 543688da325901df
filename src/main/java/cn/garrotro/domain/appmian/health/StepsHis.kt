/*
 * Pairs an average step figure, kept as a String, with its Item entries.
 */
package cn.garrotro.domain.appmian.health

data class StepsHis(
    var avgSteps: String,
    var list: List<Item>
)
