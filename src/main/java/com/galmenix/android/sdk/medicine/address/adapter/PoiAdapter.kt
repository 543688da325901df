/*
 * Binds place rows: the place name goes on the title line and its address on the line below.
 */
package com.galmenix.android.sdk.medicine.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.patient.module.address.data.HPoiInfo
import com.galmenix.sdk.hhmedicinesdk.R

class PoiAdapter(list: List<HPoiInfo>) :
    BaseQuickAdapter<HPoiInfo, BaseViewHolder>(R.layout.hh_address_poi_item_layout, list) {
    override fun convert(helper: BaseViewHolder?, item: HPoiInfo?) {
        helper?.setText(R.id.hp_address_name, item?.name)
        helper?.setText(R.id.hp_address_info, item?.address)
    }
}
