/*
 * Holds a value, item name and time as mutable strings, compared field by field.
 */
package cn.garrotro.domain.appmian.health

data class HeartRateHi(var value: String,var itemName: String,var timeValue: String)
