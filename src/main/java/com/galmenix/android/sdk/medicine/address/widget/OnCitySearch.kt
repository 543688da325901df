/*
 * Callback contract between CitySearchView and whatever supplies its search results.
 */
package com.galmenix.android.sdk.medicine.address.widget

import com.galmenix.android.sdk.medicine.address.adapter.SimpleCityAdapter

interface OnCitySearch {
    fun onSearch(key: String?): SimpleCityAdapter?

    fun onSelect(position: Int)
}
