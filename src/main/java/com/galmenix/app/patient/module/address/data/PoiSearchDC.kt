/*
 * Sends a place search for a keyword within mRegion through the inherited request, reporting to
 * mListener; both the region and the listener must be set before calling search.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context
import android.text.TextUtils
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.utils.Maps

class PoiSearchDC(context: Context) : HHDataController<SuggestEntity>(context) {
    var mRegion: String? = null
    var mListener: HHDataControllerListener? = null
    fun search(key: String?) {
        // A null or empty key, or an unset region, returns silently: no request goes out and no
        // listener is called.
        if (TextUtils.isEmpty(key)) return
        if (TextUtils.isEmpty(mRegion)) {
            return
        }
        val map = Maps.of("region", mRegion, "query", key)
        request(PoiSearchConfig(map), mListener)
    }
}
