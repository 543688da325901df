/*
 * Binds the hot-city grid, where each item shows only the city name.
 */
package com.galmenix.android.sdk.medicine.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.patient.module.address.data.CityInfo
import com.galmenix.sdk.hhmedicinesdk.R

class HotAdapter(list: List<CityInfo>): BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.hh_address_hot_city_item, list) {
    override fun convert(helper: BaseViewHolder?, item: CityInfo?) {
        helper?.setText(R.id.hh_city_name, item?.name)
    }
}
