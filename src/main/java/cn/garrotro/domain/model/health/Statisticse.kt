/*
 * Mutable Serializable data class of eleven fields; equals, hashCode and copy cover every one,
 * including each Item in list.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class Statisticse (
     var appid: Int,
     var calory: Double,
     var dietDate: String,
     var dietType: Int,
     var high: Int,
     var intake: Double,
     var list: List<Item>,
     var profileId: Long,
     var recommendBegin: Int,
     var recommendEnd: Int,
     var records: String
) : Serializable
