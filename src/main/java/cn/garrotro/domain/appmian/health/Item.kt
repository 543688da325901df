/*
 * Carries the same three string fields as HeartRateHi, but in a different constructor order.
 */
package cn.garrotro.domain.appmian.health

data class Item(var itemName: String,var timeValue: String,var value: String)
