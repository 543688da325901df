/*
 * Food record holding amount, unit, calories, image URL, recordId and selectType.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class Item(
    var amount: Double,
    var calory: Double,
    var foodName: String,
    var imgUrl: String,
    var recordId: Long,
    var selectType: Int,
    var unitName: String
) : Serializable
