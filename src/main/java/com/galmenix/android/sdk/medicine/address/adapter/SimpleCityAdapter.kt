/*
 * Binds a flat city list. It uses the same row layout and content view as CityAdapter's city rows,
 * but has no section headers.
 */
package com.galmenix.android.sdk.medicine.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.patient.module.address.data.CityInfo
import com.galmenix.sdk.hhmedicinesdk.R

class SimpleCityAdapter(list: List<CityInfo>)
    : BaseQuickAdapter<CityInfo, BaseViewHolder>(R.layout.hh_address_city_item_layout, list) {
    override fun convert(helper: BaseViewHolder?, item: CityInfo?) {
        helper?.setText(R.id.content, item?.name)
    }
}
