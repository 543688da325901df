/*
 * Named indicator with a description, an Int icon and a mutable selection flag.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class HealthIndicatorVo (
    var name:String,
    var desc:String,
    var icon:Int,
    var isSelect:Boolean

) : Serializable
