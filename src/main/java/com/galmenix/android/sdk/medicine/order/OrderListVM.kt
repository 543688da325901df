/*
 * Flattens a DrugOrderList into the flat row sequence that OrderListAdapter displays, with one
 * block of rows per order. Date, drug and price rows carry their order's id, and the closing
 * spacer row does not.
 */
package com.galmenix.android.sdk.medicine.order

import android.content.Context
import com.galmenix.android.sdk.medicine.order.adapter.OrderListAdapter
import com.galmenix.android.sdk.medicine.order.vm.OrderDrugFactory
import com.galmenix.android.sdk.medicine.order.vm.OrderDrugItem
import com.galmenix.android.sdk.medicine.order.vm.OrderDrugItemType
import com.galmenix.android.sdk.medicine.vm.HMVM
import com.galmenix.android.sdk.utils.HHDateUtils
import com.galmenix.app.patient.module.drug.data.DrugOrderList
import com.galmenix.app.patient.module.drug.data.Medication
import com.galmenix.sdk.hhmedicinesdk.R

class OrderListVM(context: Context) : HMVM(context) {
    fun getAdapter(data: DrugOrderList?): OrderListAdapter {
        return OrderListAdapter(createData(data))
    }

    /**
     * For each order it emits a DATE row with the formatted pay time, one DRUG row per medication,
     * a PRICE row and a SECTION spacer. An order whose medications have counts 1 and 3 gives DATE,
     * DRUG, DRUG, PRICE showing 4, SECTION. Null data or a null list gives an empty list.
     */
    private fun createData(data: DrugOrderList?): List<OrderDrugItem> {
        var items: MutableList<OrderDrugItem> = mutableListOf()
        val list = data?.list ?: return items
        list.forEach {
            var item = OrderDrugItem(OrderDrugItemType.DATE)
            item.mTextInfo = HHDateUtils.formatDay(it.payTime)
            val orderId = it.orderId
            item.mOrderId = orderId
            items.add(item)
            // Summed inside the map below, so it holds the order's total quantity by the time the
            // price row is built. A null drug list leaves it at 0 and adds no drug rows.
            var count = 0
            val drugs = it.famOrderDrugInfoEntityList
            val drugItems = drugs?.map(fun(m: Medication): OrderDrugItem {
                count += m.count
                val drugItem = OrderDrugItem(OrderDrugItemType.DRUG)
                drugItem.drugInfo = OrderDrugFactory.create(mContext, m)
                drugItem.mOrderId = orderId
                return drugItem
            })
            if (drugItems != null) items.addAll(drugItems)

            var priceItem = OrderDrugItem(OrderDrugItemType.PRICE)
            priceItem.mOrderId = orderId
            priceItem.mTextInfo = mContext.getString(R.string.hh_order_detail_count_info, count.toString())
            val price = mContext.getString(R.string.hh_medicine_price, it.showMoney)
            priceItem.setPrice(price)
            items.add(priceItem)

            // Spacer row with no order id or text, separating this order's block from the next.
            items.add(OrderDrugItem(OrderDrugItemType.SECTION))
        }

        return items
    }
}
