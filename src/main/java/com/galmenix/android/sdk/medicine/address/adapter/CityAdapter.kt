/*
 * Binds sectioned city rows: header items show their header text in the section layout, and other
 * items show the name of the city they wrap.
 */
package com.galmenix.android.sdk.medicine.address.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.app.patient.module.address.data.CitySection
import com.galmenix.sdk.hhmedicinesdk.R

class CityAdapter(list: List<CitySection>)
    : BaseSectionQuickAdapter<CitySection, BaseViewHolder>(R.layout.hh_address_city_item_layout,
        R.layout.hh_address_city_section_layout, list) {
    override fun convertHead(helper: BaseViewHolder?, item: CitySection?) {
        helper?.setText(R.id.section, item?.header)
    }

    override fun convert(helper: BaseViewHolder?, item: CitySection?) {
        // t is the wrapped city entry.
        helper?.setText(R.id.content, item?.t?.name)
    }
}
