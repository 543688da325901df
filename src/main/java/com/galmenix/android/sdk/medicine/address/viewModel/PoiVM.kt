/*
 * Holds the city searched in, set either from a located place or from a city returned by another
 * page, and runs name searches limited to that city through a PoiSearchDC built on first use. The
 * last successful result list is kept so that a tapped position can be mapped back to its entity;
 * results also go to the callback from setOnSearchResult, and failures show an error tip.
 * canSearchInCity shows a tip and returns false while no city is known.
 */
package com.galmenix.android.sdk.medicine.address.viewModel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.medicine.address.Keys
import com.galmenix.android.sdk.medicine.address.adapter.PoiAdapter
import com.galmenix.android.sdk.medicine.vm.HMVM
import com.galmenix.app.patient.module.address.data.HPoiInfo
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity
import com.galmenix.app.patient.module.address.data.PoiSearchDC
import com.galmenix.sdk.hhmedicinesdk.R

/**
 * The nearby page's data: the places around, the city searched in, and a search of places by
 * name within that city.
 */
class PoiVM(context: Context) : HMVM(context) {

    var mLocationCity: String? = null
    private var mSearchResult: List<HPoiInfoEntity> = emptyList()
    private var onSearchResult: ((List<HPoiInfoEntity>) -> Unit)? = null

    /**
     * The listener is set once here; on success a null mData or list stores an empty list,
     * clearing older results so getSearchItem cannot return stale entries.
     */
    private val mSearchDC by lazy {
        PoiSearchDC(mContext).apply {
            mListener = object : HHDataControllerListener {
                override fun onResult(success: Boolean, message: String?) {
                    if (success) {
                        mSearchResult = mData?.list ?: emptyList()
                        // With no callback set yet, the result is still stored.
                        onSearchResult?.invoke(mSearchResult)
                    } else {
                        errorTips(message)
                    }
                }
            }
        }
    }

    fun setOnSearchResult(callback: (List<HPoiInfoEntity>) -> Unit) {
        onSearchResult = callback
    }

    fun getAdapter(list: List<HPoiInfoEntity>?): PoiAdapter {
        // A null list gives an empty adapter, and a null name or address shows as empty text.
        return PoiAdapter(list?.map { HPoiInfo(it.name ?: "", it.address ?: "") } ?: emptyList())
    }

    fun getCity(geoInfo: HPoiInfoEntity?): String {
        mLocationCity = geoInfo?.city
        // A place without a city clears mLocationCity, so a later canSearchInCity fails; the
        // fallback text is only returned for display, never stored.
        return mLocationCity ?: mContext.getString(R.string.hh_location_city_fail)
    }

    fun onResult(data: Intent): String {
        mLocationCity = data.getStringExtra(Keys.city)
        // A result without the city extra likewise clears the city.
        return mLocationCity ?: ""
    }

    fun canSearchInCity(): Boolean {
        if (TextUtils.isEmpty(mLocationCity)) {
            errorTips(mContext.getString(R.string.hh_address_city_fail))
            return false
        }
        return true
    }

    fun doPoiSearch(key: String?) {
        // The region is set on every search, so a city changed after the first search is used.
        mSearchDC.mRegion = mLocationCity
        mSearchDC.search(key)
    }

    fun getSearchItem(position: Int): HPoiInfoEntity? {
        // An out-of-range position, e.g. a tap on a row after a shorter result came in, gives
        // null.
        return mSearchResult.getOrNull(position)
    }
}
