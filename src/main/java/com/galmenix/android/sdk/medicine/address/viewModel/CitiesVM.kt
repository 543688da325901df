/*
 * Drives the city picker. loadCities parses the bundled city list off the main thread with
 * CityParser, then createAdapter flattens it into header and city rows, gathers hot cities into a
 * CityHeader, and hands the CityAdapter to the caller. createAdapter also stores the parsed data
 * in mData, which doSearch filters, so search finds nothing until loading has finished. Picks from
 * the hot header and from search results both go through onSelected, which reports the city name
 * to onSelectCity.
 */
package com.galmenix.android.sdk.medicine.address.viewModel

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.galmenix.android.sdk.medicine.address.adapter.CityAdapter
import com.galmenix.android.sdk.medicine.address.adapter.HotAdapter
import com.galmenix.android.sdk.medicine.address.adapter.SimpleCityAdapter
import com.galmenix.android.sdk.medicine.address.widget.CityHeader
import com.galmenix.android.sdk.medicine.address.widget.CitySearchView
import com.galmenix.android.sdk.medicine.address.widget.OnCitySearch
import com.galmenix.android.sdk.medicine.vm.HMVM
import com.galmenix.app.patient.module.address.data.CityData
import com.galmenix.app.patient.module.address.data.CityInfo
import com.galmenix.app.patient.module.address.data.CitySection
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class CitiesVM(context: Context, intent: Intent) : HMVM(context) {

    private var mData: CityData? = null
    private var mSearchView: CitySearchView? = null
    private var mSearchAdapter: SimpleCityAdapter? = null
    var onSelectCity: ((String) -> Unit)? = null
    var mCityInfo: String = ""

    init {
        val city = intent.getStringExtra("city")
        // A missing or empty "city" extra selects the failure text; otherwise the city is
        // formatted into the info string.
        mCityInfo = if (!TextUtils.isEmpty(city)) {
            context.getString(R.string.hh_address_city_info, city)
        } else {
            context.getString(R.string.hh_address_city_fail)
        }
    }

    /**
     * The callback runs from CityParser's onPostExecute; if parsing yields null, the adapter has
     * no rows and an empty hot header.
     */
    fun loadCities(callback: (CityAdapter) -> Unit) {
        Logger.e("loadCities")
        CityParser(mContext) {
            callback(createAdapter(it))
        }.execute()
    }

    /**
     * Example: groups "a" with two cities and "b" with one give five rows: header "A", its two
     * cities, header "B", its one city.
     */
    private fun createAdapter(data: CityData?): CityAdapter {
        mData = data
        val list = ArrayList<CitySection>()
        data?.list?.forEach {
            list.add(CitySection().apply {
                isHeader = true
                header = it.title.toUpperCase()
            })
            list.addAll(cityEntities(it.cities))
        }
        val hotList = ArrayList<CityInfo>()
        // Hot cities keep their group order and are shown in the header, not in the section rows.
        data?.list?.forEach {
            hotList.addAll(it.cities.filter { it.isHot })
        }
        val adapter = CityAdapter(list)
        adapter.addHeaderView(CityHeader(mContext).apply {
            bind(HotAdapter(hotList)) {
                onSelected(it)
            }
        })
        return adapter
    }

    private fun cityEntities(list: List<CityInfo>): List<CitySection> {
        return ArrayList<CitySection>(list.size).apply {
            list.mapTo(this) { CitySection(it) }
        }
    }

    private fun onSelected(info: CityInfo?) {
        if (info != null) {
            onSelectCity?.invoke(info.name)
        }
    }

    /**
     * offset is used only on the first call; later calls return the cached view whatever offset
     * they pass.
     */
    fun searchView(offset: Int): CitySearchView? {
        if (this.mSearchView == null) {
            this.mSearchView = CitySearchView(this.mContext, offset, object : OnCitySearch {
                override fun onSearch(key: String?): SimpleCityAdapter? {
                    val searchResult = doSearch(key ?: "")
                    // One adapter is created and then refilled with setNewData, so the search view
                    // always holds the same instance.
                    if (null == this@CitiesVM.mSearchAdapter) {
                        this@CitiesVM.mSearchAdapter = SimpleCityAdapter(searchResult)
                    } else {
                        this@CitiesVM.mSearchAdapter?.setNewData(searchResult)
                    }
                    return this@CitiesVM.mSearchAdapter
                }

                override fun onSelect(position: Int) {
                    // position indexes the adapter's latest results, and a null item is ignored by
                    // onSelected.
                    this@CitiesVM.onSelected(this@CitiesVM.mSearchAdapter?.getItem(position))
                }

            })
        }

        return this.mSearchView
    }

    /**
     * Collects every city whose name contains, starts with or ends with the key.
     */
    private fun doSearch(key: String): List<CityInfo> {
        // A blank key clears the results instead of listing every city; a null mData also gives an
        // empty list.
        if (TextUtils.isEmpty(key)) return emptyList()
        val result = ArrayList<CityInfo>()
        mData?.list?.forEach { city ->
            val filterList = city.cities.filter { cityInfo ->
                cityInfo.name.contains(key) or cityInfo.name.startsWith(key) or
                        cityInfo.name.endsWith(key)
            }.toList()
            result.addAll(filterList)
        }
        return result
    }
}
