/*
 * Groups the current, initial and target weight values, each kept as a String, with Item entries.
 */
package cn.garrotro.domain.appmian.health

data class WeightHis(
    var current: String,
    var initial: String,
    var target: String,
    var list: List<Item>
)
