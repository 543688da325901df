/*
 * Serializable mutable record whose four fields default to zero or empty strings.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class Explain (
        var abnormal: Int = 0,
        var data_explain: String = "",
        var evaluate: String = "",//评价
        var target: String = ""
):Serializable
