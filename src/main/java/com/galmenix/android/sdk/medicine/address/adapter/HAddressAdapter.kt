/*
 * Binds saved address rows. Each row shows the name, the phone, one formatted address line and the
 * default marker. Clicks on the edit button go to the adapter's child-click listener.
 */
package com.galmenix.android.sdk.medicine.address.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.sdk.hhmedicinesdk.R

class HAddressAdapter(data: List<HAddress>) : BaseQuickAdapter<HAddress, BaseViewHolder>(R.layout.hh_address_item_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: HAddress?) {
        helper?.setText(R.id.hp_name, item?.name)
        helper?.setText(R.id.hp_phone, item?.phoneNum)
        helper?.addOnClickListener(R.id.hp_edit_btn)
        // A null or empty house number becomes "".
        val houseNumStr = if (TextUtils.isEmpty(item?.houseNum)) "" else item?.houseNum
        val address = item?.address ?: ""
        val buildingName = item?.buildingName ?: ""
        // The format string takes, in order, the address, the building name and the house number.
        val text = mContext.getString(R.string.hh_address_simple_info, address, buildingName, houseNumStr)
        helper?.setText(R.id.hp_address_info, text)
        // The marker is visible only when isDefault is 1; a null value counts as 0 and hides it.
        helper?.setGone(R.id.hp_default_flag, (item?.isDefault ?: 0) == 1)
    }
}
