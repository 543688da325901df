/*
 * Holds one nullable integer status, mapped by Gson from the JSON key "ststus".
 */
package cn.garrotro.data.entity

import com.google.gson.annotations.SerializedName

data class StateBean(
        @SerializedName("ststus") val ststus: Int? = 0
)
