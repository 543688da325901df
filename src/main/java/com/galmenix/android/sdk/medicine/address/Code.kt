/*
 * Request codes for the startActivityForResult calls to the POI and city pickers.
 */
package com.galmenix.android.sdk.medicine.address

object Code {
    /**
     * poi搜索
     */
    const val poi = 999
    /**
     * 城市选择
     */
    const val city = 1000
}
