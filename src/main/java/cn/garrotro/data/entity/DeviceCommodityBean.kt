/*
 * Mutable data holder for one commodity listing. Price is a whole Long and the other eight fields
 * are strings. Equality and copy cover all nine fields.
 */
package cn.garrotro.data.entity

data class DeviceCommodityBean(var title: String,
                               var price: Long,
                               var origin: String,
                               var imageUrl: String,
                               var sellPoint: String,
                               var recommendHeat: String,
                               var detailUrl: String,
                               var youZanSkuCode: String,
                               var youZanSkuCodeName: String)
