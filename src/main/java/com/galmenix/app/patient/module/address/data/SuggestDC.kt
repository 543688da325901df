/*
 * Fetches address suggestions for a coordinate: getSuggest sends lat and lng as strings with
 * coordType "1" through SuggestConfig, then passes mData to the callback on success.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.utils.Maps

class SuggestDC(context: Context) : HHDataController<SuggestEntity>(context) {
    var onError: ((String) -> Unit)? = null

    fun getSuggest(lat: HLatLng, callback: (SuggestEntity) -> Unit) {
        val param = Maps.of("lat", lat.lat.toString(),
                "lng", lat.lng.toString(),
                "coordType", "1")
        request(SuggestConfig(param), object : HHDataControllerListener {
            override fun onResult(result: Boolean, desc: String?) {
                if (result) {
                    callback.invoke(mData)
                } else {
                    // A null desc becomes an empty string, and if onError is unset the failure is
                    // dropped.
                    onError?.invoke(desc ?: "")
                }
            }
        })
    }
}
