/*
 * Lists an order's drugs in the same single-drug layout the order list uses, binding each row
 * through MedicineBind with the remark shown.
 */
package com.galmenix.android.sdk.medicine.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.android.sdk.medicine.order.vm.OrderDrug
import com.galmenix.sdk.hhmedicinesdk.R

class MedicineInfoAdapter(data: List<OrderDrug>) : BaseQuickAdapter<OrderDrug, BaseViewHolder>(R.layout.hh_medicine_order_item_layout, data) {
    override fun convert(helper: BaseViewHolder?, item: OrderDrug?) {
        MedicineBind.bind(mContext, helper, item, true)
    }
}
