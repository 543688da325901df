/*
 * Renders the flat row list built by OrderListVM. Each row gets one of four layouts according to
 * its OrderDrugItemType and is filled in convert. Drug rows delegate to MedicineBind.
 */
package com.galmenix.android.sdk.medicine.order.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.android.sdk.medicine.order.vm.OrderDrugItem
import com.galmenix.android.sdk.medicine.order.vm.OrderDrugItemType
import com.galmenix.sdk.hhmedicinesdk.R

class OrderListAdapter(data: List<OrderDrugItem>) :
        BaseMultiItemQuickAdapter<OrderDrugItem, BaseViewHolder>(data) {
    /**
     * Layouts are keyed by enum ordinal. The base adapter looks up a row's layout by the item type
     * each OrderDrugItem reports, so that value has to be the ordinal of its type.
     */
    init {
        addItemType(OrderDrugItemType.DATE.ordinal, R.layout.hh_medicine_order_item_date_layout)
        addItemType(OrderDrugItemType.DRUG.ordinal, R.layout.hh_medicine_order_item_layout)
        addItemType(OrderDrugItemType.PRICE.ordinal, R.layout.hh_medicine_order_item_price_layout)
        addItemType(OrderDrugItemType.SECTION.ordinal, R.layout.hh_medicine_section_layout)
    }

    override fun convert(helper: BaseViewHolder?, item: OrderDrugItem?) {
        let {
            // A null item or type reaches the empty else branch. SECTION rows also bind nothing,
            // because their layout needs no data.
            return@let when (item?.type) {
                OrderDrugItemType.DATE -> bindDate(helper, item)
                OrderDrugItemType.PRICE -> bindPrice(helper, item)
                OrderDrugItemType.DRUG -> bindDrug(helper, item)
                OrderDrugItemType.SECTION -> section()
                else -> {
                }
            }
        }
    }

    private fun bindDate(helper: BaseViewHolder?, item: OrderDrugItem?) {
        helper?.setText(R.id.hp_date, item?.mTextInfo)
    }

    private fun bindPrice(helper: BaseViewHolder?, item: OrderDrugItem?) {
        // Both values come from the PRICE row OrderListVM built: the formatted price and the total
        // item count text.
        helper?.setText(R.id.hp_price, item?.mPriceInfo)
        helper?.setText(R.id.hp_count_info, item?.mTextInfo)
    }

    private fun bindDrug(helper: BaseViewHolder?, item: OrderDrugItem?) {
        // Uses MedicineBind's default showRemark of false, so the remark view is hidden in the
        // order list.
        MedicineBind.bind(mContext, helper, item?.drugInfo)
    }

    private fun section() {
    }
}
